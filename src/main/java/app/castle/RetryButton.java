package app.castle;

import app.screen.SceneController;
import input.InputEvent;
import render.Viewport;
import texture.TextureRegion;
import ui.Slider;

public final class RetryButton extends Slider {
    public final GameOverScreen game;

    public RetryButton(GameOverScreen game, TextureRegion region, Viewport viewport) {
        super(-120, -250, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        // The stage is reset and the follow target dropped before the restart, so the replay does
        // not start from the old camera position.
        if(e.isRelease()) {
            game.stage.setLimits(0, 1200, 704);
            game.stage.target = null;
            game.stage.setCenter(600, 352);
            game.level.restart();
            game.game.show(game);
            SceneController.instance.switchToLevel(game.overlay, game.levelNumber);
        } else if(e.isPress()) {
            if(game.game.soundEffect != null) { game.game.soundEffect.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
