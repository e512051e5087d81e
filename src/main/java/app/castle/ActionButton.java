/*
 * Turns a touch on this slider into a launch and respawn of the scene's player. Event type 0
 * switches the form state to mode 1. Unless a launch is already running, it also plays the launch
 * sound, makes the body kinematic and locks input. It then queues a 1.5 s move from player.y to
 * player.y - 150 that finishes in a RespawnAction, and the two branches hand it different
 * coordinates. Event type 1 only resets the frame, and every event returns true.
 */
package app.castle;

import actions.MoveToAction;
import app.platformer.RespawnAction;
import app.screen.Game;
import audio.SoundEffect;
import com.badlogic.gdx.physics.box2d.BodyDef;
import app.texture.TiledRegion;
import input.InputEvent;
import view.Viewport;
import app.sprite.Slider;

public final class ActionButton extends Slider {

    public final GameScene scene;

    public ActionButton(GameScene scene, float x, TiledRegion texture, Viewport vp) {
        super(x, 20f, texture, vp);
        this.scene = scene;
    }

    @Override
    public boolean onTouch(InputEvent e, float x, float y) {
        super.onTouch(e, x, y);

        switch (e.type) {
            case 0: {
                // Runs for every type-0 event before the input check, so the frame refreshes even
                // while scene input is disabled.
                scene.player.updateLevelFrame();

                if(!scene.inputEnabled) break;

                if (scene.smallForm) {
                    // Sets state to '1'
                    scene.formState.mode = 1;

                    // Sets scene.player.mode to '0'
                    scene.player.mode = 0;

                    // In this branch the form is applied before the launch guard, so it runs again
                    // even while a launch is already in progress.
                    scene.applyForm();

                    GameScene.Player player = scene.player;
                    float duration = 1.5f;
                    float restoreX = scene.restoreX;
                    float spawnX = scene.spawnX;
                    float spawnY = scene.spawnY;
                    // isLaunching is set true below, so a repeated touch during the move neither
                    // replays the sound nor stacks a second MoveToAction.
                    if (!player.isLaunching) {
                        player.cancelTransition();

                        // Play launch sound effect
                        SoundEffect effect = Game.Instance.launchSound;
                        if (effect != null) effect.play();

                        // Set kinematic body
                        player.body.setType(BodyDef.BodyType.KinematicBody);

                        // Moves the player 150 units along y, then respawns it
                        player.inputLocked = true;
                        player.isLaunching = true;
                        player.addAction(
                                new MoveToAction(
                                        duration,
                                        player.y,
                                        player.y - 150,
                                        new RespawnAction(spawnX, spawnY, restoreX, player, scene)
                                )
                        );
                    }

                    if(scene.canToggle) {
                        scene.player.isSmall = true;
                    }
                } else {
                    GameScene.Player player = scene.player;
                    float duration = 1.5f;
                    float targetX = scene.targetX;
                    float targetY = scene.targetY;
                    float spawnX = scene.spawnX;
                    if (!player.isLaunching) {
                        // Play launch sound effect
                        SoundEffect effect = Game.Instance.launchSound;
                        if (effect != null) effect.play();

                        // Set kinematic body
                        player.body.setType(BodyDef.BodyType.KinematicBody);

                        player.stopHorizontal();

                        player.updateLevelFrame();

                        player.isLaunching = true;
                        player.inputLocked = true;

                        // Unlike the small-form branch, the form change here happens only when a
                        // new launch starts.
                        scene.formState.mode = 1;
                        scene.player.mode = 0;
                        scene.applyForm();

                        // The respawn gets targetX, targetY and spawnX here, against spawnX,
                        // spawnY and restoreX in the small-form branch.
                        MoveToAction action = new MoveToAction(duration, player.y, player.y - 150, new RespawnAction(targetX, targetY, spawnX, player, scene));

                        player.addAction(action);
                    }
                    if(scene.canToggle) {
                        scene.player.isSmall = false;
                    }
                }

                break;
            }
            case 1:
                // Type 1 resets the frame only when no launch is running and powerLevel is
                // positive.
                if (!scene.player.isLaunching && scene.player.powerLevel > 0) scene.player.resetFrame();

                break;
        }
        return true;
    }
}
