/*
 * Grid button on the level select that starts a level on a press followed by a release. A press
 * plays the click and arms the button. A later release stops the select music, drops the select
 * scene from the game and asks the scene controller to show the level numbered from the button's
 * world, column and row.
 */
package app.castle;

import view.Viewport;
import input.InputEvent;
import app.screen.SceneController;
import audio.SoundEffect;
import app.sprite.Slider;
import app.texture.TiledRegion;

// Level select button.
public final class LevelButton extends Slider {

    public final int worldIndex, columnIndex, rowIndex;
    public final LevelSelectScreen levelScreen;
    public boolean armed;

    public LevelButton(LevelSelectScreen levelScreen, float x, float y, TiledRegion region, Viewport viewport, int worldIndex, int columnIndex, int rowIndex) {
        super(x, y, region, viewport);
        this.levelScreen = levelScreen;
        this.worldIndex = worldIndex;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
        armed = false;
    }

    @Override
    public final boolean onTouch(InputEvent e, float x, float y) {
        super.onTouch(e, x, y);
        // A press (0) plays the click and arms the button. A release (1) loads a level only if the button
        // was armed first.
        switch (e.type) {
            case 0:
                SoundEffect soundEffect = levelScreen.game.clickSound;
                if (soundEffect != null) {
                    soundEffect.play();
                }
                armed = true;
                return true;
            case 1:
                if (armed) {
                    levelScreen.music.stop();
                    // Cleared before showLevel so the select screen is no longer held as the
                    // current scene.
                    levelScreen.game.currentScene = null;
                    levelScreen.game.removeScene(levelScreen);
                    // Levels are numbered from 1, with 20 per world and 5 per row: world 1, row 2,
                    // column 3 gives 10 + 4 + 20 = 34.
                    levelScreen.game.currentLevel = rowIndex * 5 + (columnIndex + 1 + worldIndex * 20);
                    SceneController.instance.showLevel(levelScreen.core, rowIndex * 5 + (columnIndex + 1 + worldIndex * 20));
                }
                return true;
        }

        return false;
    }
}
