package app.graphics;

import android.graphics.Typeface;

import app.font.Font;

/** A font made from a given Typeface at a size and colour. */
public class TypefaceFontLoader extends Font {
    public TypefaceFontLoader(TextureManager manager, TextureBuffer texture, Typeface typeface, float size, int color) {
        super(manager, texture, typeface, size, color, 0f);
    }
}
