/*
 * One touch: its MotionEvent action code, its camera coordinates, and the pointer id that links a
 * press to its later moves and release. isPress and isRelease test only DOWN and UP, so MOVE and
 * CANCEL are neither.
 */
package input;

/** A touch on the screen, in camera coordinates; type holds MotionEvent's action codes. */
public class InputEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;

    public final int type;
    public final float x;
    public final float y;
    public final int pointerId;

    public InputEvent(int type, float x, float y, int pointerId) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
    }

    public boolean isPress() {
        return type == ACTION_DOWN;
    }

    public boolean isRelease() {
        return type == ACTION_UP;
    }
}
