/*
 * Timer callback that clears busy on the outer object at the end of SequenceListener's chain,
 * reached through DelayedResumeListener.
 */
package actors;

import timer.TimedAction;
import timer.TimerListener;

public final class ResetCallback implements TimerListener {
    
    public ResetCallback(DelayedResumeListener listener) {
        this.owner = listener;
    }
    
    public final DelayedResumeListener owner;
    public final void onTimer(TimedAction a) {
        owner.owner.owner.outer.busy = false;
    }
}
