package app.castle;

import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class StoreButton extends Slider {
    public final GameScene game;

    public StoreButton(GameScene game, Region region, Viewport viewport) {
        super(80, 650, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        if(e.isRelease()) {
            // This moves the game view far to the side while the store is open. StoreBackButton
            // sets it back to 0 for stores opened from a game.
            game.camera.hud.setOffsetX(-5000);
            if(game.game.musicPlaying) {
                try {
                    game.game.music.pause();
                } catch (Exception ex) {
                }
            }
            release();
            setScale(0.9f, 0.9f);
            game.prefs.edit().putBoolean("storeClicked", true).apply();
            // MenuScreen reads coinsCollectedGP when it is built, so the current balance is stored
            // first.
            game.playGamesPrefs.edit().putInt("coinsCollectedGP", game.coins).apply();
            if (game.effect != null) {
                game.effect.stop();
            }
            game.showScreen(new MenuScreen(game.camera, game.game, game.viewport, game, true, (game.levelNumber - 1) / 20, game.effect, false), true, true);
        } else if(e.isPress()) {
            if(game.game.clickSound != null) { game.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
