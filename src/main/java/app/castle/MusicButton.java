package app.castle;

import app.screen.Game;
import input.InputEvent;
import render.Viewport;
import texture.TextureRegion;
import ui.Slider;

public final class MusicButton extends Slider {
    public final GameOverScreen game;

    public MusicButton(GameOverScreen game, TextureRegion region, Viewport viewport) {
        super(0, 250, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        // Plays the click on a press and does nothing else. Returning true consumes every touch.
        if(e.isPress()) {
            if(game.game.soundEffect != null) { Game.Instance.soundEffect.play(); }
        }
        return true;
    }
}
