/*
 * Patrolling enemy that, on each onBehave call, updates playerInRange from a sensor scan of the
 * scene's player, passing the current flag and false as the last argument. It then calls onBehave
 * on each scene actor whose body is active and that it overlaps, but only while the Crab is not
 * dead.
 */
package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.PatrolEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Crab extends PatrolEnemy {
    public final GameScene scene;
    public boolean playerInRange = false;

    public Crab(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    @Override
    public final void onBehave() {
        int i = 0;
        // Result 0 or 1 sets playerInRange, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(scene, scene.player, this, playerInRange, false));
        if (check == 0 || check == 1) {
            this.playerInRange = true;
        } else if (check == 2) {
            this.playerInRange = false;
        }
        while (i < this.scene.actors.size()) {
            // Only the other actor's onBehave runs here; the Crab's own state is not updated on
            // contact.
            if (!this.dead && this.scene.actors.get(i).body.isActive() && overlaps(this.scene.actors.get(i))) {
                this.scene.actors.get(i).onBehave();
            }
            i++;
        }
    }
}
