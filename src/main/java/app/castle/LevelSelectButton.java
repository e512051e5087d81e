package app.castle;

import app.screen.SceneController;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class LevelSelectButton extends Slider {
    public final GameOverScreen game;

    public LevelSelectButton(GameOverScreen game, Region region, Viewport viewport) {
        super(120, -250, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        // The stage is reset and the level restarted before leaving, so the next entry into this
        // level starts fresh.
        if(e.isRelease()) {
            game.stage.setTarget(null);
            game.stage.setLimits(0, 1200, 704);
            game.stage.target = null;
            game.stage.setCenter(600, 240);
            // There are twenty levels per world: levels 1–20 give 0, 21–40 give 1, and level 41
            // gives 2.
            game.game.selectedWorld = (game.levelNumber - 1) / 20;
            game.level.restart();
            game.game.removeScene(game);
            game.game.inLevel = false;
            SceneController.instance.showLevelSelect(game.overlay);
        } else if(e.isPress()) {
            if(game.game.clickSound != null) { game.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
