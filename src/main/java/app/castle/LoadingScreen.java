/*
 * Loading scene shown between the menus and levels: a 5000-wide background strip with a loading
 * caption. updateProgress slides the strip so the part for the current level's world shows, in
 * 1250 steps as on the level select.
 */
package app.castle;

import android.view.KeyEvent;

import camera.Camera;
import render.Renderer;
import app.render.text.TextLabel;
import app.scene.GameScene;
import app.sprite.Ground;

import com.superjungleadventure.castle.R;

// Used for loading levels.
public final class LoadingScreen extends GameScene {

    public Ground loadingBar;

    /** Built once, when created: showLevel/showLevelSelect place its bar (updateProgress) before each show. */
    public LoadingScreen() {
        // onEnter runs here instead of on each show, and onShow does nothing, so the bar exists
        // before any updateProgress call.
        onEnter();
    }

    @Override
    public void onShow() {
    }

    @Override
    public final int getSceneId() {
        return 4;
    }

    @Override
    public final void onKeyUp(int keycode, KeyEvent event) {}
    @Override
    public final void onBack() {}
    @Override
    public final void onEnter() {
        // Draw a big background.
        loadingBar = new Ground(2475, 352, 5000, 720, game.levelSelectBackground, viewport){
            @Override
            public final void onDraw(Renderer renderer, Camera camera) {
                super.onDraw(renderer, camera);
                renderer.enableDither();
            }
        };
        attachChild(loadingBar);
        // Display loading message.
        TextLabel label = new TextLabel(600, 352, game.loadingFont, context.getString(R.string.loading), viewport);
        attachChild(label);
    }
    public final void updateProgress() {
        // Example: level 25 falls in the 21-40 range and sets x to 1225; level 61 and above set
        // -1275.
        if (game.currentLevel <= 20) loadingBar.setX(2475);
        else if (game.currentLevel <= 40) loadingBar.setX(1225);
        else if (game.currentLevel <= 60) loadingBar.setX(-25);
        else loadingBar.setX(-1275);
    }
}
