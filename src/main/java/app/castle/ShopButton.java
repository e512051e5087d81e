/*
 * In-level button that, on release, hides the HUD, pauses the music, stops the level's effect,
 * saves the coin count and opens the store in coins-only mode; a press plays the click sound.
 */
package app.castle;

import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class ShopButton extends Slider {
    public final GameScene level ;

    public ShopButton(GameScene level, float x, Region region, Viewport viewport) {
        super(x, 668, region, viewport);
        this.level = level;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        if(e.isRelease()) {
            level.camera.hud.setX(-5000);
            if(level.game.musicPlaying) {
                // A failed pause is swallowed, so the store still opens.
                try {
                    level.game.music.pause();
                } catch (Exception ex) {
                }
            }
            if (level.effect != null) {
                level.effect.stop();
            }
            // MenuScreen reads coinsCollectedGP when it is built: the level's coins are stored first (as StoreButton does).
            level.playGamesPrefs.edit().putInt("coinsCollectedGP", level.coins).apply();
            // The final true shows only the rewarded video and the coin-priced items, and the
            // world index is (levelNumber - 1) / 20.
            level.showScreen(new MenuScreen(level.camera, level.game, level.viewport, level, true, (level.levelNumber - 1) / 20, level.effect, true), true, true);
        } else if(e.isPress()) {
            if(level.game.clickSound != null) { level.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
