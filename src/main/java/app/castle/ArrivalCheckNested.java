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
    public final void update(float v) {
        if (!done) {
            // Same landing rule as ArrivalCheck, but the scene is reached through objects instead
            // of outerLevel.
            if (arrival.target.collidesWith(arrival.objects.scene.player)) {
                // The player has landed on top of the target.
                if (arrival.objects.scene.player.y > arrival.target.y - arrival.target.height / 2 && !arrival.objects.scene.player.dying) {
                    // Set first so the goal is entered only once. A dying player never enters it.
                    done = true;
                    arrival.target.addAction(new MoveToAction(2, arrival.target.y, 900));
                    arrival.objects.scene.player.enterGoal(arrival.target, arrival.objects.scene.goalRegion, arrival.objects.scene.goalBody, arrival.objects.scene.goalMarker);
                }
            }
        }
    }
}
