package app.castle;

import timer.TimedAction;
import timer.TimerListener;

// Clears the owner's facing flag when the timer fires.
public final class ResetFlagListener implements TimerListener {

    public final MovingPlatform block;
    public ResetFlagListener(MovingPlatform block) {
        this.block = block;
    }
    @Override
    public final void onTimer(TimedAction timer) {
        // Only clears facingRight when the timer fires; no other state changes.
        block.facingRight = false;
    }
}
