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
    public final void onEvent(ActionEvent e, Object obj) {
        PathAction target1 = this.owner;
        target1.addAction(new ActionSequence(new ColorPath(new MoveToAction(0.8F, target1.x,
                target1.x + 10.0F), new MoveToAction(0.8F,
                target1.x + 10.0F, target1.x))));
    }

    @Override
    public final void onReset(Object obj) {
        // Nothing to do here.
    }
}
