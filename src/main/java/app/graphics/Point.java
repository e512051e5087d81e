package app.graphics;

/** A pair of values, such as the padding (x, y) between the images of a texture atlas. */
public class Point<T> {
    public final T x;
    public final T y;

    public Point(T x, T y) {
        this.x = x;
        this.y = y;
    }
}
