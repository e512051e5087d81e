package app.castle;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.platformer.PhysicsEntity;
import app.platformer.Projectile;
import app.render.text.TextLabel;
import app.sprite.ActorWithBody;
import app.sprite.BaseActor;
import app.stage.Actor;
import effects.Effect;
import game.screen.LevelCompleteScreen;
import physics.BodyBinding;
import physics.PhysicsWorld;
import util.Sensor;

/** The level scene: level N's world, player, HUD, counters and flags; the map build step fills it. */
public class GameScene extends app.level.LevelScreen {
    /** How far (px) an enemy senses the player in scan. */
    public static final float SENSE_RANGE = 600f;
    /** Fixture of the static obstacle bodies left above broken blocks. */
    public static FixtureDef obstacleFixture = new FixtureDef();

    /** The form the player is switched to by the launch button (mode 1 = launched). */
    public static final class FormState {
        public int mode;
    }

    /** A collectable of the level (a coin): TimedPickup counts and scores it once. */
    public static class Pickup extends app.game.entity.TimedPickup {
        public final GameScene scene;
        public boolean collected;

        public Pickup(GameScene scene, float x, float y, app.texture.TiledRegion region, view.Viewport viewport) {
            this.scene = scene;
            super(x, y, region, viewport);
        }

        public GameScene getScene() {
            return scene;
        }
    }

    /** The on-screen controls' lock (set while the player is moved by a script). */
    public static final class Controls {
        public boolean locked;
    }

    /** The level's scrolling backdrop: its speed in px per second. */
    public static final class Scroller {
        public float speed;

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }

    /** The level's rotating platforms: they carry the player by how far they moved since the last frame. */
    public static class CarrierActor extends app.platformer.RotatingPlatforms {
        public final GameScene scene;
        public float previousX;

        public CarrierActor(float x, float y, int level, view.Viewport viewport, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType,
                FixtureDef fixtureDef, app.platformer.Player partner, GameScene scene, camera.Camera camera, PhysicsWorld world,
                graphics.Region region) {
            this.scene = scene;
            super(x, y, level, viewport, bodyType, fixtureDef, partner, scene, camera, world, region);
            previousX = this.x;
        }

        @Override
        public void update(float dt) {
            super.update(dt);
            previousX = x;
        }
    }

    /** The level's proximity trap: it counts a hit when the player stands on it while interactive. */
    public static class TrapTrigger extends app.platformer.ProximityTrap {
        public final GameScene scene;
        public boolean interactive = true;

        public TrapTrigger(GameScene scene, float x, float y, graphics.Region region, view.Viewport viewport, PhysicsWorld world,
                FixtureDef fixtureDef) {
            this.scene = scene;
            super(x, y, region, viewport, world, fixtureDef);
        }

        /** Runs an action on the trap (ProximityTrap's name for addAction). */
        public void registerAction(actions.ActionSystem action) {
            addAction(action);
        }
    }

    /** The sinking platform under the level's name (LandingCallback, SinkCallback): app.castle.ContactContext extends it. */
    public abstract static class ContactContext extends app.platformer.TriggeredPlatform {
        public ContactContext(float x, float y, graphics.Region region, view.Viewport viewport) {
            super(x, y, region, viewport);
        }
    }

    /**
     * The player under the level's names for it (GameScene.PlayerState, ScenePlayer, Player; once
     * inner classes of the level): app.castle.Player extends GameScene.Player, so it is all three.
     */
    public abstract static class PlayerState extends app.platformer.Player {
        public PlayerState(float x, float y, view.Viewport viewport, camera.Camera camera, PhysicsWorld world,
                FixtureDef fixtureDef, FixtureDef groundFixtureDef, FixtureDef footFixtureDef, int form) {
            super(x, y, viewport, camera, world, fixtureDef, groundFixtureDef, footFixtureDef, form);
        }
    }

    public abstract static class ScenePlayer extends PlayerState {
        public ScenePlayer(float x, float y, view.Viewport viewport, camera.Camera camera, PhysicsWorld world,
                FixtureDef fixtureDef, FixtureDef groundFixtureDef, FixtureDef footFixtureDef, int form) {
            super(x, y, viewport, camera, world, fixtureDef, groundFixtureDef, footFixtureDef, form);
        }
    }

