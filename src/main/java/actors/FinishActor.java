package actors;

import app.sprite.BaseActor;
import graphics.Region;
import view.Viewport;

/** The level's finish flag: an animated sprite whose animation end LevelFinishHandler handles. */
public class FinishActor extends BaseActor {
    public FinishActor(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
    }
}
