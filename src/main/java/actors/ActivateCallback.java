/*
 * Timer listener that, when its timer fires, sets shooting on the enemy it was built with, which
 * BulletEnemy checks each frame.
 */
package actors;

import app.castle.SwitchingEnemy;
import timer.TimedAction;
import timer.TimerListener;

public final class ActivateCallback implements TimerListener {
    public ActivateCallback(SwitchingEnemy enemy) {
        this.target = enemy;
    }

    public final BulletEnemy target;

    @Override
    public final void onTimer(TimedAction t) {
        target.shooting = true;
    }

}
