/*
 * Timer callback that respawns the player. It unlocks the controls, teleports the body and halts
 * all motion. It swaps the scene's current effect for the player's ambient sound, moves the camera
 * and clears the launch state.
 */
package app.platformer;

import camera.Camera;
import app.castle.GameScene;
import effects.Effect;
import app.screen.Game;
import timer.TimedAction;
import timer.TimerListener;

public final class RespawnCommand implements TimerListener {
 public final Player player;
 public final float posX;
 public final float startY;
 public final float posY;

 public RespawnCommand(GameScene.Player player, float posX, float posY) {
	 this.player = player;
	 this.posX   = posX;
	 // Spawn height is fixed at 800 whatever posY is; posY only steers the camera.
	 this.startY = 800.0F;
	 this.posY   = posY;
 }

 @Override
 public final void onTimer(TimedAction action) {
	 Game game = Game.Instance;
	 game.scene.controls.locked = false;
	 // Pixel coordinates are divided by 32 for the physics world: posX 640 puts the body at x 20,
	 // and y is always 800/32 = 25.
	 this.player.body.setTransform(this.posX / 32.0F, this.startY / 32.0F, 0.0F);
	 this.player.stopHorizontal();
	 this.player.body.setLinearVelocity(0.0F, 0.0F);
	 Effect effect;
	 // The old effect is stopped before being replaced, so two sounds never overlap.
	 if ((effect = game.scene.effect) != null) {
		 effect.stop();
	 }

	 game.scene.effect = this.player.ambientSound;
	 if ((effect = game.scene.effect) != null) {
		 effect.play();
	 }

	 // Only resumes the sound while the player has not finished.
	 if (!this.player.isFinished && (effect = game.scene.effect) != null) {
		 effect.resume();
	 }

	 Camera cam = this.player.camera;
	 // The camera target sits 600 pixels left of the spawn x at the requested posY.
	 cam.moveTo(this.posX - 600.0F, this.posY, cam.speed);
	 this.player.resetGroundLine();
	 this.player.isLaunching = false;
	 this.player.powerLevel = 1;
 }
}
