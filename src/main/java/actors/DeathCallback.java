/*
 * Passes only an animation's end on to its TimedActor.
 */
package actors;

import app.sprite.BaseActor;

/** Ends a TimedActor's death animation by calling its onFinish. */
public final class DeathCallback implements BaseActor.ActorListener {
    public final TimedActor owner;

    public DeathCallback(TimedActor owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFrame(int frameIndex) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onFinish() {
        // This runs each time the animation reports its end.
        owner.onFinish();
    }
}
