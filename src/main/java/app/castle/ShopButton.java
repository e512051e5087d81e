package app.castle;

import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class ShopButton extends Slider {
    public final GameScene game ;

    public ShopButton(GameScene game, float x, Region region, Viewport viewport) {
        super(x, 668, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        if(e.isRelease()) {
            game.camera.hud.setOffsetX(-5000);
            if(game.game.musicPlaying) {
                try {
                    game.game.music.pause();
                } catch (Exception ex) {
                }
            }
            if (game.effect != null) {
                game.effect.stop();
            }
            // MenuScreen reads coinsCollectedGP when it is built: the level's coins are stored first (as StoreButton does).
            game.playGamesPrefs.edit().putInt("coinsCollectedGP", game.coins).apply();
            // This matches StoreButton, except the last argument, true, limits the store to the
            // rewarded video and the mushroom, flower and star products.
            game.showScreen(new MenuScreen(game.camera, game.game, game.viewport, game, true, (game.levelNumber - 1) / 20, game.effect, true), true, true);
        } else if(e.isPress()) {
            if(game.game.clickSound != null) { game.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
