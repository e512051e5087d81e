package app.sprite;

import graphics.Region;
import view.Viewport;

/** A touchable tiled sprite (a button): subclasses answer touches in onTouch. */
public class Slider extends ActorWithBody {

    public Slider(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
    }

    /** Shows the button's normal (not pressed) tile again. */
    public void release() {
        setFrame(0);
    }
}
