package app.castle;

import timer.TimedAction;
import timer.TimerListener;

// Clears the owner's facing flag when the timer fires.
public final class ResetFlagListener implements TimerListener {

    public final MovingPlatform outerLevel;
    public ResetFlagListener(MovingPlatform outerLevel) {
        this.outerLevel = outerLevel;
    }
    @Override
    public final void onTimer(TimedAction timer) {
        // Only clears facingRight when the timer fires; no other state changes.
        outerLevel.facingRight = false;
    }
}
