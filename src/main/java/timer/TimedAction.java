package timer;

/** Calls its listener once after duration seconds, or every duration seconds when it repeats. */
public class TimedAction {
    public float duration;
    public float elapsed;
    public boolean repeat;
    public boolean finished;
    public TimerListener listener;

    public TimedAction(float duration, boolean repeat, TimerListener listener) {
        this.duration = duration;
        this.repeat = repeat;
        this.listener = listener;
    }

    /** Advances the timer by dt seconds; fires the listener each time the duration is reached. */
    public void update(float dt) {
        if (finished) {
            return;
        }
        elapsed += dt;
        while (!finished && elapsed >= duration) {
            elapsed -= duration;
            if (!repeat) {
                finished = true;
            }
            if (listener != null) {
                listener.onTimer(this);
            }
            if (duration <= 0) {
                break;
            }
        }
    }
}
