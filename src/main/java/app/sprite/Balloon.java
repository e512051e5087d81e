package app.sprite;

import graphics.Region;
import view.Viewport;

/** The balloon that floats out of an item block; hidden until shown. */
public class Balloon extends BaseActor {

    public Balloon(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
        visible = false;
    }

    public void show() {
        visible = true;
    }
}
