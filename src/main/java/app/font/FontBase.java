package app.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface at a size, measured with an android.graphics.Paint. */
public class FontBase {
    public final Paint paint;
    public final float size;

    public FontBase(Typeface typeface, float size, int color) {
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(color);
    }

    /** The width of text[start, end) on one line. */
    public float measure(CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
