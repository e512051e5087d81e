package physics;

import app.stage.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/** Makes Box2D bodies with one fixture from pixel positions and sizes (32 px per metre), and fixture defs. */
public final class BodyFactory {
    private static final float PPM = PhysicsWorld.PIXELS_PER_METRE;

    private BodyFactory() {
    }

    public static FixtureDef makeFixtureDef(float density, float restitution, float friction, boolean sensor,
            short categoryBits, short maskBits) {
        FixtureDef def = new FixtureDef();
        def.density = density;
        def.restitution = restitution;
        def.friction = friction;
        def.isSensor = sensor;
        def.filter.categoryBits = categoryBits;
        def.filter.maskBits = maskBits;
        return def;
    }

    /** A box the actor's size, centred on the actor (in scene coordinates: a child's x, y count from its parent's lower left). */
    public static Body create(PhysicsWorld world, Actor actor, BodyDef.BodyType type, FixtureDef fixtureDef) {
        float x = actor.x;
        float y = actor.y;
        for (Actor p = actor.parent; p != null; p = p.parent) {
            x += p.x - p.width / 2;
            y += p.y - p.height / 2;
        }
        return createBox(world, x, y, actor.width, actor.height, type, fixtureDef);
    }

    /** A square box centred at x, y with the given half side (pixels). */
    public static Body createBox(PhysicsWorld world, float x, float y, float halfSize, BodyDef.BodyType type,
            FixtureDef fixtureDef) {
        return createBox(world, x, y, halfSize * 2, halfSize * 2, type, fixtureDef);
    }

    /** A box centred at x, y with the given width and height (pixels). */
    public static Body createBox(PhysicsWorld world, float x, float y, float width, float height,
            BodyDef.BodyType type, FixtureDef fixtureDef) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 2 / PPM, height / 2 / PPM);
        return build(world, x / PPM, y / PPM, type, shape, fixtureDef);
    }

    public static Body createCircleBody(PhysicsWorld world, float x, float y, float radius, BodyDef.BodyType type,
            FixtureDef fixtureDef) {
        CircleShape shape = new CircleShape();
        shape.setRadius(radius / PPM);
        return build(world, x / PPM, y / PPM, type, shape, fixtureDef);
    }

    /** A polygon at the actor's centre; the vertices are in metres, relative to the centre. */
    public static Body createPolygonBody(PhysicsWorld world, Actor actor, Vector2[] vertices, BodyDef.BodyType type,
            FixtureDef fixtureDef) {
        PolygonShape shape = new PolygonShape();
        shape.set(vertices);
        return build(world, actor.x / PPM, actor.y / PPM, type, shape, fixtureDef);
    }

    /** A static line from (x1, y1) to (x2, y2) in pixels. */
    public static Body createEdge(PhysicsWorld world, float x1, float y1, float x2, float y2, FixtureDef fixtureDef) {
        EdgeShape shape = new EdgeShape();
        shape.set(x1 / PPM, y1 / PPM, x2 / PPM, y2 / PPM);
        return build(world, 0, 0, BodyDef.BodyType.StaticBody, shape, fixtureDef);
    }

    private static Body build(PhysicsWorld world, float x, float y, BodyDef.BodyType type, Shape shape,
            FixtureDef fixtureDef) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x, y);
        Body body = world.box2dWorld.createBody(def);
        Shape callerShape = fixtureDef.shape;
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        fixtureDef.shape = callerShape;
        shape.dispose();
        return body;
    }
}
