package app.castle;

import actors.FinishActor;
import graphics.Region;
import view.Viewport;

/**
 * The finish flag of its scene; done is set once the finish has been handled. level is the castle
 * it stands before (the boss kind, level number / 10): LevelFinishHandler ends the game at the eighth.
 */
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
