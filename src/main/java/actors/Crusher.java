package actors;

import actions.MoveToAction;
import app.castle.GameScene;
import app.screen.Game;
import app.sprite.BaseActor;
import graphics.Region;
import listeners.StepListener;
import view.Viewport;

/**
 * A crusher: each cycle drops it to bottom, then moves it back to y = restY (where it rests),
 * waits, and clears busy (SequenceListener and its chain). A player it touches is hurt.
 */
public class Crusher extends BaseActor {
    public float restY;
    public boolean busy;
    /** The y it drops to. */
    public final float bottom;

    public Crusher(float x, float y, float bottom, Region region, Viewport viewport) {
        super(x, y, region, viewport);
        restY = y;
        this.bottom = bottom;
        addStepListener(new SequenceOwner(this));
    }

    /**
     * What starts a crusher's cycle, each frame it is not busy: busy is set and the drop runs,
     * whose end (SequenceListener) starts the chain back up. It also hurts a player it touches.
     */
    public static class SequenceOwner implements StepListener {
        public final Crusher outer;

        public SequenceOwner(Crusher outer) {
            this.outer = outer;
        }

        @Override
        public void step(float dt) {
            if (!outer.busy) {
                outer.busy = true;
                outer.addAction(new MoveToAction(0.5f, outer.y, outer.bottom, new SequenceListener(this)));
            }
            GameScene scene = Game.Instance.scene;
            if (!scene.player.dead && scene.player.overlaps(outer)) {
                scene.hurtPlayer();
            }
        }
    }
}
