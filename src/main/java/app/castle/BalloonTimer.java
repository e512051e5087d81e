package app.castle;

import timer.TimedAction;
import timer.TimerListener;

/**
 * The one-shot timer a hidden block's balloon gets once it is down (the listener that adds it
 * passes itself): from then on, as the ?-block's balloon, it takes a player who gets on it up
 * and on to the goal (ArrivalCheckNested).
 */
public class BalloonTimer extends TimedAction {
    public BalloonTimer(NestedArrivalListener owner) {
        super(0f, false, new TimerListener() {
            @Override
            public void onTimer(TimedAction timer) {
                owner.target.addStepListener(new ArrivalCheckNested(owner));
            }
        });
    }
}
