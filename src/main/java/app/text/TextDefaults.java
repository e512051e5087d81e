package app.text;

/** Text defaults: the default horizontal alignment (1, left). */
public final class TextDefaults {
    public static final int ALIGNMENT = 1;

    private TextDefaults() {
    }
}
