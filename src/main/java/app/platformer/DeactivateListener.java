/*
 * Timer callback that turns off the groundBody of the block held by the given HitListener when its
 * timer fires.
 */
package app.platformer;

import timer.TimerListener;
import timer.TimedAction;

public final class DeactivateListener implements TimerListener
{
    public final HitListener listener;

    public DeactivateListener(HitListener hitListener)
    {
        this.listener = hitListener;
    }

    @Override
    public void onTimer(TimedAction timer)
    {
        listener.owner.groundBody.setActive(false);
    }

}
