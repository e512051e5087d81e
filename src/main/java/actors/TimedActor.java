/*
 * Sets up an encounter enemy whose scale, collision shape and death animation depend on an integer
 * kind, and handles its start, damage and defeat. The constructor scales the sprite, builds an
 * inactive static polygon body sized from the sprite and binds it. startMoving activates that
 * body, swaps the current sound effect for the encounter one and hands control to a PhaseScript
 * after 0.8 seconds. updateState either runs the defeat sequence once lives reach zero, ending in
 * a DeathCallback, or starts a blink during which tickLife is skipped.
 */
package actors;

import camera.Camera;
import game.screen.SaveHolder;
import app.event.ActionEvent;
import app.screen.Game;
import com.badlogic.gdx.math.Vector2;
import app.castle.Player;
import actions.ActionSystem;
import actions.ActionSequence;
import actions.Color;
import actions.ColorPath;
import physics.BodyBinding;
import physics.BodyFactory;
import physics.PhysicsWorld;
import graphics.Region;
import app.castle.GameScene;
import audio.SoundEffect;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class TimedActor extends EnemyBase
{
    /**
     * A hit that leaves lives above zero starts a blink only while this is true.
     */
    public boolean canBlink;
    public long[] extraFrames;
    public int id = 1;
    /**
     * Death animation durations, chosen by kind in updateState; kinds outside 1 to 8 keep whatever
     * is stored here.
     */
    public long[] frames;
    /**
     * Values 1 to 8 pick the scale, polygon and death sounds and frames; any other value takes the
     * last polygon branch.
     */
    public int kind;
    public boolean windingUp = false;
    public boolean turning;
    /** Frame durations (ms) of the current phase's animation. */
    public long[] keyTimes;
    public int phase;
    /** Direction of the current charge: -1 toward smaller x, 1 toward larger x. */
    public int direction;
    /**
     * True from the start of a blink until its action finishes; while set, updateState skips
     * tickLife.
     */
    public boolean blinking;
    public GameScene game;
    public Player player;

    public TimedActor(float startX, float startY, Region region, Viewport viewport, PhysicsWorld p_world, BodyDef.BodyType bodyType, FixtureDef fdef, Camera camera, int p_kind, Player p_player, GameScene gameScene)
    {
        super(startX, startY, region, viewport, 5, p_world, bodyType, fdef, camera);
        game = gameScene;
        player = p_player;
        kind= p_kind;
        canBlink = true;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers and sees their default values.
        configure();
        if (p_kind == 2 || p_kind == 4)
            setScale(1.2f, 1.2f);
        else if (p_kind == 7 || p_kind == 8)
            setScale(0.8f, 0.8f);
        // Sizes are divided by 32, the same factor the body transforms use. For a 64 by 64 sprite,
        // halfWidth and halfHeight are 1, giving right 0.6, left -0.6, top 0.6 and bottom -0.88.
        float halfWidth = (width * 0.5f) / 32.0f;
        float halfHeight = (height * 0.5f) / 32.0f;
        float top = 3.0f * halfHeight / 5.0f;
        float bottom = -4.4f * halfHeight / 5.0f;
        float left = -3.0f * halfWidth / 5.0f;
        float right = 3.0f * halfWidth / 5.0f;
        float di, dj;
        // the collision polygon depends on the kind
        Vector2[] vectors;
        // Vertices run counterclockwise from bottom right. With the 64 by 64 example, kinds 1 and
        // 2 span x plus or minus 0.72 and y -0.88 to 0.42; kinds 3 and 4 match but are 0.6 wide
        // each side.
        if (kind == 1 || kind == 2) {
            vectors = new Vector2[] { new Vector2(right * 6.0f / 5.0f, bottom), new Vector2(right * 6.0f / 5.0f, top * 0.7f), new Vector2(left * 6.0f / 5.0f, top * 0.7f), new Vector2(left * 6.0f / 5.0f, bottom) };
        }
        else if (kind == 3 || kind == 4) {
            vectors = new Vector2[] { new Vector2(right, bottom), new Vector2(right, top * 0.7f), new Vector2(left, top * 0.7f), new Vector2(left, bottom) };
        }
        else if (kind == 5) {
            // Kind 5 doubles the bottom, reaching -1.76 in the example, with the top left at 0.6.
            dj = 2.0f * bottom;
            vectors = new Vector2[] { new Vector2(right, dj), new Vector2(right, top), new Vector2(left, top), new Vector2(left, dj) };
        }
        else if (kind == 6) {
            // Kind 6 shrinks both edges by 10 percent: -0.792 to 0.54 in the example.
            di = bottom * 0.9f;
            dj = top * 0.9f;
            vectors = new Vector2[] { new Vector2(right, di), new Vector2(right, dj), new Vector2(left, dj), new Vector2(left, di) };
        }
        else {
            // Every other kind narrows x to plus or minus 0.48 and lowers the bottom to -0.924,
            // with the top at 0.42.
            di = right * 4.0f / 5.0f;
            dj = bottom * 1.05f;
            float dh = top * 0.7f;
            float adi = left * 4.0f / 5.0f;
            vectors = new Vector2[] { new Vector2(di, dj), new Vector2(di, dh), new Vector2(adi, dh), new Vector2(adi, dj) };
        }
        body = BodyFactory.createPolygonBody(p_world, this, vectors, BodyDef.BodyType.StaticBody, fdef);
        p_world.addBinding(new BodyBinding(this, body, true, false));
        body.setUserData(new SaveHolder(this));
        // Inactive, the body is left out of the simulation until startMoving; fixed rotation keeps
        // it upright under contacts.
        body.setActive(false);
        body.setFixedRotation(true);
    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fdef) {
    }

    @Override
    public final void startMoving() {
        // Kind 6 turns kinematic, so Box2D moves it only by set velocity, not by gravity or
        // contacts.
        if (kind == 6) {
            body.setType(BodyDef.BodyType.KinematicBody);
        }
        body.setActive(true);
        Game.Instance.encounterStarted = true;
        Game.Instance.core.currentEffect.stop();
        Game.Instance.core.currentEffect = Game.Instance.encounterEffect;
        Game.Instance.core.currentEffect.play();
        addTimer(new TimedAction(0.6f, false, new TimerListener() {
            @Override
            public void onTimer(TimedAction action) {
                // Resumes whatever effect is current 0.6 seconds later, the encounter effect
                // unless it was replaced meanwhile.
                if (Game.Instance.core.currentEffect != null) {
                    Game.Instance.core.currentEffect.resume();
                }
            }
        }));
        game.inEncounter = true;
        addTimer(new TimedAction(0.8f, false, new PhaseScript(this)));
    }

    public abstract void onFinish();

    /** Set-up and attack hook of a kind: runs before the body is built and from the kind 7 and 8 scripts. */
    public void configure() {
    }

    @Override
    public final void updateState() {
        super.updateState();
        if (!blinking) {
            tickLife();
        }
        if (lives <= 0) {
            SoundEffect effect = Game.Instance.defeatSound;
            if (effect != null) {
                   effect.play();
            }
            // Death frame entries sum to 2600 for kinds 1, 2, 7 and 8 and to 2300 for kinds 3 to
            // 6.
            if (kind == 1 || kind == 2) {
                // Any exception from stopping the loop sound is dropped so the defeat sequence
                // still completes.
                try {
                    effect = Game.Instance.firstLoopSound;
                    if (effect != null) {
                        effect.stop();
                    }
                }
                catch (Exception ex2) {}
                frames = new long[] { 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L };
            }
            else if (kind == 3 || kind == 4) {
                try {
                    effect = Game.Instance.secondLoopSound;
                    if (effect != null) {
                        effect.stop();
                    }
                }
                catch (Exception ex3) {}
                frames = new long[] { 0L, 0L, 0L, 0L, 0L, 150L, 150L, 2000L };
            }
            else if (kind == 5 || kind == 6) {
                // Kinds 5 and 6 turn dynamic so the defeated body falls under gravity.
                body.setType(BodyDef.BodyType.DynamicBody);
                frames = new long[] { 0L, 0L, 0L, 0L, 0L, 150L, 150L, 2000L };
            }
            else if (kind == 7 || kind == 8) {
                frames = new long[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L };
            }
            dead = true;
            // Only horizontal velocity is cleared, so a falling body keeps falling.
            body.setLinearVelocity(0.0f, body.getLinearVelocity().y);
            stopUpdates();
            clearActions();
            setAlpha(1.0f);
            game.inEncounter = true;
            solid = false;
            DeathCallback callback = new DeathCallback(this);
            animator.play(frames, false);
            setAnimationListener(callback);
        } else if(canBlink){
            // Each such call adds a new blink action; blinking goes back to false only when a
            // finished callback runs.
            blinking = true;
            addAction(new ActionSequence(new ColorPath(new Color(0.1f, 1.0f, 0.0f), new Color(0.1f, 0.0f, 1.0f)), 5, new ActionSystem.ActionListener() {
                        @Override
                        public void onActionFinished(ActionEvent event, Object target) {
                            TimedActor.this.blinking = false;
                        }
                        @Override
                        public void onActionStarted(Object target) {

                        }
                    }));
        }
    }
}
