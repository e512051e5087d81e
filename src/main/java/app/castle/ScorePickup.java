/*
 * Path-moving pickup that checks the player every tick and is collected at most once. The first
 * overlap while the player is not finished hides it, clears its actions, deactivates it, adds 250
 * to the scene score and starts the player's transition.
 */
package app.castle;

import app.game.entity.PathAction;
import graphics.Region;
import view.Viewport;

public class ScorePickup extends PathAction {

	public final GameScene.ItemBlock owner;
	public boolean collected = false;

	public ScorePickup(MovingPlatform owner, float x, float y, Region region, Viewport viewport) {
		super(x, y, region, viewport);
		this.owner = owner;
	}

	@Override
	public void onTick() {
		// collected blocks repeat scoring; an overlap while the player is finished is ignored and
		// can still count on a later tick.
		if (!collected) {
			if (owner.scene.player.overlaps(this)) {
				if (!owner.scene.player.isFinished) {
					visible = false;
					clearActions();
					deactivate();
					finished = true;
					collected = true;
					owner.scene.addScore(250);

					owner.scene.player.startTransition();
				}
			}
		}
	}
}
