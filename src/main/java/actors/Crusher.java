package actors;

import app.sprite.BaseActor;
import graphics.Region;
import view.Viewport;

/** A crusher: each cycle moves it to y = speed, waits, and clears busy (SequenceListener and its chain). */
public class Crusher extends BaseActor {
    public float speed;
    public boolean busy;

    public Crusher(float x, float y, Region region, Viewport viewport) {
        super(x, y, region, viewport);
    }

    /** What starts a crusher's cycle: SequenceListener and its chain reach the crusher through outer. */
    public static class SequenceOwner {
        public final Crusher outer;

        public SequenceOwner(Crusher outer) {
            this.outer = outer;
        }
    }
}
