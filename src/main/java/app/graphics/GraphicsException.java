package app.graphics;

/** Thrown when a texture atlas can't hold its images. */
public class GraphicsException extends Exception {
    public GraphicsException(String message) {
        super(message);
    }
}
