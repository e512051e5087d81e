/*
 * Game-over screen button that, on release, resets the camera and the level, removes the game-over
 * scene and opens level select on the finished level's world; a press only plays the click sound.
 */
package app.castle;

import app.screen.SceneController;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class LevelSelectButton extends Slider {
    public final GameOverScreen screen;

    public LevelSelectButton(GameOverScreen screen, Region region, Viewport viewport) {
        super(120, -250, region, viewport);
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        if(e.isRelease()) {
            screen.camera.setTarget(null);
            screen.camera.setLimits(0, 1200, 704);
            screen.camera.target = null;
            screen.camera.setCenter(600, 240);
            // Worlds hold 20 levels each, counted from 1: level 21 gives (21 - 1) / 20 = 1, the
            // second world, and level 20 gives 0.
            screen.game.selectedWorld = (screen.levelNumber - 1) / 20;
            screen.level.reset();
            screen.game.removeScene(screen);
            screen.game.inLevel = false;
            SceneController.instance.showLevelSelect(screen.core);
        } else if(e.isPress()) {
            if(screen.game.clickSound != null) { screen.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
