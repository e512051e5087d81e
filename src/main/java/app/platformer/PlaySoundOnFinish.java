/*
 * Timer callback that brings back the scene's music. It plays whatever scene.music holds when the
 * timer fires, then prepares that music again and starts its media player, unless the scene is
 * paused or the player's isFinished flag is set.
 */
package app.platformer;

import app.castle.GameScene;
import app.screen.Game;
import timer.TimedAction;
import timer.TimerListener;
import effects.Effect;

public final class PlaySoundOnFinish implements TimerListener {
    public final TransitionCallback callback;
    

    public PlaySoundOnFinish(TransitionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onTimer(TimedAction action) {
        Game game = Game.Instance;
        Effect music = game.scene.music;
        if (music != null) {
            music.play();
        }
        GameScene scene = game.scene;
	 // The second start is skipped while the scene is paused or once finishLevel has set
	 // isFinished.
	 if 
	(!scene.paused && !callback.player.isFinished)
	{
              Effect current = scene.music;
              if (current != null) {
                  current.prepareMusic();
                  current.mediaPlayer.start();
              }
         }
        }
}
