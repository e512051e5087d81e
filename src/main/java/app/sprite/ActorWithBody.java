package app.sprite;

import app.texture.TiledRegion;
import graphics.Region;
import view.Viewport;

/** A tiled sprite: shows one tile (currentFrame) of a region cut into columns x rows tiles. */
public class ActorWithBody extends Ground {
    /** The tile shown. */
    public int currentFrame;

    public ActorWithBody(float x, float y, Region region, Viewport viewport) {
        super(x, y, tileWidth(region), tileHeight(region), region, viewport);
    }

    /** The number of tiles; a plain region is one tile. */
    public int getTileCount() {
        return region instanceof TiledRegion ? ((TiledRegion) region).getTileCount() : 1;
    }

    public void setFrame(int index) {
        currentFrame = index;
    }

    private static float tileWidth(Region region) {
        if (region instanceof TiledRegion) {
            return ((TiledRegion) region).getTileWidth();
        }
        return region == null ? 0 : region.width;
    }

    private static float tileHeight(Region region) {
        if (region instanceof TiledRegion) {
            return ((TiledRegion) region).getTileHeight();
        }
        return region == null ? 0 : region.height;
    }
}
