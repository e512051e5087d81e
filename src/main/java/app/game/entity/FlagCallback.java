/*
 * Sets its FlaggedAction's triggered flag when that actor's opening move finishes, which makes the
 * actor call onTrigger from then on.
 */
package app.game.entity;

import actions.ActionSystem;
import app.event.ActionEvent;

public final class FlagCallback implements ActionSystem.ActionListener {
    public final FlaggedAction owner;

    public FlagCallback(FlaggedAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent e, Object obj) {
        FlaggedAction target = this.owner;
        target.triggered = true;
    }

    @Override
    public final void onActionStarted(Object obj) {
        // Nothing to do here.
    }
}
