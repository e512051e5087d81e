/*
 * Results button that replays the level: once ResultButton has reset the scene, leave() has the
 * scene controller switch to the same level number the button was built with.
 */
package game.screen;

import app.castle.GameScene;
import app.screen.Game;
import app.screen.SceneController;
import graphics.Region;
import view.Viewport;

/** Results button: plays the finished level again. */
public final class RetryButton extends ResultButton {
    public RetryButton(float x, int level, Viewport viewport, LevelCompleteScreen screen, Game game, GameScene scene, Region region) {
        super(x, level, viewport, screen, game, scene, region);
    }

    @Override
    protected void leave() {
        SceneController.instance.switchToLevel(game.core, level);
    }
}
