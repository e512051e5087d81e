package app.sprite;

import graphics.Region;
import view.Viewport;

/** An animated sprite that can be busy playing a one-off animation (a projectile's flash). */
public class AnimatedActor extends BaseActor {
    public boolean busy;

    public AnimatedActor(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
    }
}
