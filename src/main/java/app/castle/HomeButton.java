/*
 * Pause-panel button at (0, -250) that leaves the pause screen into the level at the panel's
 * levelNumber through SceneController. The scene removal, unpause and reset all go through the
 * shared fields held by PauseScreen.
 */
package app.castle;

import app.screen.SceneController;
import audio.SoundEffect;
import camera.Camera;
import graphics.Region;
import input.InputEvent;
import view.Viewport;
import app.sprite.Slider;

public final class HomeButton extends Slider {

    public final PauseScreen screen;

    public HomeButton(PauseScreen screen, Region region, Viewport viewport) {
        super(0f, -250f, region, viewport);
        this.screen = screen;
    }

    /**
     * On release, puts the camera back at fixed coordinates with no target, resets the level,
     * unpauses and switches to the level at levelNumber.
     */
    @Override
    public final boolean onTouch(InputEvent event, float x, float y) {
        super.onTouch(event, x, y);
        if (event.isRelease()) {
            screen.camera.setLimits(0f, 1200f, 704f);
            Camera camera = screen.camera;
            camera.target = null;
            camera.setCenter(600f, 352f);
            screen.level.reset();
            screen.game.removeScene(screen);
            screen.game.paused = false;
            SceneController.instance.switchToLevel(screen.core, screen.levelNumber);
        } else if (event.isPress()) {
            // A press only plays clickSound, and only when one is loaded; all navigation waits for
            // the release.
            SoundEffect sound = screen.game.clickSound;
            if (sound != null) {
                sound.play();
            }
        }
        super.onTouch(event, x, y);
        return true;
    }
}
