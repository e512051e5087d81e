package app.castle;

import app.event.ActionEvent;
import actions.ActionSystem;
import app.sprite.Ground;

// When its action completes, starts watching for the player landing on the target.
public final class ArrivalListener implements ActionSystem.ActionListener {

    public final MovingPlatform block;
    public final Ground target;
    public ArrivalListener(MovingPlatform block, Ground target) {
        this.block = block;
        this.target = target;
    }
    @Override
    public final void onActionFinished(ActionEvent event, Object b) {
        // Landing is only watched once the action has completed, so an earlier landing goes
        // unseen. Each completion adds another check, and a failure adds none.
        target.addStepListener(new ArrivalCheck(this));
    }
    @Override
    public final void onActionStarted(Object b) {
    }
}
