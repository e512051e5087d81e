/*
 * Timer listener that hides its TimedAction actor and marks it removed; TimedAction schedules it
 * ten seconds after construction.
 */
package app.game.entity;

import timer.TimerListener;

public final class ResetCallback implements TimerListener {
    public final TimedAction owner;

    public ResetCallback(TimedAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onTimer(timer.TimedAction timer) {
        TimedAction target = this.owner;
        target.visible = false;
        target.removed = true;
    }
}
