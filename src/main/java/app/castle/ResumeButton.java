package app.castle;

import view.Viewport;
import input.InputEvent;
import audio.SoundEffect;
import app.sprite.Slider;
import app.texture.TiledRegion;

// Closes the pause screen and resumes music and sounds.
public final class ResumeButton extends Slider {

    public final PauseScreen menuScreen;
    public ResumeButton(PauseScreen menuScreen, TiledRegion region, Viewport viewport) {
        super(-200, -250, region, viewport);
        this.menuScreen = menuScreen;
    }

    @Override
    public final boolean onTouch(InputEvent e, float x, float y) {
        super.onTouch(e, x, y);
        if (e.isActionUp()) {
            // Closing removes the pause scene and clears the level's reference to it.
            menuScreen.game.removeScene(menuScreen);
            menuScreen.level.pauseMenu = null;
            menuScreen.camera.hud.setOffsetX(0);

            // Resume music.
            if (menuScreen.music != null) {
                menuScreen.music.prepareMusic();
                menuScreen.music.mediaPlayer.start();
            }
            menuScreen.game.activity.getClass();

            // Ambient sound resumes only if it was playing and has a stream. A stream id of 0
            // means SoundPool never started one.
            if (menuScreen.game.ambientPlaying) {
                try {
                    menuScreen.game.ambientSound.prepareSound();
                    if (menuScreen.game.ambientSound.streamId != 0) {
                        menuScreen.game.ambientSound.getSoundPool().resume(menuScreen.game.ambientSound.streamId);
                    }
                }
                catch (Exception ignored) {

                }
            }
        } else if (e.isActionDown()) {
            // The click sound plays on press; closing happens on release.
            SoundEffect soundEffect;
            if ((soundEffect = menuScreen.game.clickSound) != null) soundEffect.playSound();
        }
        super.onTouch(e, x, y);
        return true;
    }
}
