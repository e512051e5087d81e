/*
 * Pause-panel button at (200, -250) that, on release, returns from the level to level selection.
 * It clears and re-centres the shared camera, stores the world tier, resets and unpauses the
 * level, sets needsReload and calls showLevelSelect. A press only plays the click sound when one
 * is loaded.
 */
package app.castle;

import app.screen.SceneController;
import audio.SoundEffect;
import graphics.Region;
import input.InputEvent;
import view.Viewport;
import app.sprite.Slider;

public final class RetryButton2 extends Slider {

    public final PauseScreen screen;

    public RetryButton2(PauseScreen screen, Region region, Viewport viewport) {
        super(200f, -250f, region, viewport);
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(InputEvent event, float x, float y) {
        super.onTouch(event, x, y);
        if (event.isRelease()) {
            // The target is cleared both through setTarget and by direct assignment before the
            // limits and centre are applied.
            screen.camera.setTarget(null);
            screen.camera.setLimits(0f, 1200f, 704f);
            screen.camera.target = null;
            // Same limits as HomeButton, but centre y here is 240 rather than 352.
            screen.camera.setCenter(600f, 240f);
            // Difficulty tier comes from levelNumber in blocks of 20: levels 1–20 give 0, 21–40
            // give 1.
            screen.game.selectedWorld = (screen.levelNumber - 1) / 20;
            screen.level.reset();
            screen.game.removeScene(screen);
            screen.game.paused = false;
            screen.game.needsReload = true;
            SceneController.instance.showLevelSelect(screen.core);
        } else if (event.isPress()) {
            SoundEffect sound = screen.game.clickSound;
            if (sound != null) {
                sound.play();
            }
        }
        super.onTouch(event, x, y);
        return true;
    }
}
