package app.castle;

import input.InputEvent;
import render.Viewport;
import texture.TextureRegion;
import ui.Slider;

public final class ShopButton extends Slider {
    public final GameScene game ;

    public ShopButton(GameScene game, float x, TextureRegion region, Viewport viewport) {
        super(x, 668, region, viewport);
        this.game = game;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        if(e.isRelease()) {
            game.camera.scroller.setOffsetX(-5000);
            if(game.game.musicPlaying) {
                try {
                    game.game.music.pause();
                } catch (Exception ex) {
                }
            }
            if (game.effect != null) {
                game.effect.stop();
            }
            // This matches StoreButton, except the last argument, true, limits the store to the
            // rewarded video and the mushroom, flower and star products.
            game.showScreen(new MenuScreen(game.camera, game.game, game.viewport, game, true, (game.levelNumber - 1) / 20, game.effect, true), true, true);
        } else if(e.isPress()) {
            if(game.game.soundEffect != null) { game.game.soundEffect.play(); }
        }
        super.onTouch(e, touchX, touchY);
        return true;
    }
}
