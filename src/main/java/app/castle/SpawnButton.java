package app.castle;

import actions.ActionSystem;
import actions.PositionMove;
import app.event.ActionEvent;
import input.InputEvent;
import app.layout.Alignment;
import app.stage.ActionTarget;
import app.texture.TiledRegion;
import view.Viewport;
import app.sprite.Slider;

public class SpawnButton extends Slider {

	public final LevelSelectScreen gameScreen;

	public SpawnButton(LevelSelectScreen gameScreen, float x, TiledRegion regionRef, Viewport viewStats) {
		// x comes from the caller; y is fixed at 370.
		super(x, 370, regionRef, viewStats);
		this.gameScreen = gameScreen;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		if (event.isUp()) {

			// Steps back one world, then slides both layers right: the level layer by 1200 and the
			// scroll layer by 1250.
			gameScreen.currentWorld--;

			gameScreen.levelLayer.addAction(
					new PositionMove(gameScreen.levelLayer.x, gameScreen.levelLayer.x + 1200, Alignment.linear()));
			gameScreen.scrollLayer.addAction(new PositionMove(gameScreen.scrollLayer.x, gameScreen.scrollLayer.x + 1250,
					new ActionSystem.ActionListener() {

						@Override
						public void onEvent(ActionEvent event, Object data) {
							ActionTarget target = (ActionTarget) data;
						}

						@Override
						public void onEnd(Object data) {

							ActionTarget target = (ActionTarget) data;
						}

					}, Alignment.linear()));

		} else if (event.isDown()) {
			if (gameScreen.game.clickSound != null) {
				gameScreen.game.clickSound.play();
			}
		}
		return true;
	}
}
