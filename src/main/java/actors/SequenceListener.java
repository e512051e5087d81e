package actors;

import actions.ActionSystem.ActionListener;
import actions.MoveToAction;
import actors.Crusher.SequenceOwner;
import app.event.ActionEvent;
import app.stage.ActionTarget;

/**
 * When an earlier action ends, it moves outer from its current y to its restY value over 3.5 s,
 * then hands off to DelayedResumeListener.
 */
public final class SequenceListener implements ActionListener<ActionTarget> {
    
    public SequenceListener(SequenceOwner owner) {
        this.owner = owner;
    }
    
    public final SequenceOwner owner;
    public final void onActionStarted(ActionTarget t) {

    }

    public final void onActionFinished(ActionEvent e, ActionTarget t) {
        // restY serves here as the target y; with the 1 s wait, busy clears 4.5 s after this move
        // starts.
        owner.outer.addAction(new MoveToAction(3.5f, owner.outer.y, owner.outer.restY,
                new DelayedResumeListener(this)));
    }

}
