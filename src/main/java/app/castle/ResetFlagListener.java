package app.castle;

import app.timer.DelayTimer;
import app.timer.TimerListener;

// Clears the owner's facing flag when the timer fires.
public final class ResetFlagListener implements TimerListener {

    public final MovingPlatform outerLevel;
    public ResetFlagListener(MovingPlatform outerLevel) {
        this.outerLevel = outerLevel;
    }
    @Override
    public final void onFired(DelayTimer timer) {
        // Only clears facingRight when the timer fires; no other state changes.
        outerLevel.facingRight = false;
    }
}
