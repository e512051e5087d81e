package render;

/**
 * Stand-in for the OpenGL renderer (design.md 2): it keeps the state that the code sets (bound
 * texture, blending, the matrix stack) and draws nothing.
 */
public class Renderer {
    public int boundTexture;
    public boolean blending;

    public void flush() {
    }
}
