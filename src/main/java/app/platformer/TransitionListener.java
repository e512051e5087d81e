/*
 * Action listener that runs once a level-start action finishes. It starts a colour action on the
 * player, re-enables it, resets its frame and schedules a save 1.5 time units later.
 */
package app.platformer;

import actions.ActionSystem;
import actions.Color;
import app.event.ActionEvent;
import timer.TimedAction;

public final class TransitionListener implements ActionSystem.ActionListener {
    public final LevelStartCallback startCallback;

    public TransitionListener(final LevelStartCallback startCallback) {
        super();
        this.startCallback = startCallback;
    }

    @Override
    public final void onActionFinished(final ActionEvent event, final Object item) {
        this.startCallback.player.addAction(new Color(1.5F, 1.0F, 0.0F));
        this.startCallback.player.disabled = false;
        this.startCallback.player.resetFrame();
        // The save command receives this listener so it can reach the level through startCallback.
        this.startCallback.player.addTimer(new TimedAction(1.5F, false,
                new SaveStateCommand(this)));
    }

    @Override
    public final void onActionStarted(final Object item) {
    }
}
