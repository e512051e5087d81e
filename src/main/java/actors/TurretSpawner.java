/*
 * Actor that starts once the scene is spawning and it is no more than 1200 px right of the camera
 * centre (any position left of it also counts). It then animates and, after a random delay,
 * repeats a cycle: move y to 600 over 1.3 s, move back over 1.3 s, then wait 1 s. Rotation is set
 * to 0 when the outward move starts and to 180 when it ends. onBehave runs every frame for
 * subclasses.
 */
package actors;

import actions.ActionSystem.ActionListener;
import actions.ActionSequence;
import actions.DelayedAction;
import actions.MoveToAction;
import actions.RepeatAction;
import camera.Camera;
import app.screen.Game;
import app.event.ActionEvent;
import app.castle.GameScene;
import app.stage.ActionTarget;
import graphics.Region;
import app.sprite.BaseActor;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;

public abstract class TurretSpawner extends BaseActor {

    public boolean spawned;
    public Camera camera;

    public TurretSpawner(float startX, float startY, Region region, Viewport viewport, Camera camera) {
        super(startX, startY, region, viewport);
        this.solid = true;
        setScale(1.1f, 1.1f);
        this.camera = camera;
        // Starts 150 px below startY in y; this is normally the y the cycle returns to.
        this.setY(startY - (10) * 15);
        spawned = false;
    }

    @Override
    public final void updateFrame(float dt) {
        super.updateFrame(dt);
        GameScene scene = Game.Instance.scene;
        // spawned makes this trigger only once per actor.
        if (scene.spawning && !spawned && x - camera.getCenterX() < (10f) * 120) {
            animate(100l);
            spawned = true;
            // Each turret draws its own delay, so turrets triggered on the same frame usually
            // start their cycles at different times.
            float delay = Game.Instance.random.nextFloat();
            addTimer(new TimedAction(delay, false, new TimerListener() {

                public void onTimer(TimedAction t) {
                    // TurretSpawner.this.y is read when the timer fires and fixes both ends of the
                    // cycle, which takes 1.3 + 1.3 + 1 = 3.6 s per repeat.
                    addAction(new RepeatAction(new ActionSequence(
                            new MoveToAction(1.3f, TurretSpawner.this.y, 40 * 15f, new ActionListener<ActionTarget>() {

                                public final void onActionStarted(ActionTarget t) {
                                    setRotation(0);
                                }

                                public final void onActionFinished(ActionEvent e, ActionTarget t) {
                                    setRotation(180);
                                }
                            }),
                            new MoveToAction(1.3f, 40 * 15f, TurretSpawner.this.y),
                            new DelayedAction(1f))));
                }

            }));
        }
        onBehave();
    }

    protected abstract void onBehave();
}
