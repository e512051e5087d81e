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

	public final LevelSelectScreen gameScreen;

	public RestartButton(LevelSelectScreen gameScreen, TiledRegion regionRef, Viewport viewStats) {
		super(120, 120, regionRef, viewStats);
		this.gameScreen = gameScreen;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		// On release, music restarts and this screen is disposed. The blank screen is shown, then
		// the fade is scheduled 0.1 seconds later.
		if (event.isUp()) {

			Game.Instance.music.play();

			System.gc();

			Game game = gameScreen.game;
			// currentScreen is cleared before the screen is disposed.
			game.currentScene = null;
			game.disposeScreen(gameScreen);

			SceneController controller = SceneController.instance;
			GameCore core = gameScreen.core;
			controller.blankScreen.prepare();
			controller.setScreen(controller.blankScreen);
			core.schedule(new TimedAction(0.1f, false, new FadeOutListener(controller, core)));

		} else if (event.isDown()) {
			if (gameScreen.game.clickSound != null) {
				gameScreen.game.clickSound.play();
			}
		}
		return true;
	}
}
