package actions;

import app.layout.Alignment;
import app.stage.Actor;

/** Moves an actor's x from one value to another over a duration (0.5 s when none is given). */
public class PositionMove extends ActionSystem {
    public float from;
    public float to;

    public PositionMove(float duration, float from, float to, ActionListener listener) {
        super(duration, listener);
        this.from = from;
        this.to = to;
    }

    public PositionMove(float from, float to, ActionListener listener, Alignment easing) {
        this(0.5f, from, to, listener);
    }

    public PositionMove(float from, float to, Alignment easing) {
        this(from, to, null, easing);
    }

    @Override
    protected void apply(Actor target, float progress) {
        target.x = from + (to - from) * progress;
    }
}
