package app.sprite;

import graphics.Region;
import view.Viewport;

/**
 * An animated sprite: steps through the tiles of its region, each shown for its own duration in
 * milliseconds (tiles with duration 0 are skipped), once or looping, telling a listener.
 */
public class BaseActor extends ActorWithBody {

    /** Hears an animation start, change frame, begin a new loop and finish. */
    public interface ActorListener {
        default void onStart() {
        }

        default void onFrame(int frameIndex) {
        }

        default void onReset() {
        }

        default void onFinish() {
        }
    }

    public boolean animating;
    public boolean looping;
    /** Durations in ms; frameDurations[i] belongs to tile firstFrame + i. */
    public long[] frameDurations;
    public int firstFrame;
    public ActorListener animationListener;
    /** Whether the actor takes part in collisions. */
    public boolean solid;
    public boolean alive = true;
    /** Hit points of a breakable platform. */
    public int health;
    /** Platform flags that the platform and block classes set. */
    public boolean gravityEnabled;
    public boolean hasBody;
    public boolean disabled;
    public boolean triggered;
    public boolean removable;
    /** Set when the item has done its job (collected, reached). */
    public boolean finished;
    /** Set by ItemBlock's items when taken (write-only, like finished). */
    public boolean done;
    private int step;
    private long frameElapsedMs;
    private float pendingMs;
    /** The animation call under the callers' other spellings: animator.start/play(durations, loop). */
    public final Animator animator = new Animator();

    public final class Animator {
        public void start(long[] frameDurations, boolean loop) {
            animate(frameDurations, loop);
        }

        public void play(long[] frameDurations, boolean loop) {
            animate(frameDurations, loop);
        }
    }

    public BaseActor(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
    }

    /** Loops over every tile, each shown for frameDurationMs. */
    public void animate(long frameDurationMs) {
        long[] durations = new long[getTileCount()];
        java.util.Arrays.fill(durations, frameDurationMs);
        animate(durations, true, null);
    }

    /** Loops through the frames with the given durations. */
    public void animate(long[] frameDurations, ActorListener listener) {
        animate(frameDurations, true, listener);
    }

    public void animate(long[] frameDurations, boolean loop) {
        animate(frameDurations, loop, null);
    }

    public void animate(long[] frameDurations, boolean loop, ActorListener listener) {
        start(frameDurations, 0, loop, listener);
    }

    /** Plays tiles first..last with the given durations. */
    public void playFrameRange(long[] frameDurations, int first, int last, boolean loop) {
        long[] durations = new long[last - first + 1];
        System.arraycopy(frameDurations, 0, durations, 0, Math.min(durations.length, frameDurations.length));
        start(durations, first, loop, null);
    }

    private void start(long[] frameDurations, int firstFrame, boolean loop, ActorListener listener) {
        this.frameDurations = frameDurations;
        this.firstFrame = firstFrame;
        this.looping = loop;
        this.animationListener = listener;
        this.frameElapsedMs = 0;
        this.pendingMs = 0;
        int first = nextShownStep(-1);
        if (first < 0) {
            animating = false;
            return;
        }
        animating = true;
        step = first;
        currentFrame = firstFrame + step;
        if (listener != null) {
            listener.onStart();
            listener.onFrame(currentFrame);
        }
    }

    public void setAnimationListener(ActorListener listener) {
        this.animationListener = listener;
    }

    /** Stops the animation where it is. */
    public void stop() {
        animating = false;
    }

    /** Stops the animation on the given frame. */
    public void stop(int frame) {
        animating = false;
        currentFrame = frame;
    }

    /** Puts the sprite at rest on its first tile. */
    public void setupSprite() {
        stop(0);
    }

    @Override
    public void update(float dt) {
        if (animating && frameDurations != null) {
            advance(dt * 1000f);
        }
        super.update(dt);
    }

    private void advance(float ms) {
        pendingMs += ms;
        long whole = (long) pendingMs;
        pendingMs -= whole;
        frameElapsedMs += whole;
        while (animating && frameElapsedMs >= frameDurations[step]) {
            frameElapsedMs -= frameDurations[step];
            int next = nextShownStep(step);
            ActorListener listener = animationListener;
            if (next < 0) {
                if (!looping) {
                    animating = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return;
                }
                next = nextShownStep(-1);
                if (listener != null) {
                    listener.onReset();
                }
            }
            step = next;
            currentFrame = firstFrame + step;
            if (listener != null) {
                listener.onFrame(currentFrame);
            }
        }
    }

    /** The first step after 'after' whose duration is above zero, or -1. */
    private int nextShownStep(int after) {
        for (int i = after + 1; i < frameDurations.length; i++) {
            if (frameDurations[i] > 0) {
                return i;
            }
        }
        return -1;
    }
}
