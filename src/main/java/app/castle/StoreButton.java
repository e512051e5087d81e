/*
 * In-level store button: on release it hides the HUD, pauses the music, records that the store was
 * opened, saves the level's coins so the store reads the current balance, stops the effect and
 * opens the full store; a press plays the click sound.
 */
package app.castle;

import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class StoreButton extends Slider {
    public final GameScene level;

    public StoreButton(GameScene level, Region region, Viewport viewport) {
        super(80, 650, region, viewport);
        this.level = level;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        if(e.isRelease()) {
            // This moves the level view far to the side while the store is open. StoreBackButton
            // sets it back to 0 for stores opened from a level.
            level.camera.hud.setX(-5000);
            if(level.game.musicPlaying) {
                try {
                    level.game.music.pause();
                } catch (Exception ex) {
                }
            }
            release();
            // The button is shown at 0.9 scale while the store covers the level.
            setScale(0.9f, 0.9f);
            // storeClicked is written only as true, so once set it stays set.
            level.prefs.edit().putBoolean("storeClicked", true).apply();
            level.playGamesPrefs.edit().putInt("coinsCollectedGP", level.coins).apply();
            if (level.effect != null) {
                level.effect.stop();
            }
            // The final false shows all twelve items, unlike ShopButton's coins-only store.
            level.showScreen(new MenuScreen(level.camera, level.game, level.viewport, level, true, (level.levelNumber - 1) / 20, level.effect, false), true, true);
        } else if(e.isPress()) {
            if(level.game.clickSound != null) { level.game.clickSound.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
