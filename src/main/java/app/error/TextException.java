package app.error;

/** Thrown when a text label's text doesn't fit its capacity. */
public class TextException extends RuntimeException {
    public TextException(String message) {
        super(message);
    }
}
