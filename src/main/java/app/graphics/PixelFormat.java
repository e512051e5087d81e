package app.graphics;

/** The pixel layout of a texture; the stand-in renderer only keeps it. */
public enum PixelFormat {
    ALPHA,
    RGBA,
    STANDARD,
    BLOCK_TILES,
    BACKGROUND_STRIP
}
