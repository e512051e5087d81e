package app.stage;

/** A colour with alpha (each 0 to 1), also packed into one float as four bytes (ABGR) for vertex data. */
public class Tint {
    public static final Tint WHITE = new Tint(1f, 1f, 1f, 1f);
    public static final Tint YELLOW = new Tint(1f, 1f, 0f, 1f);

    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;
    public final float packedColor;

    public Tint(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        int packed = ((int) (alpha * 255) << 24) | ((int) (blue * 255) << 16) | ((int) (green * 255) << 8) | (int) (red * 255);
        this.packedColor = Float.intBitsToFloat(packed & 0xfeffffff);
    }
}
