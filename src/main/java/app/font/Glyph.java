package app.font;

/** One character of a font: its box relative to the pen, its place in the font texture, its advance. */
public class Glyph {
    public final char character;
    public boolean empty;
    public float xOffset;
    public float yOffset;
    public float width;
    public float height;
    public float u0;
    public float v0;
    public float u1;
    public float v1;
    public float advance;

    public Glyph(char character) {
        this.character = character;
    }
}
