/*
 * Timer callback that decides each tick whether the host platform should drop under the player.
 * When the player is in range it marks the drop, queues a delayed SinkCallback inside an
 * ActionSequence, vibrates, and hands animation events to a LandingCallback for this player.
 * Otherwise it clears dropScheduled, so the flag reflects only the latest tick.
 */
package app.castle;

import actions.ActionSequence;
import actions.DelayedAction;
import app.platformer.LandingCallback;
import app.platformer.SinkCallback;
import app.platformer.TriggeredPlatform;
import timer.TimedAction;
import timer.TimerListener;

public final class ChargeCheck implements TimerListener {

    public final ContactContext host;
    public final TriggeredPlatform target;

    public ChargeCheck(ContactContext host, TriggeredPlatform target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onTimer(TimedAction action) {
        // Schedules the drop only when the player touches the platform, is right of x - width
        // and is within 50 units vertically.
        if (host.scene.player.overlaps(target)) {
            Player player = host.scene.player;
            if (player.x > target.x - target.width && Math.abs(player.y - target.y) < 50f) {
                host.dropScheduled = true;
                // -99 serves as the unset marker, so restingY keeps the first body y recorded and
                // later ticks never overwrite it.
                if (host.restingY == -99f) {
                    host.restingY = host.body.getPosition().y;
                }
                DelayedAction wait = new DelayedAction(0.05f, new SinkCallback(host));
                host.addAction(new ActionSequence(wait, 5));
                LandingCallback landing = new LandingCallback(host, player);
                host.vibrator.vibrate(new long[]{0, 50, 200}, false);
                host.setAnimationListener(landing);
                return;
            }
        }
        host.dropScheduled = false;
    }
}
