/*
 * Following enemy whose onBehave shares the wave's outer turning flag with ScrollEnemy and follows
 * the same scan and overlap flow. On overlap it launches with a fixed direction instead of one
 * taken from the player's position.
 */
package app.castle;

import actors.FollowingEnemy;
import actors.TimedActor;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class WalkingEnemy extends FollowingEnemy {

    public final EnemyWave owner;

    public WalkingEnemy(EnemyWave owner, float startX, float startY,
                        Region region, Viewport viewport, PhysicsWorld world,
                        BodyDef.BodyType bodyType, FixtureDef bulletBodyFixture, Camera camera) {
        super(startX, startY, region, viewport, world, bodyType, bulletBodyFixture, camera);
        this.owner = owner;
    }

    @Override
    public final void onBehave() {
        TimedActor outer = owner.outer;
        GameScene game = outer.game;
        // The shared flag is passed in and then overwritten, so the last call by any enemy of the
        // same outer actor affects this scan.
        int result = Sensor.check(GameScene.scan(game, game.player, this, outer.turning, true));
        if (result == 0 || result == 1) {
            outer.turning = true;
        } else if (result == 2) {
            outer.turning = false;
        }
        // Each active actor that overlaps this enemy, while this enemy is not dead, gets launchDir
        // -1 applied, then updateState, and then its own onBehave call.
        for (int i = 0; i < game.actors.size(); i++) {
            if (!dead && game.actors.get(i).body.isActive() && overlaps(game.actors.get(i))) {
                launchDir = -1;
                updateState();
                game.actors.get(i).onBehave();
            }
        }
    }
}
