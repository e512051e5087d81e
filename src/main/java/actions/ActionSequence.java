/*
 * Runs its steps in order within one frame's time, so seconds a finished step leaves over go
 * straight to the next one. index and round hold where it is between frames, and each completed
 * round resets every step before the next round starts.
 */
package actions;

import app.stage.Actor;

/**
 * Runs its actions one after another. Given one action it loops it (forever, or count times);
 * given several it runs them once in order. Each new round resets the actions.
 */
public class ActionSequence extends ActionSystem {
    public final ActionSystem[] steps;
    /** Rounds to run; 0 runs forever. */
    public final int count;
    /**
     * The step now running. round counts completed passes through all steps.
     */
    public int index;
    public int round;

    public ActionSequence(ActionSystem action, int count, ActionListener listener) {
        super(0, listener);
        this.steps = new ActionSystem[]{action};
        this.count = count;
    }

    public ActionSequence(ActionSystem action, int count) {
        this(action, count, null);
    }

    public ActionSequence(ActionSystem action) {
        this(action, 0, null);
    }

    public ActionSequence(ActionSystem... steps) {
        super(0, null);
        this.steps = steps;
        this.count = 1;
    }

    @Override
    protected float step(float dt, Actor target) {
        float remaining = dt;
        float roundStart = remaining;
        while (!finished) {
            ActionSystem current = steps[index];
            // The child returns the seconds it used, so remaining is what later steps may still
            // spend this frame.
            remaining -= current.update(remaining, target);
            if (!current.isFinished()) {
                break;
            }
            index++;
            if (index < steps.length) {
                continue;
            }
            round++;
            // A count of 0 never matches here, so the sequence loops until something else stops
            // it.
            if (count > 0 && round >= count) {
                finished = true;
                break;
            }
            index = 0;
            for (ActionSystem step : steps) {
                step.reset();
            }
            // A round that used no time would repeat forever inside one frame. For example, a
            // looped zero-duration action uses 0 s, remaining equals roundStart, and the loop
            // stops until the next frame.
            if (remaining <= 0 || remaining == roundStart) {
                break;
            }
            roundStart = remaining;
        }
        // For example, with dt 0.1 the steps use 0.03 and then 0.07, remaining ends at 0, and 0.1
        // is reported as used.
        return dt - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        index = 0;
        round = 0;
        for (ActionSystem step : steps) {
            step.reset();
        }
    }
}
