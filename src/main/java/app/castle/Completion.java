package app.castle;

import actors.FinishActor;
import graphics.Region;
import view.Viewport;

/** The finish flag of level `level` in its scene; done is set once the finish has been handled. */
public class Completion extends FinishActor {
    public final GameScene scene;
    public final int level;
    public boolean done;

    public Completion(GameScene scene, int level, float x, float y, Region region, Viewport viewport) {
        this.scene = scene;
        this.level = level;
        super(x, y, region, viewport);
    }
}
