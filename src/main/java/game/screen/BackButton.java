/*
 * Back control for the sound panel. A press plays the shared click sound when one is loaded. A
 * release queues a task that asks the menu scene to show the panel's owning board again.
 */
package game.screen;

import app.castle.MainMenuScreen;
import app.screen.Game;
import app.texture.TiledRegion;
import input.InputEvent;
import app.sprite.Slider;
import task.TaskQueue;
import ui.Panel;
import view.Viewport;

public final class BackButton extends Slider {
	public final SoundPanel soundPanel;
	public final Panel      scene;
	public final Game       game;

	public BackButton(final SoundPanel soundPanel, final float x, final float y, final TiledRegion region, final Viewport viewport, final Game game, final MainMenuScreen menuScreen) {
		super(x, y, region, viewport);
		this.soundPanel = soundPanel;
		this.game = game;
		this.scene = menuScreen;
	}

	@Override
	public final boolean onAreaTouched(final InputEvent event, final float x, final float y) {
		super.onAreaTouched(event, x, y);
		if (event.isRelease()) {
			final Runnable closePanel = new Runnable() {
				@Override
				public final void run() {
					scene.showScreen(soundPanel.owner, false, false);
				}
			};
			final TaskQueue queue = game.core.updateQueue;
			// The add is made while holding the queue's own lock, so it cannot interleave with
			// other code that locks the same queue. The screen switch runs later from the update
			// queue, not inside this touch handler.
			synchronized (queue) {
				queue.tasks.add(closePanel);
			}
			// Every event is consumed, because both branches and the fall-through return true.
			return true;
		} else if (event.isPress() && Game.Instance.clickSound != null)
			Game.Instance.clickSound.play();
		return true;
	}
}
