package app.castle;

import actions.ActionSystem;
import timer.TimedAction;

/** The one-shot timer a balloon gets once its rise has finished; it keeps the listener that added it. */
public class BalloonTimer extends TimedAction {
    public final ActionSystem.ActionListener owner;

    public BalloonTimer(ActionSystem.ActionListener owner) {
        super(0f, false, null);
        this.owner = owner;
    }
}
