/*
 * Enemy that walks toward smaller x with chasing switched on from construction, using a
 * house-shaped polygon body plus a solid circular foot fixture. Its updateState only ticks life
 * and then launches or retreats, leaving fixtures and body type unchanged.
 */
package actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import camera.Camera;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import view.Viewport;

public abstract class WalkerEnemy extends EnemyBase {
    public float speed = 3.5f;
    
    public WalkerEnemy(final float x, final float y, final Region region, final Viewport viewport, 
        final PhysicsWorld physics, final BodyDef.BodyType bodyType, final FixtureDef fdef, final Camera camera) {
        
        super(x, y, region, viewport, 1, physics, bodyType, fdef, camera);
        
        this.setScale(0.85f, 0.85f);
        this.setChasing(true);
        // Field initializers run after the super call, so speed already holds 3.5 here.
        this.targetSpeed = this.speed;
    }
    
    @Override
    public final void updateState() {
        super.updateState();
        
        if(this.launchDir != 0) {
            this.tickLife();
            this.launch(this.launchDir);
        }
        else {
            this.tickLife();
            this.retreat();
        }
    }
    
    @Override
    public final void createBody(final PhysicsWorld physics, final FixtureDef fdef) {
        // For a 64 by 64 sprite, xWidth and yHeight are 0.96, depth is -0.672, right is 0.576,
        // left is -0.576 and the peak sits 0.576 up.
        final float xWidth = this.width * 0.48f / 32.0f;
        final float yHeight = this.height * 0.48f / 32.0f;
        final float depth = -yHeight * 3.5f / 5.0f; 
        final float right = xWidth * 3.0f / 5.0f;
        final float left = -xWidth * 3.0f / 5.0f;
        // Listed counterclockwise from the lower right: a box from depth up to 0, capped by a peak
        // at three fifths of yHeight.
        final Vector2[] verts = {
            new Vector2(right, depth), new Vector2(right, 0.0f),
            new Vector2(0.0f, yHeight * 3.0f / 5.0f),
            new Vector2(left, 0.0f), new Vector2(left, depth)
        };
        
        this.body = BodyFactory.createPolygonBody(physics, this, verts, BodyDef.BodyType.StaticBody, fdef);
        
        physics.addBinding(new BodyBinding(this, this.body, true, true));
        
        // body feet
        final CircleShape feet = new CircleShape();
        feet.setRadius(0.5f);
        feet.setPosition(new Vector2(0.0f, -0.26f));
        // The caller's FixtureDef is changed in place, so after createBody its shape and isSensor
        // stay as set here.
        fdef.shape = feet;
        fdef.isSensor = false;
        this.body.createFixture(fdef);
        // Box2D copies the shape into the new fixture, so disposing it now leaves the fixture
        // intact.
        feet.dispose();
    }
    
    @Override
    public final void startMoving() {
        this.body.setLinearVelocity(new Vector2(-this.speed, 0.0f));
        // Nine key times, the last of them 0.
        this.animate(new long[]{60, 60, 60, 60, 60, 60, 60, 60, 0}, null);
    }
}
