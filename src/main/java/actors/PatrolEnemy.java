/*
 * Enemy that paces between its starting x and 600 to the left of it by setting its body's
 * velocity. One random speed is drawn per startMoving call, and a step listener flips its sign at
 * each end. updateState makes every fixture a sensor and the body dynamic before launching or
 * retreating, as the hover type does.
 */
package actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import camera.Camera;
import listeners.StepListener;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import view.Viewport;

public abstract class PatrolEnemy extends EnemyBase {
    /**
     * Set by startMoving and never reset in this class.
     */
    public boolean isPatrolling = false;
    /**
     * Right end of the patrol; the left end is originX - 600.
     */
    public float originX;
    public float patrolSpeed;
    
    public PatrolEnemy(final float x, final float y, final Region region, final Viewport viewport, 
        final PhysicsWorld physics, final BodyDef.BodyType bodyType, final FixtureDef fdef, final Camera camera) {
        
        super(x, y, region, viewport, 1, physics, bodyType, fdef, camera);
        
        this.originX = x;
    }
    
    @Override
    public final void updateState() {
        super.updateState();
        
        this.tickLife();
        
        // Each update makes every fixture a sensor, snaps the body to the sprite's y (pixel units
        // over 32) and switches it to dynamic. The body is created static.
        for(int i = 0; i < this.body.getFixtureList().size; ++i) {
            this.body.getFixtureList().get(i).setSensor(true);
        }
        
        this.body.setTransform(this.body.getPosition().x, this.y / 32.0f, 0.0f);
        this.body.setType(BodyDef.BodyType.DynamicBody);
        
        if(this.launchDir != 0) {
            this.launch(this.launchDir);
        }
        else {
            this.retreat();
        }
    }
    
    @Override
    public final void createBody(final PhysicsWorld physics, final FixtureDef fdef) {
        // The radius is three fifths of half the width: a width of 40 gives 12.
        this.body = BodyFactory.createCircleBody(physics, this.x, this.y, 
            this.width / 2.0f * 3.0f / 5.0f, BodyDef.BodyType.StaticBody, fdef);
        
        physics.addBinding(new BodyBinding(this, this.body, true, true));
    }
    
    @Override
    public final void startMoving() {
        this.isPatrolling = true;
        
        // nextFloat is in [0, 1), so velocity lies in (-6, -4]. For example, 0.5 gives -5, which
        // starts the enemy toward smaller x.
        final float velocity = -(new Random().nextFloat() * 2.0f + 4.0f);
        
        this.body.setLinearVelocity(new Vector2(velocity, 0.0f));
        this.animate(new long[]{100, 100, 100, 100}, null);
        // The listener captures velocity, so both directions share the magnitude drawn above.
        this.addStepListener(new StepListener() {
            @Override
            public void step(final float deltaTime) {
                // With originX 1000, the velocity turns positive at x 400 or less and negative
                // again at 1000 or more. Between the two ends it is left alone; past an end it is
                // set again on every step.
                if(PatrolEnemy.this.x <= (PatrolEnemy.this.originX - 600.0f)) {
                    PatrolEnemy.this.body.setLinearVelocity(new Vector2(-velocity, 0.0f));
                }
                else if(PatrolEnemy.this.x >= PatrolEnemy.this.originX) {
                    PatrolEnemy.this.body.setLinearVelocity(new Vector2(velocity, 0.0f));
                }
            }
        });
    }
}
