/*
 * Wraps a level's Box2D World. Construction loads the Box2D natives on first use. step advances
 * the simulation, then copies each bound body's position and angle onto its actor. destroyBody and
 * dispose keep the binding list in line with the world.
 */
package physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

/** The level's Box2D world (32 px per metre) and the body bindings it applies after each step. */
public class PhysicsWorld {
    public static final float PIXELS_PER_METRE = 32f;
    private static boolean box2dLoaded;

    public final World box2dWorld;
    public final List<BodyBinding> bindings = new ArrayList<>();
    public int velocityIterations = 8;
    public int positionIterations = 3;

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
        this.box2dWorld = newWorld(gravity, allowSleep);
    }

    /**
     * Synchronized with the static flag, so Box2D.init runs only once even when worlds are built
     * from several threads.
     */
    private static synchronized World newWorld(Vector2 gravity, boolean allowSleep) {
        if (!box2dLoaded) {
            Box2D.init();
            box2dLoaded = true;
        }
        return new World(gravity, allowSleep);
    }

    public void addBinding(BodyBinding binding) {
        bindings.add(binding);
    }

    public void step(float dt) {
        box2dWorld.step(dt, velocityIterations, positionIterations);
        // Looping over a copy lets a binding's update add or remove bindings without a
        // ConcurrentModificationException.
        for (BodyBinding binding : new ArrayList<>(bindings)) {
            binding.update(dt);
        }
    }

    public void setContactListener(ContactListener listener) {
        box2dWorld.setContactListener(listener);
    }

    /** Destroys the body and drops the bindings that point at it. */
    public void destroyBody(Body body) {
        // Bindings go first, so no later step reads a destroyed body.
        bindings.removeIf(b -> b.body == body);
        box2dWorld.destroyBody(body);
    }

    public void dispose() {
        bindings.clear();
        box2dWorld.dispose();
    }
}
