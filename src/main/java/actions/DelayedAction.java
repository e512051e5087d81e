package actions;

/** Does nothing for a duration: its listener hears the start and, after the delay, the end. */
public class DelayedAction extends ActionSystem {

    public DelayedAction(float duration, ActionListener listener) {
        super(duration, listener);
    }

    public DelayedAction(float duration) {
        this(duration, null);
    }
}
