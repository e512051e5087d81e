/*
 * Listener on the return leg of a DualPlatform's path: when that move ends, it casts the object it
 * receives to ActionTarget, then finishes it and removes it, in that order.
 */
package app.game.entity;

import actions.ActionSystem;
import app.event.ActionEvent;
import app.stage.ActionTarget;

public final class DoneCallback implements ActionSystem.ActionListener {
    public final DualPlatform owner;

    public DoneCallback(DualPlatform owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent e, Object obj) {
        ActionTarget target = (ActionTarget) obj;
        target.finish();
        target.remove();
    }

    @Override
    public final void onActionStarted(Object obj) {
        // Nothing to do here.
    }
}
