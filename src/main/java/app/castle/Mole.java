/*
 * Digging enemy that updates playerInRange from a sensor scan of the scene's player, passing the
 * current flag and false, and also calls updateState when the result is 0. For each active actor
 * it overlaps while alive, it adds 100 to the score and calls updateState, then calls the actor's
 * onBehave.
 */
package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import enemies.DigEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

public final class Mole extends DigEnemy {
    public final GameScene scene;
    public boolean playerInRange = false;

    public Mole(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    /**
     * Result 0 also calls updateState before playerInRange is set. Result 1 only sets playerInRange, and 2
     * clears it.
     */
    @Override
    public final void onBehave() {
        int check = Sensor.check(GameScene.scan(scene, scene.player, this, this.playerInRange, false));
        // Any result other than 0, 1 or 2 leaves playerInRange as it was.
        if (check != 0) {
            if (check == 1) {
                this.playerInRange = true;
            } else if (check == 2) {
                this.playerInRange = false;
            }
        } else {
            updateState();
            this.playerInRange = true;
        }
        for (int i = 0; i < this.scene.actors.size(); i++) {
            if (!this.dead && this.scene.actors.get(i).body.isActive() && overlaps(this.scene.actors.get(i))) {
                // The score grows by 100 for each overlapping actor on each onBehave call, so a
                // contact that lasts several calls scores each time.
                this.scene.addScore(100);
                updateState();
                this.scene.actors.get(i).onBehave();
            }
        }
    }
}
