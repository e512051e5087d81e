/*
 * When a TimedAction's opening move ends, queues on it a sequence of two half-second moves wrapped
 * in ColorPath: out 7 units from its x at that moment, then back to that x.
 */
package app.game.entity;

import actions.ActionSequence;
import actions.ActionSystem;
import actions.ColorPath;
import app.action.MoveToAction;
import app.event.ActionEvent;

public final class SpikeCallback implements ActionSystem.ActionListener {
    public final TimedAction owner;

    public SpikeCallback(TimedAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent e, Object obj) {
        TimedAction item = this.owner;
        item.addAction(new ActionSequence(new ColorPath(new MoveToAction(0.5F,
                item.x, item.x + 7.0F), new MoveToAction(0.5F,
                item.x + 7.0F, item.x))));
    }

    @Override
    public final void onActionStarted(Object obj) {
        // Nothing to do here.
    }
}
