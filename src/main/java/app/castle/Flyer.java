package app.castle;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import actors.HoverEnemy;
import graphics.Region;
import physics.PhysicsWorld;
import util.Sensor;
import view.Viewport;

/**
 * A HoverEnemy that only updates playerInRange from the scan. It passes false as the last scan
 * argument and handles no actor contact.
 */
public final class Flyer extends HoverEnemy {
    public final GameScene scene;
    public boolean playerInRange = false;

    public Flyer(float x, float y, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    @Override
    public final void onBehave() {
        // Result 0 or 1 sets playerInRange, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(scene, scene.player, this, this.playerInRange, false));
        if (check == 0 || check == 1) {
            this.playerInRange = true;
        } else if (check == 2) {
            this.playerInRange = false;
        }
    }
}
