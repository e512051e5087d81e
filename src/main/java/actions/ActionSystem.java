package actions;

import app.event.ActionEvent;
import app.stage.Actor;

/**
 * The base of every action (tween) on an actor. The actor calls update each frame until the
 * action is finished; the listener hears when it starts and when it ends.
 */
public abstract class ActionSystem extends ActionEvent {

    /** Hears an action start on its target and end (the event is the action that ended). */
    public interface ActionListener<T> {
        default void onActionStarted(T target) {
        }

        default void onActionFinished(ActionEvent event, T target) {
        }
    }

    public float duration;
    public float elapsed;
    public boolean started;
    public boolean finished;
    public ActionListener listener;

    protected ActionSystem(float duration, ActionListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    /** Runs the action for up to dt seconds on target and returns the seconds it used. */
    @SuppressWarnings("unchecked")
    public float update(float dt, Actor target) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onStart(target);
            if (listener != null) {
                listener.onActionStarted(target);
            }
        }
        float used = step(dt, target);
        if (finished && listener != null) {
            listener.onActionFinished(this, target);
        }
        return used;
    }

    /** Applies up to dt seconds of this action; sets finished when done; returns the seconds used. */
    protected float step(float dt, Actor target) {
        float used = Math.min(dt, duration - elapsed);
        elapsed += used;
        apply(target, duration <= 0 ? 1f : elapsed / duration);
        if (elapsed >= duration) {
            finished = true;
        }
        return used;
    }

    /** Called once before the first step. */
    protected void onStart(Actor target) {
    }

    /** Sets the target to this action's state at progress (0 to 1). */
    protected void apply(Actor target, float progress) {
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }
}
