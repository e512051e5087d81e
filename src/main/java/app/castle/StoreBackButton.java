/*
 * Closes the store on release: it removes the store from its parent, unpauses the game, restarts
 * the sound effect and the music, and gives the running level the store's coin balance, which
 * includes any coins spent in the store.
 */
package app.castle;

import app.screen.Game;
import input.InputEvent;
import view.Viewport;
import graphics.Region;
import app.sprite.Slider;

public final class StoreBackButton extends Slider {
    public final MenuScreen scene;

    public StoreBackButton(MenuScreen scene, Region region, Viewport viewport) {
        super(600, 85, region, viewport);
        this.scene = scene;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        if(e.isRelease()) {
            scene.parentScreen.clearChildScene();
            if (scene.parentScreen instanceof LevelSelectScreen) {
                ((LevelSelectScreen) scene.parentScreen).refreshWorldLocks(); // flags saved while the store was open
            }
            scene.game.paused = false;
            if(scene.game.clickSound != null) { scene.game.clickSound.play(); }
            // Undoes the registration MenuScreen made when it was built.
            scene.game.storeScene = null;
            if(scene.soundPlayer != null){
                // The effect that StoreButton or ShopButton stopped plays again from its start.
                scene.soundPlayer.rewind();
                scene.soundPlayer.mediaPlayer.start();
            }
            // The level is only updated when a scene exists and no transition is under way.
            if(Game.Instance.scene != null && !Game.Instance.transitioning) {
                Game.Instance.scene.coins = scene.coins;
                Game.Instance.scene.updateHud();
                Game.Instance.scene.start();
            }
            if(scene.fromGame) {
                // Brings back the HUD that StoreButton or ShopButton moved to x -5000.
                scene.camera.hud.setX(0);
            }
            if(scene.game.musicPlaying) {
                // Errors while restarting the music are caught, so they do not interrupt the rest
                // of the back action.
                try {
                    scene.game.music.prepareMusic();
                    if (!scene.game.music.released) {
                        scene.game.music.resume();
                    }
                } catch (Exception ex) {
                }
            }
        }
        return true;
    }
}
