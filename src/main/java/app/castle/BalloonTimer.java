package app.castle;

import actions.ActionSystem;
import timer.TimedAction;

/** The one-shot timer a balloon gets once its rise has finished (the listener that adds it passes itself). */
public class BalloonTimer extends TimedAction {
    public BalloonTimer(ActionSystem.ActionListener owner) {
        super(0f, false, null);
    }
}
