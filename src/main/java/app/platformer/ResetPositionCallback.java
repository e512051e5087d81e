/*
 * Timer listener that puts the owning LandingCallback's platform body back at its restingY,
 * keeping its current x and clearing its angle.
 */
package app.platformer;

import timer.TimedAction;
import timer.TimerListener;

public final class ResetPositionCallback implements TimerListener {
    public final LandingCallback owner;

    public ResetPositionCallback(LandingCallback landingCallback) {
        owner = landingCallback;
    }

    @Override
    public void onTimer(TimedAction action) {
        owner.platform.body.setTransform(owner.platform.body.getPosition().x, owner.platform.restingY, 0);
    }
}
