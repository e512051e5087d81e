package game.screen;

import app.castle.GameScene;
import app.screen.Game;
import app.screen.SceneController;
import graphics.Region;
import view.Viewport;

/** Results button: back to level select, opened on the finished level's world. */
public final class HomeButton extends ResultButton {
    public HomeButton(float x, int level, Viewport viewport, LevelCompleteScreen screen, Game game, GameScene scene, Region region) {
        super(x, level, viewport, screen, game, scene, region);
    }

    /** The game-finished dialog's centre button (LevelFinishHandler's argument order). */
    public HomeButton(LevelCompleteScreen screen, float x, Region region, Viewport viewport, Game game, int level, GameScene scene) {
        this(x, level, viewport, screen, game, scene, region);
    }

    @Override
    protected void leave() {
        game.selectedWorld = (level - 1) / 20;
        SceneController.instance.showLevelSelect(game.core);
    }
}
