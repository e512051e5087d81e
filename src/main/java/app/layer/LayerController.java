package app.layer;

import app.scene.GameScene;
import app.stage.Actor;
import view.Viewport;

/** Ties a screen's fixed layer to the screen; the code only creates it (LevelSelectScreen) and reads nothing from it. */
public class LayerController {
    public LayerController(Viewport viewport, GameScene screen, Actor layer) {
    }
}
