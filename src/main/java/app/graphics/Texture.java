package app.graphics;

import java.util.ArrayList;
import java.util.List;

import graphics.Region;

/**
 * A texture atlas: regions are added to it, then build() places them in rows with the padding
 * given, and fails when they don't fit.
 */
public class Texture extends TextureBuffer {
    public final List<Region> regions = new ArrayList<>();
    public Point<Integer> padding = new Point<>(0, 0);
    public boolean built;

    public Texture(TextureManager manager, int width, int height, PixelFormat format) {
        super(manager, width, height, format);
    }

    /** Adds a region; it gets its place in the atlas at the next build. */
    public void add(Region region) {
        region.texture = this;
        regions.add(region);
    }

    /** Sets the padding between the images for the next build. */
    public void setPadding(Point<Integer> padding) {
        this.padding = padding;
    }

    public void build(Point<Integer> padding) throws GraphicsException {
        setPadding(padding);
        build();
    }

    /** Places the regions row by row, left to right. */
    public void build() throws GraphicsException {
        int px = padding.x;
        int py = padding.y;
        int x = px;
        int y = py;
        int rowHeight = 0;
        for (Region region : regions) {
            int w = (int) Math.ceil(region.width);
            int h = (int) Math.ceil(region.height);
            if (x + w + px > width) {
                x = px;
                y += rowHeight + py;
                rowHeight = 0;
            }
            if (x + w + px > width || y + h + py > height) {
                throw new GraphicsException("Texture " + width + "x" + height + " can't hold " + regions.size() + " images");
            }
            region.textureX = x;
            region.textureY = y;
            x += w + px;
            rowHeight = Math.max(rowHeight, h);
        }
        built = true;
    }
}
