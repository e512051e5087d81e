/*
 * Flying enemy that updates playerInRange from a sensor scan of the scene's player, passing the
 * current flag and true as the last argument. For each active actor it overlaps while alive, it
 * sets launchDir toward the player and calls updateState, then the actor's onBehave.
 */
package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.FlyingEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Bee extends FlyingEnemy {
    public final GameScene scene;
    public boolean playerInRange = false;

    public Bee(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * The playerInRange flag goes into the scan and is updated from its result.
     */
    @Override
    public final void onBehave() {
        int i = 0;
        // Result 0 or 1 sets playerInRange, 2 clears it, and any other value leaves it unchanged.
        int check = Sensor.check(GameScene.scan(scene, scene.player, this, this.playerInRange, true));
        if (check == 0 || check == 1) {
            this.playerInRange = true;
        } else if (check == 2) {
            this.playerInRange = false;
        }
        while (i < this.scene.actors.size()) {
            if (!this.dead && this.scene.actors.get(i).body.isActive() && overlaps(this.scene.actors.get(i))) {
                // launchDir is the player's x minus this x, cut to int. For example, a player at
                // 130.7 and a Bee at 100 give 30, and a player at a smaller x gives a negative
                // value.
                this.launchDir = (int) (this.scene.player.x - this.x);
                // These run once per overlapping actor, so two overlaps call updateState twice in
                // one onBehave.
                updateState();
                this.scene.actors.get(i).onBehave();
            }
            i++;
        }
    }
}