    public abstract static class Player extends ScenePlayer {
        /** The level the player is in (PlayerBody reads it); app.castle.Player sets it. */
        public GameScene scene;
        /** Set while the player may not collect pickups (TimedPickup reads it). */
        public boolean paused;

        public Player(float x, float y, view.Viewport viewport, camera.Camera camera, PhysicsWorld world,
                FixtureDef fixtureDef, FixtureDef groundFixtureDef, FixtureDef footFixtureDef, int form) {
            super(x, y, viewport, camera, world, fixtureDef, groundFixtureDef, footFixtureDef, form);
        }
    }

    /**
     * The ?-block under the level's names for it (GameScene.ItemBlock, GameScene.MovingPlatform;
     * once inner classes of the level): app.castle.MovingPlatform extends GameScene.MovingPlatform,
     * so it is both. It keeps the scene, map object and grid cell it was built from.
     */
    public abstract static class ItemBlock extends app.platformer.QuestionBlock {
        public GameScene scene;
        public map.MapObject tile;
        public int row;
        public int column;
        public boolean used;
        public boolean multiCoin;
        public boolean coinGiven;
        /** Field initialisers run after QuestionBlock's constructor, so baseY takes the y it set. */
        public float baseY = this.y;

        public ItemBlock(float x, float y, graphics.Region region, view.Viewport viewport, PhysicsWorld world,
                FixtureDef fixtureDef) {
            super(x, y, region, viewport, world, fixtureDef);
        }
    }

    public abstract static class MovingPlatform extends ItemBlock {
        public MovingPlatform(float x, float y, graphics.Region region, view.Viewport viewport, PhysicsWorld world,
                FixtureDef fixtureDef) {
            super(x, y, region, viewport, world, fixtureDef);
        }
    }

    public final int levelNumber;
    /** The same number under SaveStateCommand's and ExitButton's name. */
    public final int levelIndex;
    public app.castle.Player player;
    /** The player's projectiles, which hurt the enemies they overlap. */
    public final List<Projectile> actors = new ArrayList<>();
    /** The same list as actors, under the wave enemies' name. */
    public final List<Projectile> enemies = actors;
    /** The same list as actors, under the touch pad's name. */
    public final List<Projectile> movingActors = actors;
    public PhysicsWorld physicsWorld;
    public SharedPreferences prefs;
    /** The same preferences as prefs (set once, in the constructor), under SaveStateCommand's name. */
    public final SharedPreferences preferences;
    public SharedPreferences playGamesPrefs;
    public final ProgressStore progressStore = new ProgressStore();
    /** The level music. */
    public Effect music;
    /** The looping sound that plays under the music (ambient, star run). */
    public Effect effect;
    public Effect deathEffect;
    public PauseScreen pauseMenu;
    /** The results overlay shown when the level is finished (LevelFinishHandler). */
    public LevelCompleteScreen resultScene;
    public TextLabel hud;
    public final Actor effectLayer = new Actor();
    public final Actor itemLayer = new Actor();
    /** The item layer under ItemBlock's name (its items are added with entities.add). */
    public final Actor entities = itemLayer;
    /** The Game, which holds the level's sounds and regions, under ItemBlock's name. */
    public final app.screen.Game assets = game;
    /** The camera that ItemBlock culls against, under ItemBlock's name. */
    public final camera.Camera physics = camera;
    public Actor shadow;
    public ActorWithBody leftArrow;
    public ActorWithBody rightArrow;
    public BaseActor leftBarrier;
    public BaseActor rightBarrier;
    public final FormState formState = new FormState();
    public final Controls controls = new Controls();
    public final Scroller scroller = new Scroller();
    /** Blocks by map cell [row][column]. */
    public PhysicsEntity[][] grid;
    public final List<PhysicsEntity> registeredEntities = new ArrayList<>();
    public final List<Body[]> debrisSets = new ArrayList<>();
    public int debrisIndex;

    public int score;
    public int maxScore;
    public int coins;
    public int lives;
    public int stars;
    public int keys;
    public int bullets;
    public int playerStateInLevel;
    public float playTime;
    public int timeLeft;
    public int enemiesKilled;
    public int blocksHit;
    public int bricksBroken;
    public int activeEnemies;
    public int footContacts;

