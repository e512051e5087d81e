package app.castle;

import app.screen.Game;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class SoundButton extends Slider {
    public final GameOverScreen game;

    public SoundButton(GameOverScreen game, Region region, Viewport viewport) {
        super(-120, 250, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        // Only a press plays the click. The touch is always consumed by returning true.
        if(e.isPress()) {
            if(game.game.clickSound != null) { Game.Instance.clickSound.play(); }
        }
        return true;
    }
}
