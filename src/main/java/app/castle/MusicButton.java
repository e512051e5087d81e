/*
 * Button at (0, 250) on the game-over screen; its own handling only plays the click sound on a
 * press, and everything else comes from Slider.
 */
package app.castle;

import app.screen.Game;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class MusicButton extends Slider {
    public final GameOverScreen screen;

    public MusicButton(GameOverScreen screen, Region region, Viewport viewport) {
        super(0, 250, region, viewport);
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        if(e.isPress()) {
            if(screen.game.clickSound != null) { Game.Instance.clickSound.play(); }
        }
        // Returns true for every event, so each touch counts as handled.
        return true;
    }
}
