/*
 * Collectible actor that tests on each frame whether its scene's player overlaps it. On the first
 * accepted contact it adds a coin to the scene captured at construction and refreshes the HUD. It
 * then hides and removes itself, plays the HUD sound if one is set, and adds 50 to the score.
 */
package app.game.entity;

import app.sprite.BaseActor;
import audio.SoundEffect;
import camera.Camera;
import app.castle.GameScene;
import render.Renderer;
import app.screen.Game;
import app.texture.TiledRegion;
import view.Viewport;

public abstract class TimedPickup extends BaseActor {
    public GameScene levelScene;

    public TimedPickup(float x, float y, TiledRegion region, Viewport viewport) {
        super(x, y, region, viewport);
        this.enabled   = true;
        animate(new long[]{200L, 200L, 200L, 200L, 0L, 0L, 0L, 0L}, null);
        this.levelScene = Game.Instance.scene;
    }

    @Override
    public final void act(float dt) {
        super.act(dt);
        // Every pickup is an inner class of the scene that owns it.
        GameScene.Pickup pickup = (GameScene.Pickup) this;
        GameScene scene = pickup.getScene();
        if (this.overlaps(scene.player) && !pickup.collected) {
            // A player that cannot collect it, or is paused, leaves the pickup untouched, so
            // contact is tested again on the next frame.
            if (!scene.player.canCollect(pickup) || scene.player.paused) {
                return;
            }

            // The count is bumped before updateHud so the HUD shows the new total.
            ++this.levelScene.coins;
            this.levelScene.updateHud();
            this.clearActions();
            this.visible = false;
            this.removed = true;
            // Keeps later frames from counting this pickup twice.
            pickup.collected = true;
            SoundEffect sound = scene.hud.sound;
            if (sound != null) {
                sound.play();
            }

            scene.addScore(50);
        }
    }

    @Override
    public final void draw(Renderer renderer, Camera camera) {
        super.draw(renderer, camera);
        renderer.flush();
    }
}
