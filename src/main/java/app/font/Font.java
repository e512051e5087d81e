package app.font;

import android.graphics.Typeface;

import app.graphics.TextureBuffer;
import app.graphics.TextureManager;

/** A loaded font: a typeface at a size and colour, with an outline width, drawn from its texture. */
public class Font extends FontAtlas {
    public final TextureManager manager;
    public final float strokeWidth;

    public Font(TextureManager manager, TextureBuffer texture, Typeface typeface, float size, int color, float strokeWidth) {
        super(texture, typeface, size, color);
        this.manager = manager;
        this.strokeWidth = strokeWidth;
    }

    /** Loads the font texture. */
    public void prepare() {
        texture.load();
    }
}
