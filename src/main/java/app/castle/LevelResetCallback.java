/*
 * Timer callback that plays the game's reset sound when the timer fires, doing nothing if no reset
 * sound is loaded.
 */
package app.castle;

import timer.TimedAction;
import timer.TimerListener;

public class LevelResetCallback implements TimerListener {

	public final GameScene.ItemBlock owner;

	public LevelResetCallback(GameScene.ItemBlock owner) {
		this.owner = owner;
	}

	@Override
	public void onTimer(TimedAction action) {
		if (owner.scene.game.resetSound != null) {
			owner.scene.game.resetSound.play();
		}
	}
}
