package app.graphics;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import app.font.Font;

/** Loads the game font (font.ttf in the font folder) at a size with an outline width. */
public final class FontLoader {
    public static String path = "";

    private FontLoader() {
    }

    public static void setPath(String folder) {
        path = folder;
    }

    public static Font load(TextureManager manager, TextureBuffer texture, AssetManager assets, float size, float strokeWidth) {
        Typeface typeface = Typeface.createFromAsset(assets, path + "font.ttf");
        return new Font(manager, texture, typeface, size, Color.WHITE, strokeWidth);
    }
}
