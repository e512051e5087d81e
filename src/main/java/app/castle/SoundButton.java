/*
 * Button at (-120, 250) on the game-over screen; its own handling only plays the click sound on a
 * press, and other touch behaviour comes from Slider.
 */
package app.castle;

import app.screen.Game;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class SoundButton extends Slider {
    public final GameOverScreen screen;

    public SoundButton(GameOverScreen screen, Region region, Viewport viewport) {
        super(-120, 250, region, viewport);
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        if(e.isPress()) {
            if(screen.game.clickSound != null) { Game.Instance.clickSound.play(); }
        }
        // Reports every event as handled.
        return true;
    }
}
