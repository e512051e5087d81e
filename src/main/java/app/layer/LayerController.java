package app.layer;

import app.scene.GameScene;
import app.stage.Actor;
import view.Viewport;

/** Ties a screen's fixed layer to the screen; the code only creates it (LevelSelectScreen), so it keeps the three. */
public class LayerController {
    public final Viewport viewport;
    public final GameScene screen;
    public final Actor layer;

    public LayerController(Viewport viewport, GameScene screen, Actor layer) {
        this.viewport = viewport;
        this.screen = screen;
        this.layer = layer;
    }
}
