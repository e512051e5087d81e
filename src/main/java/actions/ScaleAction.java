package actions;

import app.layout.Alignment;
import app.stage.Actor;

/** Scales an actor from one scale to another over a duration (both axes, or x and y apart). */
public class ScaleAction extends ActionSystem {
    public float fromX;
    public float toX;
    public float fromY;
    public float toY;

    public ScaleAction(float duration, float from, float to, ActionListener listener) {
        super(duration, listener);
        this.fromX = from;
        this.toX = to;
        this.fromY = from;
        this.toY = to;
    }

    public ScaleAction(float duration, float from, float to) {
        this(duration, from, to, (ActionListener) null);
    }

    public ScaleAction(float duration, float from, float to, Alignment easing) {
        this(duration, from, to, (ActionListener) null);
    }

    /** x from fromX to toX and y from fromY to toY in 0.1 s. */
    public ScaleAction(float fromX, float toX, float fromY, float toY) {
        super(0.1f, null);
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    protected void apply(Actor target, float progress) {
        target.setScale(fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress);
    }
}
