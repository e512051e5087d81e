package app.castle;

import input.InputEvent;
import app.texture.TiledRegion;
import view.Viewport;
import app.sprite.Slider;

public class NextLevelButton extends Slider {

	public final LevelSelectScreen gameScreen;

	public NextLevelButton(LevelSelectScreen gameScreen, TiledRegion regionRef, Viewport viewStats) {
		// Fixed at (1080, 120).
		super(1080, 120, regionRef, viewStats);
		this.gameScreen = gameScreen;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		if (event.isUp()) {

			// Release opens the store for the current world; press only plays the click sound.
			gameScreen.showScreen(new MenuScreen(gameScreen.camera, gameScreen.game, gameScreen.viewport, gameScreen,
					false, gameScreen.currentWorld, null, false), true, true);

		} else if (event.isDown()) {
			if (gameScreen.game.clickSound != null) {
				gameScreen.game.clickSound.play();
			}
		}
		return true;
	}
}
