package graphics;

/** A rectangle of a texture that a sprite shows; its size is the image's size in pixels. */
public class Region {
    public float width;
    public float height;

    public Region(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
