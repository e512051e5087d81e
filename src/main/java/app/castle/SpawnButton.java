/*
 * Level-select button at (x, 370) that plays a click on press. On release it steps currentWorld
 * back by one and slides the level layer 1200 and the scroll layer 1250 units to the right with
 * linear motion.
 */
package app.castle;

import actions.ActionSystem;
import actions.PositionMove;
import app.event.ActionEvent;
import input.InputEvent;
import app.layout.Alignment;
import app.texture.TiledRegion;
import view.Viewport;
import app.sprite.Slider;

public class SpawnButton extends Slider {

	public final LevelSelectScreen levelScreen;

	public SpawnButton(LevelSelectScreen levelScreen, float x, TiledRegion region, Viewport viewport) {
		super(x, 370, region, viewport);
		this.levelScreen = levelScreen;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		if (event.isRelease()) {

			// The world index drops here before the slides start, so code reading currentWorld
			// during the animation already sees the new world.
			levelScreen.currentWorld--;

			levelScreen.levelLayer.addAction(
					new PositionMove(levelScreen.levelLayer.x, levelScreen.levelLayer.x + 1200, Alignment.linear()));
			// The scroll layer moves 50 units further than the level layer, and both listener
			// methods are empty, so nothing runs when the slide starts or ends.
			levelScreen.scrollLayer.addAction(new PositionMove(levelScreen.scrollLayer.x, levelScreen.scrollLayer.x + 1250,
					new ActionSystem.ActionListener() {

						@Override
						public void onActionFinished(ActionEvent event, Object data) {
						}

						@Override
						public void onActionStarted(Object data) {
						}

					}, Alignment.linear()));

		} else if (event.isPress()) {
			if (levelScreen.game.clickSound != null) {
				levelScreen.game.clickSound.play();
			}
		}
		return true;
	}
}
