package app.layout;

/** How text lines are aligned (horizontal: 1 left, 2 centre, 3 right); also handed to moves as their easing kind (taken, not applied: moves are linear). */
public class Alignment {
    public static Alignment left;
    public static Alignment right;
    public static Alignment instance;
    private static final Alignment LINEAR = new Alignment(0, 0);

    public final int horizontal;
    public final int vertical;

    public Alignment(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** The shared plain (linear) kind. */
    public static Alignment linear() {
        return LINEAR;
    }
}
