/*
 * After an action finishes, waits 1 s and then lets ResetCallback clear busy on the outer object
 * reached through SequenceListener's owner.
 */
package actors;

import actions.ActionSystem.ActionListener;
import app.event.ActionEvent;
import app.stage.ActionTarget;
import timer.TimedAction;

public final class DelayedResumeListener implements ActionListener<ActionTarget> {

    public DelayedResumeListener(SequenceListener listener) {
        this.owner = listener;

    }

    public final SequenceListener owner;
    public final void onActionStarted(ActionTarget t) {

    }

    public final void onActionFinished(ActionEvent e, ActionTarget t) {
        // The timer goes on outer, not on this action's target t.
        owner.owner.outer.addTimer(new TimedAction(1f, false, new ResetCallback(this)));
    }
}
