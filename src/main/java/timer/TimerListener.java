package timer;

/** Called when a TimedAction's time has passed. */
public interface TimerListener {
    void onTimer(TimedAction timer);
}
