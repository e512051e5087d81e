/*
 * When a PathAction's 90-unit move ends, queues on it a sequence wrapped in ColorPath. The
 * sequence moves the actor 10 units further over 0.8 seconds and then back, both measured from its
 * x at that moment.
 */
package app.game.entity;

import actions.ActionSequence;
import actions.ActionSystem;
import actions.ColorPath;
import app.action.MoveToAction;
import app.event.ActionEvent;

public final class WalkerPathCallback implements ActionSystem.ActionListener {
    public final PathAction owner;

    public WalkerPathCallback(PathAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActionFinished(ActionEvent e, Object obj) {
        PathAction item = this.owner;
        item.addAction(new ActionSequence(new ColorPath(new MoveToAction(0.8F, item.x,
                item.x + 10.0F), new MoveToAction(0.8F,
                item.x + 10.0F, item.x))));
    }

    @Override
    public final void onActionStarted(Object obj) {
        // Nothing to do here.
    }
}
