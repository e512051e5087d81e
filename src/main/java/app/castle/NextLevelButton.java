/*
 * Level-select button at (1080, 120) that plays a click on press and opens a MenuScreen for the
 * screen's currentWorld on release. It keeps no pressed flag, so any release it receives opens the
 * screen.
 */
package app.castle;

import input.InputEvent;
import app.texture.TiledRegion;
import view.Viewport;
import app.sprite.Slider;

public class NextLevelButton extends Slider {

	public final LevelSelectScreen levelScreen;

	public NextLevelButton(LevelSelectScreen levelScreen, TiledRegion region, Viewport viewport) {
		super(1080, 120, region, viewport);
		this.levelScreen = levelScreen;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		if (event.isRelease()) {

			levelScreen.showScreen(new MenuScreen(levelScreen.camera, levelScreen.game, levelScreen.viewport, levelScreen,
					false, levelScreen.currentWorld, null, false), true, true);

		} else if (event.isPress()) {
			if (levelScreen.game.clickSound != null) {
				levelScreen.game.clickSound.play();
			}
		}
		return true;
	}
}
