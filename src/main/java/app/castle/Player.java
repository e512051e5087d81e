/*
 * Castle-scene player built on GameScene.Player. After the base update, and only while the scene
 * is active and player input is not locked, a fall depth of 0 plays the scene's death effect when
 * one is set and reports the fall to the scene. Any other depth calls startTransition on the
 * scene's player, once per update. render flushes the renderer after the base draw.
 */
package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import effects.Effect;
import physics.PhysicsWorld;
import render.Renderer;
import view.Viewport;

public final class Player extends GameScene.Player {

    public Player(GameScene gameScene, float x, float y, Viewport viewport, Camera camera, PhysicsWorld physicsWorld, FixtureDef fixtureDef, FixtureDef groundFixtureDef, FixtureDef footFixtureDef, int form) {
        super(x, y, viewport, camera, physicsWorld, fixtureDef, groundFixtureDef, footFixtureDef, form);
        // scene is assigned only after the base constructor returns, so anything that constructor
        // runs sees it unset.
        this.scene = gameScene;
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        if (scene.active) {
            app.platformer.Player player = scene.player;
            if (!player.inputLocked) {
                // Only a fall depth of exactly 0 takes the death path, and the return skips
                // startTransition for that update.
                if (player.getFallDepth() == 0) {
                    Effect effect = this.scene.deathEffect;
                    if (effect != null) {
                        effect.play();
                    }
                    this.scene.playerFell(true, false);
                    return;
                }
                scene.player.startTransition();
            }
        }
    }

    @Override
    public final void render(Renderer renderer, Camera camera) {
        super.render(renderer, camera);
        // The flush pushes the drawing batched so far out right after this player is drawn.
        renderer.flush();
    }
}
