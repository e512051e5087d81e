package render;

/**
 * Stand-in for the OpenGL renderer: it keeps the state that the code sets (bound
 * texture, blending, dithering, the matrix stack) and draws nothing.
 */
public class Renderer {
    public int boundTexture;
    public boolean blendEnabled;
    public boolean ditherEnabled;
    public final MatrixStack matrixStack = new MatrixStack();

    public void flush() {
    }

    public void end() {
    }

    public void enableDither() {
        ditherEnabled = true;
    }

    public void translate(float x, float y) {
        matrixStack.translate(x, y);
    }
}
