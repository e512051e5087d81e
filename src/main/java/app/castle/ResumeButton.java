/*
 * Resume button on the pause screen. A press plays the click. A release closes the pause scene,
 * clears the level's pause menu reference, puts the HUD back at x 0 and restarts the music, plus
 * the ambient sound if it was playing.
 */
package app.castle;

import view.Viewport;
import input.InputEvent;
import audio.SoundEffect;
import app.sprite.Slider;
import app.texture.TiledRegion;

// Closes the pause screen and resumes music and sounds.
public final class ResumeButton extends Slider {

    public final PauseScreen pauseScreen;
    public ResumeButton(PauseScreen pauseScreen, TiledRegion region, Viewport viewport) {
        super(-200, -250, region, viewport);
        this.pauseScreen = pauseScreen;
    }

    @Override
    public final boolean onTouch(InputEvent e, float x, float y) {
        super.onTouch(e, x, y);
        if (e.isRelease()) {
            pauseScreen.game.removeScene(pauseScreen);
            pauseScreen.level.pauseMenu = null;
            pauseScreen.camera.hud.setX(0);

            // Resume music.
            if (pauseScreen.music != null) {
                pauseScreen.music.prepareMusic();
                // Calling start on the prepared player continues the track instead of rewinding
                // it.
                pauseScreen.music.mediaPlayer.start();
            }

            if (pauseScreen.game.ambientPlaying) {
                try {
                    pauseScreen.game.ambientSound.prepareSound();
                    // A zero stream id means there is no stream to resume. Any error here is
                    // swallowed, so the pause still closes.
                    if (pauseScreen.game.ambientSound.streamId != 0) {
                        pauseScreen.game.ambientSound.getSoundPool().resume(pauseScreen.game.ambientSound.streamId);
                    }
                }
                catch (Exception ignored) {

                }
            }
        } else if (e.isPress()) {
            SoundEffect soundEffect;
            if ((soundEffect = pauseScreen.game.clickSound) != null) soundEffect.play();
        }
        super.onTouch(e, x, y);
        return true;
    }
}
