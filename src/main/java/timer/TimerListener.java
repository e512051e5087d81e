package timer;

/** Called when a TimedAction's time has passed (the code implements it under several names; each is heard). */
public interface TimerListener {
    default void onTimer(TimedAction timer) {
        onTimePassed(timer);
        onComplete(timer);
        onFire(timer);
        onFinished(timer);
        onContact(timer);
        update(timer);
        execute(timer);
    }

    default void execute(TimedAction timer) {
    }

    default void onTimePassed(TimedAction timer) {
    }

    default void onComplete(TimedAction timer) {
    }

    default void onFire(TimedAction timer) {
    }

    default void onFinished(TimedAction timer) {
    }

    default void onContact(TimedAction timer) {
    }

    default void update(TimedAction timer) {
    }
}
