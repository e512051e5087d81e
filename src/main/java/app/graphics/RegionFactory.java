package app.graphics;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import app.texture.TiledRegion;
import graphics.Region;

/**
 * Makes texture regions from PNG assets: setBasePath sets the asset folder, createRegion and
 * createBufferRegion make a region, createTiledRegion a tiled region, each as big as the PNG.
 */
public final class RegionFactory {
    private static String basePath = "";

    private RegionFactory() {
    }

    /** Sets the asset folder that later file names are relative to. */
    public static void setBasePath(String path) {
        basePath = path;
    }

    /** A region for an image added to an atlas. */
    public static Region createRegion(Texture texture, Context context, String file) {
        int[] size = size(context, file);
        Region region = new Region(size[0], size[1]);
        region.file = basePath + file;
        texture.add(region);
        return region;
    }

    /** A region that fills a single-image texture. */
    public static Region createBufferRegion(TextureBuffer texture, Context context, String file) {
        int[] size = size(context, file);
        Region region = new Region(size[0], size[1]);
        region.file = basePath + file;
        region.texture = texture;
        return region;
    }

    /** A region cut into columns x rows tiles, added to an atlas. */
    public static TiledRegion createTiledRegion(Texture texture, Context context, String file, int columns, int rows) {
        int[] size = size(context, file);
        TiledRegion region = new TiledRegion(size[0], size[1], columns, rows);
        region.file = basePath + file;
        texture.add(region);
        return region;
    }

    /** Reads the PNG's width and height from the assets without decoding its pixels. */
    private static int[] size(Context context, String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(basePath + file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalStateException("Missing image asset " + basePath + file, e);
        }
        return new int[] {Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
