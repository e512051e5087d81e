package game.screen;

import app.castle.GameScene;
import app.screen.Game;
import app.screen.SceneController;
import graphics.Region;
import view.Viewport;

/** Results button: starts the next level (through showLevel, which loads that level's assets). */
public final class NextButton extends ResultButton {
    public NextButton(float x, int level, Viewport viewport, LevelCompleteScreen screen, Game game, GameScene scene, Region region) {
        super(x, level, viewport, screen, game, scene, region);
    }

    @Override
    protected void leave() {
        SceneController.instance.showLevel(game.core, level + 1);
    }
}