    public boolean active;
    public boolean paused;
    public boolean finished;
    public boolean ready;
    public boolean levelEnded;
    public boolean levelCompleted;
    public boolean inputEnabled = true;
    public boolean smallForm;
    public boolean canToggle;
    public boolean bumpEnabled = true;
    /** QuestionBlock's bump latch (ItemBlock's is bumpEnabled): cleared by the first accepted hit. */
    public boolean canBump = true;
    public boolean gridEnabled;
    public boolean spawning;
    public boolean inEncounter;
    public boolean footTouching;
    public boolean touchingTrap;
    public boolean touchingSaveHolder;

    public float spawnX;
    public float spawnY;
    public float restoreX;
    public float targetX;
    public float targetY;
    public float startX;
    public float startY;
    public float startZ;
    public float goalRegion;
    public float goalBody;
    public float goalMarker;

    public GameScene(int level) {
        levelNumber = level;
        levelIndex = level;
        if (game != null) {
            game.scene = this;
            game.stage = this;
            resultScene = new LevelCompleteScreen(viewport);
        }
        if (context != null) {
            prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
            playGamesPrefs = context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        }
        preferences = prefs;
        attachChild(itemLayer);
        attachChild(effectLayer);
    }

    /**
     * BUILD STEP (not written yet; a later issue): read assets/tmx/level&lt;N&gt;.tmx into map.MapObjects,
     * create the physics world, the player, the HUD and the level's actors from them.
     */
    public void build() {
    }

    @Override
    public int getSceneId() {
        return 3;
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onEnter() {
        build();
        active = true;
    }

    public void addScore(int points) {
        score += points;
        updateHud();
    }

    /** Refreshes the HUD's counters; the HUD itself comes with the build step. */
    public void updateHud() {
    }

    public void refreshHud() {
        updateHud();
    }

    public void refresh() {
        updateHud();
    }

    /** Applies formState to the player; part of the build step's player setup. */
    public void applyForm() {
    }

    /** Ends a won level (the finish flag); delayMs is the length of the finish sequence. */
    public void endLevel(int delayMs) {
        endLevel(false, false);
    }

    /** Ends the level: no more input or counting. */
    public void endLevel(boolean failed, boolean timeUp) {
        finished = true;
        inputEnabled = false;
    }

    /** Lets the level run (again), e.g. after the countdown or the store. */
    public void start() {
        active = true;
        paused = false;
    }

    /** Brings the level's counters back on screen after an overlay changed them. */
    public void resetLevel() {
        updateHud();
    }

    /** Stops the player's star run and its music. */
    public void cancelTransition() {
        if (player != null) {
            player.cancelTransition();
        }
    }

    /** Readies the scene for an actor that has just got its body; part of the build step. */
    public void prepare() {
    }

    /** Puts the player back after a fall; part of the build step's player setup. */
    public void playerFell(boolean died, boolean keepPosition) {
    }

    public void respawnPlayer(boolean died, boolean keepPosition) {
        playerFell(died, keepPosition);
    }

    /** Records an entity that the level's grid holds. */
    public void registerEntity(PhysicsEntity entity, boolean inGrid) {
        registeredEntities.add(entity);
    }

    /** Destroys the bodies bound to the actor and, when detach is set, takes it off the scene. */
    public void releaseBody(Actor actor, boolean detach) {
        if (physicsWorld != null) {
            for (BodyBinding binding : new ArrayList<>(physicsWorld.bindings)) {
                if (binding.actor == actor) {
                    physicsWorld.destroyBody(binding.body);
                }
            }
        }
        if (detach) {
            actor.detachSelf();
        }
    }

    /** Tears the level down before another screen or a new GameScene takes over. */
    public void reset() {
        active = false;
        clearActions();
        clearTimers();
        clearListeners();
        clearChildren();
        actors.clear();
        registeredEntities.clear();
        if (physicsWorld != null) {
            physicsWorld.dispose();
            physicsWorld = null;
        }
    }

    public void restart() {
        reset();
    }

    /**
     * Where the player is against an enemy's sensing range (SENSE_RANGE along x, or along y when
     * vertical), given whether it was in range before.
     */
    public static Sensor.Reading scan(GameScene scene, Actor player, Actor enemy, boolean inRange, boolean vertical) {
        float distance = vertical ? Math.abs(player.y - enemy.y) : Math.abs(player.x - enemy.x);
        if (distance < SENSE_RANGE) {
            return inRange ? Sensor.Reading.INSIDE : Sensor.Reading.ENTERED;
        }
        return inRange ? Sensor.Reading.LEFT : Sensor.Reading.AWAY;
    }
}
