/*
 * Listener for playEffect's colour sequence. When the sequence finishes, it clears inputLocked so
 * input works again; its start does nothing.
 */
package app.platformer;

import app.stage.ActionTarget;
import actions.ActionSystem;
import app.event.ActionEvent;

public final class ResetTransitionCallback implements ActionSystem.ActionListener<ActionTarget> {
    public final Player player;
    public ResetTransitionCallback(Player player) {
        this.player = player;
    }
    @Override
    public final void onActionFinished(ActionEvent sender, ActionTarget target) {
        player.inputLocked = false;
    }
    @Override
    public final void onActionStarted(ActionTarget target) {}
}
