package actions;

import app.layout.Alignment;
import app.stage.Actor;

/** Moves an actor's y from one value to another over a duration (0.5 s when none is given). */
public class MoveToAction extends ActionSystem {
    public float from;
    public float to;
    public Alignment easing;

    public MoveToAction(float duration, float from, float to, ActionListener listener) {
        super(duration, listener);
        this.from = from;
        this.to = to;
    }

    public MoveToAction(float duration, float from, float to) {
        this(duration, from, to, (ActionListener) null);
    }

    public MoveToAction(float from, float to, ActionListener listener, Alignment easing) {
        this(0.5f, from, to, listener);
        this.easing = easing;
    }

    public MoveToAction(float from, float to, Alignment easing) {
        this(from, to, null, easing);
    }

    @Override
    protected void apply(Actor target, float progress) {
        target.y = from + (to - from) * progress;
    }
}
