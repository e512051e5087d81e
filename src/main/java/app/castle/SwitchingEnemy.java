/*
 * Bullet enemy that tracks the player through its own playerInRange flag instead of a wave-wide
 * one. It awards score for each active level actor it overlaps before passing behaviour on to that
 * actor.
 */
package app.castle;

import actors.BulletEnemy;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class SwitchingEnemy extends BulletEnemy {

    public final EnemyWave owner;
    /**
     * Passed back into the next scan as the previous state, so each result depends on the value
     * left by the last call.
     */
    public boolean playerInRange;

    public SwitchingEnemy(EnemyWave owner, float x, float y,
                          Region region, Viewport viewport,
                          PhysicsWorld world, BodyDef.BodyType bodyType,
                          FixtureDef fixtureDef, Camera camera) {
        super(x, y, region, viewport, world, bodyType, fixtureDef, camera);
        playerInRange = false;
        this.owner = owner;
    }

    @Override
    public final void onBehave() {
        GameScene game = owner.outer.game;
        Player player = game.player;
        // Ordinals 0 and 1 set playerInRange and 2 clears it. Any other outcome keeps the previous
        // value.
        int result = Sensor.check(GameScene.scan(game, player, this, playerInRange, false));
        if (result == 0 || result == 1) {
            playerInRange = true;
        } else if (result == 2) {
            playerInRange = false;
        }
        for (int i = 0; i < game.actors.size(); i++) {
            if (!dead && game.actors.get(i).body.isActive() && overlaps(game.actors.get(i))) {
                // Score is added once for each overlapping actor within a single call, so two
                // overlaps add 200.
                game.addScore(100);
                updateState();
                game.actors.get(i).onBehave();
            }
        }
    }

}
