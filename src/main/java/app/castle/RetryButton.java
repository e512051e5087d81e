package app.castle;

import app.screen.SceneController;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class RetryButton extends Slider {
    public final GameOverScreen game;

    public RetryButton(GameOverScreen game, Region region, Viewport viewport) {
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
            game.game.removeScene(game);
            SceneController.instance.switchToLevel(game.overlay, game.levelNumber);
        } else if(e.isPress()) {
            if(game.game.clickSound != null) { game.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
