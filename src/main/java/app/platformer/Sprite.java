package app.platformer;

import app.sprite.BaseActor;
import graphics.Region;
import view.Viewport;

/** One of the three extra platforms a RotatingPlatforms moves around its centre (the owner gives it its body). */
public class Sprite extends BaseActor {
    public final RotatingPlatforms owner;
    public final Player partner;

    public Sprite(RotatingPlatforms owner, float x, float y, Region region, Viewport viewport, Player partner) {
        super(x, y, region, viewport);
        this.owner = owner;
        this.partner = partner;
    }
}
