package input;

/** A touch on the screen, in camera coordinates. */
public class InputEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;

    public final int action;
    public final float x;
    public final float y;
    public final int pointerId;

    public InputEvent(int action, float x, float y, int pointerId) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }
}
