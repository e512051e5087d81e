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
 * A HoverEnemy that only updates turnedAround from the scan. It passes false as the last scan
 * argument and handles no actor contact.
 */
public final class Flyer extends HoverEnemy {
    public final GameScene val$gameScene;
    public boolean turnedAround = false;

    public Flyer(float f, float f2, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, Camera camera, PhysicsWorld physicsWorld, Region region) {
        this.val$gameScene = gameScene;
        super(f, f2, region, viewport, physicsWorld, bodyType, fixtureDef, camera);
    }

    @Override
    public final void onBehave() {
        GameScene gameScene = this.val$gameScene;
        // Result 0 or 1 sets turnedAround, 2 clears it, and other values keep it.
        int check = Sensor.check(GameScene.scan(gameScene, gameScene.player, this, this.turnedAround, false));
        if (check == 0 || check == 1) {
            this.turnedAround = true;
        } else if (check == 2) {
            this.turnedAround = false;
        }
    }
}
