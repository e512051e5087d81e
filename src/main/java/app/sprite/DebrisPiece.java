package app.sprite;

import graphics.Region;
import view.Viewport;

/** A fragment of a broken brick block; its body's user data points back to it. */
public class DebrisPiece extends Ground {

    public DebrisPiece(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
    }
}
