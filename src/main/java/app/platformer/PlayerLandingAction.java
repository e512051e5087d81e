/*
 * Timer callback that picks the player's frame after landing. While the body still moves sideways,
 * it hands off to animate when vertical speed is zero and to updateAnimation otherwise. At rest,
 * it shows the form's standing frame (11 for form 2, otherwise 0), or keeps the given frame while
 * still moving vertically.
 */
package app.platformer;

import app.castle.GameScene;
import timer.TimedAction;
import timer.TimerListener;

public final class PlayerLandingAction implements TimerListener {
	public final Player player;
	public final int frame;

	public PlayerLandingAction(GameScene.Player player, int frame) {
		this.player = player;
		this.frame = frame;
	}
  

	@Override
	public final void onTimer(TimedAction action) {
		if(player.body.getLinearVelocity().x!=0)
		{
			if(player.body.getLinearVelocity().y == 0)
			{
				player.animate();
			}
			else
			{
				player.updateAnimation();
			}

		return;
		}

            // Frames 10 and 21 always go back to the standing frame, even while the body still
            // moves vertically.
            if (frame == 21 || frame == 10)
            {
                if (player.formIndex == 2) 
		{
			player.currentFrame = 11;

		   }
        	else player.currentFrame = 0;
            }
            else
            {
	     	if(player.body.getLinearVelocity().y == 0)
		{player.currentFrame = (player.formIndex == 2) ? 11 : 0;}
	     	else
		{player.currentFrame = frame;}
            }
	}
}
