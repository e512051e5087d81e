package actions;

import app.stage.Actor;

/** Fades an actor's alpha from one value to another over a duration. */
public class Color extends ActionSystem {
    public float from;
    public float to;

    public Color(float duration, float from, float to, ActionListener listener) {
        super(duration, listener);
        this.from = from;
        this.to = to;
    }

    public Color(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    @Override
    protected void apply(Actor target, float progress) {
        target.setAlpha(from + (to - from) * progress);
    }
}
