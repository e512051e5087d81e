/*
 * Places glyphs in a texture as they are requested and caches them by character. getGlyph builds
 * each glyph once through makeGlyph, which measures it with the inherited paint and, for a visible
 * glyph, takes a slot by advancing a pen that carries over between calls. measure goes through
 * getGlyph, so measuring text also fills the atlas, and the order of requests decides each glyph's
 * place.
 */
package app.font;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.graphics.TextureBuffer;

/** A font whose glyphs are placed in a texture as they are first asked for. */
public class FontAtlas extends FontBase {
    public final TextureBuffer texture;
    public final Paint.FontMetrics metrics;
    private final Map<Character, Glyph> glyphs = new HashMap<>();
    private int penX;
    private int penY;
    private int rowHeight;

    public FontAtlas(TextureBuffer texture, Typeface typeface, float size, int color) {
        super(typeface, size, color);
        this.texture = texture;
        this.metrics = paint.getFontMetrics();
    }

    public Glyph getGlyph(char c) {
        Glyph glyph = glyphs.get(c);
        if (glyph == null) {
            glyph = makeGlyph(c);
            glyphs.put(c, glyph);
        }
        return glyph;
    }

    private Glyph makeGlyph(char c) {
        Glyph glyph = new Glyph(c);
        String s = String.valueOf(c);
        Rect bounds = new Rect();
        paint.getTextBounds(s, 0, 1, bounds);
        glyph.advance = paint.measureText(s);
        glyph.empty = Character.isWhitespace(c) || bounds.isEmpty();
        glyph.xOffset = bounds.left;
        // Offset from the top of the ascent line: bounds.top and ascent are both negative from the
        // baseline, e.g. top -20 and ascent -24 give 4.
        glyph.yOffset = bounds.top - metrics.ascent;
        glyph.width = bounds.width();
        glyph.height = bounds.height();
        if (!glyph.empty) {
            // Each slot reserves one extra pixel to the right and below; e.g. 10x14 bounds take
            // 11x15.
            int w = bounds.width() + 1;
            int h = bounds.height() + 1;
            // Wrap to a new row when the slot would cross the right edge, moving down by the
            // tallest slot of the row just ended.
            if (penX + w > texture.width) {
                penX = 0;
                penY += rowHeight;
                rowHeight = 0;
            }
            // UVs are normalised and span only the bounds, without the extra pixel; e.g. penX 33,
            // width 10, texture width 256 give u0 33/256 and u1 43/256.
            glyph.u0 = penX / (float) texture.width;
            glyph.v0 = penY / (float) texture.height;
            glyph.u1 = (penX + bounds.width()) / (float) texture.width;
            glyph.v1 = (penY + bounds.height()) / (float) texture.height;
            penX += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return glyph;
    }

    /** The sum of the glyph advances of text[start, end). */
    @Override
    public float measure(CharSequence text, int start, int end) {
        float width = 0f;
        for (int i = start; i < end; i++) {
            width += getGlyph(text.charAt(i)).advance;
        }
        return width;
    }
}
