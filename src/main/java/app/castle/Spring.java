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
    public final GameScene val$gameScene;

    public Spring(float f, float f2, int i, Viewport viewport, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene gameScene, PhysicsWorld physicsWorld, Region region) {
        this.val$gameScene = gameScene;
        super(f, f2, region, viewport, physicsWorld, bodyType, fixtureDef, i);
    }
}
