/*
 * Pause-panel button at (0, 250) that PauseScreen scales to 0.6. Apart from Slider's own handling,
 * it only plays the click sound on a press when the game has one loaded.
 */
package app.castle;

import app.screen.Game;
import graphics.Region;
import input.InputEvent;
import view.Viewport;
import app.sprite.Slider;

public final class RightButton extends Slider {


    public final PauseScreen screen;

    public RightButton(PauseScreen pauseScreen, Region region, Viewport viewport) {
        super(0f, 250f, region, viewport);
        this.screen = pauseScreen;
    }

    @Override
    public final boolean onTouch(InputEvent event, float x, float y) {
        super.onTouch(event, x, y);
        if (event.isPress()) {
            if (screen.game.clickSound != null) {
                Game.Instance.clickSound.play();
            }
        }
        return true;
    }
}
