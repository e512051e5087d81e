package app.button;

import app.sprite.Ground;
import graphics.Region;
import view.Viewport;

/** A menu item: a sprite with the id a Board's listener tells the items apart by. */
public class ActionButton extends Ground {
    public final int id;

    public ActionButton(int id, Region region, Viewport viewport) {
        super(0f, 0f, region, viewport);
        this.id = id;
    }
}
