/*
 * Following enemy of an EnemyWave whose onBehave first updates the turning flag on the wave's
 * outer TimedActor from a GameScene.scan of the player. It then resolves overlaps with the level's
 * active actors. Because turning lives on the outer actor, WalkingEnemy instances of the same wave
 * read and write the same value.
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

public final class ScrollEnemy extends FollowingEnemy {

    public final EnemyWave owner;

    public ScrollEnemy(EnemyWave owner, float startX, float startY,
                       Region region, Viewport viewport, PhysicsWorld world,
                       BodyDef.BodyType bodyType, FixtureDef bulletBodyFixture, Camera camera) {
        super(startX, startY, region, viewport, world, bodyType, bulletBodyFixture, camera);
        this.owner = owner;
    }

    @Override
    public final void onBehave() {
        TimedActor outer = owner.outer;
        GameScene game = outer.game;
        // Check results 0 and 1 set turning, 2 clears it, and any other value leaves it unchanged.
        int result = Sensor.check(GameScene.scan(game, game.player, this, outer.turning, true));
        if (result == 0 || result == 1) {
            outer.turning = true;
        } else if (result == 2) {
            outer.turning = false;
        }
        for (int i = 0; i < outer.game.actors.size(); i++) {
            if (!dead && outer.game.actors.get(i).body.isActive() && overlaps(outer.game.actors.get(i))) {
                // launchDir is the player's y minus this enemy's y, truncated to an int; a player
                // at 300.7 and an enemy at 250 give 50.
                launchDir = (int) (outer.game.player.y - y);
                updateState();
                outer.game.actors.get(i).onBehave();
            }
        }
    }
}
