/*
 * Enemy that bobs between its start y and y + 200 through queued move actions, while its body,
 * built static, is moved to the sprite's position each frame. updateState ends the bobbing:
 * prepare empties the queue that startMoving filled, every fixture becomes a sensor, and the body
 * turns dynamic at the sprite's y before the enemy is launched or retreats.
 */
package actors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import actions.ActionSequence;
import actions.ColorPath;
import actions.MoveToAction;
import camera.Camera;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import view.Viewport;

public abstract class HoverEnemy extends EnemyBase {
    public HoverEnemy(final float x, final float y, final Region region, final Viewport viewport, 
        final PhysicsWorld physics, final BodyDef.BodyType bodyType, final FixtureDef fdef, final Camera camera) {
        
        super(x, y, region, viewport, 1, physics, bodyType, fdef, camera);
    }
    
    /** Stops the hover moves, so the body alone moves the enemy once it is hit. */
    public void prepare() {
        clearActions();
    }

    @Override
    public final void updateState() {
        super.updateState();
        
        // Runs before the body turns dynamic, so the queued moves stop changing x and y, which
        // updateFrame keeps copying into the body.
        this.prepare();
        this.tickLife();
        
        // Sensor fixtures still report contacts in Box2D but no longer collide.
        for(int i = 0; i < this.body.getFixtureList().size; ++i) {
            this.body.getFixtureList().get(i).setSensor(true);
        }
        
        this.body.setTransform(this.body.getPosition().x, this.y / 32.0f, 0.0f);
        // Box2D static bodies are not moved by physics, so this switch from the static type chosen
        // in createBody comes before launch or retreat.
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
        // The radius is four fifths of half the width: a width of 40 gives 40 / 2 * 4 / 5 = 16.
        this.body = BodyFactory.createCircleBody(physics, this.x, this.y, 
            this.width / 2.0f * 4.0f / 5.0f, BodyDef.BodyType.StaticBody, fdef);
        
        physics.addBinding(new BodyBinding(this, this.body, true, true));
    }
    
    @Override
    public final void startMoving() {
        this.animate(new long[]{120, 120, 120}, null);
        // Each MoveToAction gets 1.8. The pair runs from y to y + 200 and back, e.g. 100 to 300 to
        // 100.
        this.addAction(new ActionSequence(
            new ColorPath(
                new MoveToAction(1.8f, this.y, this.y + 200.0f), 
                new MoveToAction(1.8f, 200.0f + this.y, this.y)
            )
        ));
    }
    
    @Override
    public final void updateFrame(final float deltaTime) {
        super.updateFrame(deltaTime);
        
        // The moves change x and y but not the body. Copying them in each frame (pixel units over
        // 32) keeps the body following until death.
        if(!this.dead) {
            this.body.setTransform(this.x / 32.0f, this.y / 32.0f, 0.0f);
        }
    }
}
