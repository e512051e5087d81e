package app.font;

/** Measures text in a font. */
public final class TextMeasure {
    private TextMeasure() {
    }

    public static float measure(FontBase font, CharSequence text, int start, int end) {
        return font.measure(text, start, end);
    }
}
