package app.castle;

import app.screen.Game;
import graphics.Region;
import input.InputEvent;
import view.Viewport;
import app.sprite.Slider;

public final class JumpButton extends Slider {

    public final PauseScreen screen;
    /**
     * Set on press, so a release opens the store only after a press on this button.
     */
    public boolean armed;

    public JumpButton(PauseScreen pauseScreen, Region region, Viewport viewport) {
        super(120f, 250f, region, viewport);
        armed = false;
        this.screen = pauseScreen;
    }

    @Override
    public final boolean onTouch(InputEvent event, float x, float y) {
        super.onTouch(event, x, y);
        if (event.isPress()) {
            if (screen.game.clickSound != null) {
                Game.Instance.clickSound.play();
            }
            armed = true;
        } else if (event.isRelease() && armed) {
            // MenuScreen reads coinsCollectedGP when it is built: the level's coins are stored first (as StoreButton does).
            screen.level.playGamesPrefs.edit().putInt("coinsCollectedGP", screen.level.coins).apply();
            // The store gets the same tier as retry, (levelNumber - 1) / 20, so level 25 gives 1.
            screen.showScreen(new MenuScreen(screen.camera, screen.game, screen.viewport, screen, false,
                    (screen.levelNumber - 1) / 20, null, false), true, true);
        }
        return true;
    }
}
