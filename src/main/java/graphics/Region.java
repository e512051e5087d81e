package graphics;

import app.graphics.TextureBuffer;

/** A rectangle of a texture that a sprite shows; its size is the image's size in pixels. */
public class Region {
    public float width;
    public float height;
    /** The texture holding the image, and the image's place in it (set when the atlas is built). */
    public TextureBuffer texture;
    public int textureX;
    public int textureY;
    /** The asset the image was read from, if any. */
    public String file;

    public Region(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }
}
