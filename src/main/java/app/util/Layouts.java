package app.util;

/** Maps an alignment's horizontal value (1 left, 2 centre, 3 right) to a layout type: 0 left, 1 centre, 2 right. */
public final class Layouts {
    private Layouts() {
    }

    public static int typeOf(int horizontal) {
        switch (horizontal) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
