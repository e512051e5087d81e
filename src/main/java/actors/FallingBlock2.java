/*
 * Block that drops when the player comes within 128 px horizontally: startMoving makes its box
 * body dynamic and pushes it down. On the first frame with zero vertical velocity it becomes a
 * static piece of ground with its own mask and category, and is marked removed. A hit through
 * updateState instead plays a short break animation and removes the block when that ends. A launch
 * does the same, since canLaunch is false and it falls through to updateState.
 */
package actors;

import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.screen.Game;
import com.badlogic.gdx.math.Vector2;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import view.Viewport;

public abstract class FallingBlock2 extends EnemyBase {

    public FallingBlock2(float startX, float startY, Viewport viewport, BodyType bodyType,
            FixtureDef fixtureDef, Camera cam, PhysicsWorld world, Region region) {
        super(startX, startY, region, viewport, 1, world, bodyType, fixtureDef, cam);
        // Set after the super constructor, so activation uses EnemyBase's player-distance rule
        // rather than the camera window.
        chasing = true;
        currentFrame = 1;
        canLaunch=false;
    }
    /**
     * Read only on landing, so it does not matter that they are assigned after createBody has run.
     */
    public short groundMask = 1006;
    public short groundCategory = 1;

    @Override
    public final void updateState() {
        super.updateState();
        if(Game.Instance.launchSound!=null)
        Game.Instance.launchSound.play();
        dead = true;
        body.setLinearVelocity(0f, 0f);
        this.animating = false;
        ActorListener listener = new ActorListener() {

            public void onStart() {
            }

            public void onFinish() {
                alive = false;
                removed = true;
            }

            public void onFrame(int frameIndex) {
            }

            public void onReset() {
            }
        };
        // alive and removed are set only by the listener's onFinish, once the animation ends.
        this.animator.start(new long[] { 0, 0, 100, 100, 100, 100 }, false);
        this.setAnimationListener(listener);
        body.setActive(false);
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        body = BodyFactory.createBox(world, x, y, 124f, 128f, BodyDef.BodyType.StaticBody, fixtureDef);
        world.addBinding(new BodyBinding(this, body, true, true));
    }

    @Override
    public final void startMoving() {
        // Overrides the bodyType that EnemyBase has just set on activation.
        this.body.setType(BodyType.DynamicBody);
        this.body.applyLinearImpulse(new Vector2(0, -20f), new Vector2(this.body.getWorldCenter()), true);
    }

    @Override
    public final void updateFrame(float dt) {
        super.updateFrame(dt);
        // During the fall, a rise of over 2 px goes through launch(-1) into updateState and breaks
        // the block instead of landing it.
        if (activated&&!dead) {
            // Exactly zero vertical velocity is taken as landed.
            if (this.body.getLinearVelocity().y == 0) {
                if(Game.Instance.landSound!=null)
                Game.Instance.landSound.play();
                body.setType(BodyType.StaticBody);
                Filter filter = body.getFixtureList().get(0).getFilterData();
                filter.maskBits = groundMask;
                filter.categoryBits = groundCategory;
                currentFrame = 0;
                // The string user data replaces the SaveHolder set in EnemyBase's constructor.
                body.setUserData("ground");
                for (int i = 0; i < body.getFixtureList().size; i++)
                    body.getFixtureList().get(i).setFilterData(filter);
                clearActions();
                clearTimers();
                // The body is not deactivated here, unlike on the break path.
                this.removed = true;
            }
        }
    }

}
