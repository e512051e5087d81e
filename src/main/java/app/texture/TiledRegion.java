package app.texture;

import graphics.Region;

/** A region cut into columns x rows equal tiles (animation frames or button states). */
public class TiledRegion extends Region {
    public final int columns;
    public final int rows;

    public TiledRegion(float width, float height, int columns, int rows) {
        super(width, height);
        this.columns = columns;
        this.rows = rows;
    }

    public int getTileCount() {
        return columns * rows;
    }

    public float getTileWidth() {
        return width / columns;
    }

    public float getTileHeight() {
        return height / rows;
    }
}
