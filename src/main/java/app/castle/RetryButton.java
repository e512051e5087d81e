/*
 * Game-over screen button that, on release, resets the camera and the level, removes the game-over
 * scene and starts the same level number again; a press plays the click sound.
 */
package app.castle;

import app.screen.SceneController;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class RetryButton extends Slider {
    public final GameOverScreen screen;

    public RetryButton(GameOverScreen screen, Region region, Viewport viewport) {
        super(-120, -250, region, viewport);
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        if(e.isRelease()) {
            screen.camera.setLimits(0, 1200, 704);
            screen.camera.target = null;
            // Same limits as LevelSelectButton, but the camera is centred at height 352 instead of
            // 240.
            screen.camera.setCenter(600, 352);
            screen.level.reset();
            screen.game.removeScene(screen);
            SceneController.instance.switchToLevel(screen.core, screen.levelNumber);
        } else if(e.isPress()) {
            if(screen.game.clickSound != null) { screen.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
