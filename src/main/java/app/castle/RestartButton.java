/*
 * Level-select button at (120, 120) that plays a click on press. On release it restarts the music,
 * requests garbage collection and removes the level-select screen from the game. It then switches
 * the scene controller to its loading screen and schedules a FadeOutListener on core.
 */
package app.castle;

import app.screen.FadeOutListener;
import app.screen.Game;
import app.screen.SceneController;
import core.GameCore;
import input.InputEvent;
import app.texture.TiledRegion;
import timer.TimedAction;
import view.Viewport;
import app.sprite.Slider;

public class RestartButton extends Slider {

	public final LevelSelectScreen levelScreen;

	public RestartButton(LevelSelectScreen levelScreen, TiledRegion region, Viewport viewport) {
		super(120, 120, region, viewport);
		this.levelScreen = levelScreen;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		// On release, music restarts and this screen is disposed. The loading screen is shown, then
		// the fade is scheduled 0.1 seconds later.
		if (event.isRelease()) {

			Game.Instance.music.play();

			System.gc();

			Game game = levelScreen.game;
			// currentScene is cleared before the screen is removed, so the game does not point at
			// a removed scene.
			game.currentScene = null;
			game.removeScene(levelScreen);

			SceneController controller = SceneController.instance;
			GameCore core = levelScreen.core;
			// Progress is updated before the loading screen becomes current, and the timed fade is
			// registered only after the switch.
			controller.loadingScreen.updateProgress();
			controller.setScreen(controller.loadingScreen);
			core.registerUpdateHandler(new TimedAction(0.1f, false, new FadeOutListener(controller, core)));

		} else if (event.isPress()) {
			if (levelScreen.game.clickSound != null) {
				levelScreen.game.clickSound.play();
			}
		}
		return true;
	}
}
