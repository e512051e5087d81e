package app.castle;

import actions.MoveToAction;
import listeners.StepListener;

// Landing check for the listener nested in the level objects.
public final class ArrivalCheckNested implements StepListener {

    public boolean done;
    public final NestedArrivalListener arrival;
    public ArrivalCheckNested(NestedArrivalListener arrivalListener) {
        this.arrival = arrivalListener;
        done = false;
    }

    @Override
    public final void step(float dt) {
        if (!done) {
            // Same landing rule as ArrivalCheck, for a hidden block's balloon.
            if (arrival.target.overlaps(arrival.block.scene.player)) {
                // The player has landed on top of the target.
                if (arrival.block.scene.player.y > arrival.target.y - arrival.target.height / 2 && !arrival.block.scene.player.dying) {
                    // Set first so the goal is entered only once. A dying player never enters it.
                    done = true;
                    arrival.target.addAction(new MoveToAction(2, arrival.target.y, 900));
                    arrival.block.scene.player.respawnAt(arrival.target, arrival.block.scene.goalX, arrival.block.scene.goalCameraX, arrival.block.scene.goalCameraY);
                }
            }
        }
    }
}
