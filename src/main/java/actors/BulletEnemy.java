/*
 * One-life enemy with a static, bullet-flagged circular body that, once activated, moves its y by
 * -800 over 1.5 s and then ends through tickLife and retreat. Its x and y drive the body each
 * frame, not the other way round. The same tickLife-and-retreat ending also runs from updateState.
 * Once ActivateCallback has set the shooting flag, it also runs on any frame where the body's
 * vertical speed is exactly zero.
 */
package actors;

import actions.ActionSystem.ActionListener;
import actions.MoveToAction;
import camera.Camera;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.event.ActionEvent;
import app.castle.SwitchingEnemy;
import app.stage.ActionTarget;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import timer.TimedAction;
import view.Viewport;

public abstract class BulletEnemy extends EnemyBase {

    public BulletEnemy(float startX, float startY, Region region, Viewport viewport, PhysicsWorld world, BodyType bodyType,
            FixtureDef fixtureDef, Camera cam) {
        super(startX, startY, region, viewport, 1, world, bodyType, fixtureDef, cam);
        // The cast requires every concrete subclass to be a SwitchingEnemy, or construction throws
        // ClassCastException; startMoving clears this timer if activation comes before it fires.
        addTimer(new TimedAction(.1f, false, new ActivateCallback((SwitchingEnemy) this)));
        // With canLaunch false, EnemyBase.launch calls updateState instead, so a launch also ends
        // here; it also silences the idle sound.
        canLaunch = false;
    }

    public boolean shooting = false;

    @Override
    public final void updateState() {
        super.updateState();
        tickLife();
        retreat();
    }

    @Override
    public final void createBody(PhysicsWorld world, FixtureDef fixtureDef) {
        // Radius is 80% of half the width, so a width of 40 gives 16.
        body = BodyFactory.createCircleBody(world, this.x, this.y, (width / 2f) * 4f / 5f, BodyDef.BodyType.StaticBody,
                fixtureDef);
        body.setBullet(true);
    }

    @Override
    public final void startMoving() {
        clearActions();
        clearTimers();
        addAction(new MoveToAction(1.5f, this.y, this.y - 800, new ActionListener<ActionTarget>() {

            @Override
            public final void onActionStarted(ActionTarget t) {
            }

            @Override
            public final void onActionFinished(ActionEvent e, ActionTarget t) {
                tickLife();
                retreat();
            }
        }));
    }

    @Override
    public final void updateFrame(float dt) {
        super.updateFrame(dt);
        if (!dead) {
            // Converts the pixel position to world units at 32 per unit, so x 320 puts the body at
            // 10.
            body.setTransform(x / 32f, y / 32f, 0);
            if (shooting) {
                // tickLife sets dead on this one-life enemy, so the !dead guard keeps this ending
                // from running again.
                if (body.getLinearVelocity().y == 0) {
                    tickLife();
                    retreat();
                }
            }
        }
    }

}
