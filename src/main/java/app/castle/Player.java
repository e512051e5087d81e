package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import effects.Effect;
import physics.PhysicsWorld;
import render.Renderer;
import view.Viewport;

public final class Player extends GameScene.Player {
    public final GameScene this$0;

    public Player(GameScene gameScene, float f, float f2, Viewport viewport, Camera camera, PhysicsWorld physicsWorld, FixtureDef fixtureDef, FixtureDef fixtureDef2, FixtureDef fixtureDef3, int i) {
        this.this$0 = gameScene;
        super(f, f2, viewport, camera, physicsWorld, fixtureDef, fixtureDef2, fixtureDef3, i);
        this.scene = gameScene;
    }

    @Override
    public final void update(float f) {
        // super.update runs first, so the fall depth checked below reflects this frame.
        super.update(f);
        GameScene gameScene = this.this$0;
        if (gameScene.active) {
            app.platformer.Player player = gameScene.player;
            if (!player.inputLocked) {
                // A fall depth of 0 plays the death effect, if any, and respawns. The return skips
                // startTransition.
                if (player.getFallDepth() == 0) {
                    Effect effect = this.this$0.deathEffect;
                    if (effect != null) {
                        effect.play();
                    }
                    this.this$0.respawnPlayer(true, false);
                    return;
                }
                GameScene gameScene3 = this.this$0;
                // startTransition is called every frame the scene is active and input is unlocked.
                gameScene3.player.startTransition();
            }
        }
    }

    @Override
    public final void render(Renderer renderer, Camera camera) {
        super.render(renderer, camera);
        // Flushing draws the player's batched sprites before anything rendered later.
        renderer.flush();
    }
}
