package actions;

import app.stage.Actor;

/** Turns an actor by an angle (degrees) over a duration, from its rotation at the start. */
public class Motion extends ActionSystem {
    public float angle;
    private float start;

    public Motion(float duration, float angle) {
        super(duration, null);
        this.angle = angle;
    }

    @Override
    protected void onStart(Actor target) {
        start = target.rotation;
    }

    @Override
    protected void apply(Actor target, float progress) {
        target.setRotation(start + angle * progress);
    }
}
