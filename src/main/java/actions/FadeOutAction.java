package actions;

import app.stage.Actor;

/** Fades an actor out from its current alpha to 0 over a duration. */
public class FadeOutAction extends Color {

    public FadeOutAction(float duration, ActionListener listener) {
        super(duration, 1f, 0f, listener);
    }

    @Override
    protected void onStart(Actor target) {
        from = target.alpha;
    }
}
