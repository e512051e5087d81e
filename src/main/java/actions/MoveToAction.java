package actions;

import app.stage.Actor;

/** Moves an actor's y from one value to another over a duration. */
public class MoveToAction extends ActionSystem {
    public float from;
    public float to;

    public MoveToAction(float duration, float from, float to, ActionListener listener) {
        super(duration, listener);
        this.from = from;
        this.to = to;
    }

    public MoveToAction(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    @Override
    protected void apply(Actor target, float progress) {
        target.y = from + (to - from) * progress;
    }
}
