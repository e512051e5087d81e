/*
 * Scene with id 1 that shows the loading image as a Ground sprite at (600, 352). The sprite is
 * scaled to zero on enter and then grown by a ScaleAction that a one-shot 0.2 s timer starts.
 * Key-up and back events are ignored, and resetScene strips actions and listeners from both the
 * sprite and the scene.
 */
package app.castle;

import actions.ScaleAction;
import android.view.KeyEvent;
import camera.Camera;
import app.layout.Alignment;
import render.Renderer;
import app.scene.GameScene;
import timer.TimedAction;
import timer.TimerListener;
import app.sprite.Ground;

public final class StageScene extends GameScene {

    public Ground mainSprite;

    @Override
    public void onKeyUp(int keyCode, KeyEvent keyEvent) {

    }

    @Override
    public int getSceneId() {
        return 1;
    }

    /**
     * onEnter must run first, because mainSprite is null before it.
     */
    public void resetScene() {
        mainSprite.clearActions();
        mainSprite.clearListeners();
        clearActions();
        clearListeners();
    }

    @Override
    public void onEnter() {
        // A new sprite is built on each onEnter, so resetScene acts on whichever one was built
        // last.
        mainSprite = new Ground(600, 352, game.loadingImage, viewport) {
            @Override
            public void draw(Renderer renderer, Camera camera) {
                super.draw(renderer, camera);
                renderer.end();
            }
        };

        // Zero scale keeps the sprite invisible during the 0.2 s before the scale action begins.
        mainSprite.setScale(0f, 0f);

        addTimer(new TimedAction(0.2f, false, new TimerListener() {
            @Override
            public void onTimer(TimedAction src) {
                // Shared alignment is created on first use
                if (Alignment.instance == null) {
                    Alignment.instance = new Alignment(8, 0);
                }
                mainSprite.addAction(new ScaleAction(1.8f, 0f, 1.1f, Alignment.instance));
            }
        }));

        attachChild(mainSprite);
    }

    @Override
    public void onBack() {
    }
}
