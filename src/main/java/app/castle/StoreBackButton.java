package app.castle;

import app.screen.Game;
import input.InputEvent;
import render.Viewport;
import texture.TextureRegion;
import ui.Slider;

public final class StoreBackButton extends Slider {
    public final MenuScreen scene;

    public StoreBackButton(MenuScreen scene, TextureRegion region, Viewport viewport) {
        super(600, 85, region, viewport);
        this.scene = scene;
    }

    @Override
    public final boolean onTouch(InputEvent e, float touchX, float touchY) {
        super.onTouch(e, touchX, touchY);
        if(e.isRelease()) {
            // This undoes what MenuScreen's constructor set up: the pause flag and the engine's
            // current screen.
            scene.parentScreen.close();
            scene.gameEngine.paused = false;
            if(scene.gameEngine.soundEffect != null) { scene.gameEngine.soundEffect.play(); }
            scene.gameEngine.screen = null;
            if(scene.soundPlayer != null){
                scene.soundPlayer.reset();
                scene.soundPlayer.animator.start();
            }
            // The level takes the balance left after store purchases, then resets and starts. This
            // is skipped during a transition.
            if(Game.Instance.currentLevel != null && !Game.Instance.transitioning) {
                Game.Instance.currentLevel.coins = scene.coins;
                Game.Instance.currentLevel.resetLevel();
                Game.Instance.currentLevel.start();
            }
            if(scene.fromGame) {
                scene.camera.scroller.setOffsetX(0);
            }
            if(scene.gameEngine.musicPlaying) {
                try {
                    scene.gameEngine.music.prepare();
                    // Music resumes only when a stream id is set. Any exception is ignored, so
                    // closing the store still completes.
                    if (scene.gameEngine.music.streamId != 0) {
                        scene.gameEngine.music.getPlayer().resume(scene.gameEngine.music.streamId);
                    }
                } catch (Exception ex) {
                }
            }
        }
        return true;
    }
}
