/*
 * Game-over panel button at (120, 250) that plays a click on press and, on a matching release,
 * replaces the panel with a MenuScreen.
 */
package app.castle;

import app.screen.Game;
import input.InputEvent;
import app.texture.TiledRegion;
import view.Viewport;
import app.sprite.Slider;

public class MenuButton extends Slider {

	public final GameOverScreen owner;
	public boolean pressed = false;

	public MenuButton(GameOverScreen owner, TiledRegion region, Viewport viewport) {
		super(120, 250, region, viewport);
		this.owner = owner;
	}

	@Override
	public boolean onTouch(InputEvent event, float localX, float localY) {
		super.onTouch(event, localX, localY);

		if (event.isPress()) {
			if (owner.game.clickSound != null) {
				Game.Instance.clickSound.play();
			}
			pressed = true;

		} else if (event.isRelease()) {
			// The pressed flag means a release with no earlier press on this button does nothing.
			if (pressed) {
				pressed = false;

				owner.showScreen(new MenuScreen(owner.camera, owner.game, owner.viewport, owner, false,
						(owner.levelNumber - 1) / 20, null, false), true, true);
			}
		}

		return true;
	}
}
