package app.castle;

import app.platformer.SeesawPlatform;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import graphics.Region;
import physics.PhysicsWorld;
import view.Viewport;

/**
 * A SeesawPlatform holding its scene. The int is passed through as the last super argument.
 */
public final class Spring extends SeesawPlatform {
    public final GameScene scene;

    public Spring(float x, float y, int difficulty, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, PhysicsWorld physicsWorld, Region region) {
        this.scene = gameScene;
        super(x, y, region, viewport, physicsWorld, bodyType, fixtureDef, difficulty);
    }

    /** Called each frame the player stands on the seesaw; the joint and gravity do the tilting. */
    public void bounce() {
    }
}
