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
import physics.BodyFactory;
import physics.PhysicsWorld;
import util.Sensor;

/** The level scene: level N's world, player, HUD, counters and flags; the map build step fills it. */
public class GameScene extends app.level.LevelScreen {
    /** How far (px) an enemy senses the player in scan. */
    public static final float SENSE_RANGE = 600f;
    /** Fixture of the static obstacle bodies left above broken blocks: only the enemies (category 8) meet them. */
    public static FixtureDef obstacleFixture = BodyFactory.makeFixtureDef(0f, 0f, 0.2f, false, (short) 1, (short) 8);
    /** The points a coin or an item gives (TimedPickup, QuestionBlock, ItemBlock and their items), a broken brick 10. */
    private static final java.util.Map<String, Integer> POINTS = java.util.Map.of("coin", 50, "mush", 100, "star", 250, "diamond", 350, "brick", 10);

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
    }

    /** The sinking platform under the level's name (LandingCallback, SinkCallback): app.castle.ContactContext extends it. */
    public abstract static class ContactContext extends app.platformer.TriggeredPlatform {
        public ContactContext(float x, float y, graphics.Region region, view.Viewport viewport) {
            super(x, y, region, viewport);
        }
    }

    /**
     * The player as the level knows it (once an inner class of the level): app.castle.Player
     * extends it.
     */
    public abstract static class Player extends app.platformer.Player {
        /** The level the player is in (PlayerBody reads it); app.castle.Player sets it. */
        public GameScene scene;
        /** Set while the player may not collect pickups (TimedPickup reads it). */
        public boolean paused;

        public Player(float x, float y, view.Viewport viewport, camera.Camera camera, PhysicsWorld world,
                FixtureDef fixtureDef, FixtureDef groundFixtureDef, FixtureDef footFixtureDef, int form) {
            super(x, y, viewport, camera, world, fixtureDef, groundFixtureDef, footFixtureDef, form);
            // The level's checks take the feet as y - height / 2 in every form (DropPlatform,
            // CarrierActor, ItemBlock's third of the scaled height above them): the player scales about its feet.
            rotationCenterY = 0f;
        }
    }

    /**
     * The ?-block as the level knows it (once an inner class of the level): app.castle.MovingPlatform
     * extends it. It keeps the scene, map object and grid cell it was built from.
     */
    public abstract static class ItemBlock extends app.platformer.QuestionBlock {
        public GameScene scene;
        public map.MapObject tile;
        public int row;
        public int column;
        public boolean used;
        public boolean coinGiven;
        /** Field initialisers run after QuestionBlock's constructor, so baseY takes the y it set. */
        public float baseY = this.y;

        public ItemBlock(float x, float y, graphics.Region region, view.Viewport viewport, PhysicsWorld world,
                FixtureDef fixtureDef) {
            super(x, y, region, viewport, world, fixtureDef);
        }
    }

    public final int levelNumber;
    public app.castle.Player player;
    /** The player's projectiles, which hurt the enemies they overlap. */
    public final List<Projectile> actors = new ArrayList<>();
    public PhysicsWorld physicsWorld;
    public SharedPreferences prefs;
    public SharedPreferences playGamesPrefs;
    /** The store's coin unlocks (StoreItemButton): mushroom, flower (the player's form), star (the star run), hidden_block. */
    public final SharedPreferences unlocks = context.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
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
    public final List<Body[]> debrisSets = new ArrayList<>();
    public int debrisIndex;

    public int score;
    /** The most the level gives (the stars' measure): its objects' points (buildObject, place) and the 500 a power level 1 adds at the finish. */
    public int maxScore = 500;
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

    /**
     * A star run asked for (app.castle.Player starts the transition on its next unlocked frame, or
     * takes the death path when it has fallen out): asked for by the store's star unlock as the level
     * is built (the star items call startTransition themselves).
     */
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
    public float startCameraX;
    public float startCameraY;
    public float goalX;
    public float goalCameraX;
    public float goalCameraY;

    public GameScene(int level) {
        levelNumber = level;
        game.scene = this;
        resultScene = new LevelCompleteScreen(viewport);
        prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
        playGamesPrefs = context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        attachChild(itemLayer);
        attachChild(effectLayer);
    }

    /** The level's map (read by build). */
    public LevelMap levelMap;
    /** The HUD on the camera: controls and counters, in view coordinates. */
    public ui.Panel hudPanel;
    public DirectionPad directionPad;
    public ActionButton actionButton;
    public TextLabel coinsLabel;
    public TextLabel scoreLabel;
    /** The level countdown (TimeWarningTimer each second), started when the level is ready. */
    public timer.TimedAction clock;
    public CountdownScene countdown;
    public Completion completion;
    public actors.TimedActor boss;
    public GameOverScreen gameOverScreen;
    /** Everything the map built, by object type (the README lists the types). */
    public final java.util.Map<String, List<Actor>> built = new java.util.HashMap<>();
    public boolean isBuilt;
    /** The map's enemies (the boss too): the player stomps them from above or is hurt by them. */
    public final List<actors.EnemyBase> enemyActors = new ArrayList<>();
    /** The map's pipes and where each leads (x, y). */
    public final java.util.Map<Actor, float[]> pipeTargets = new java.util.HashMap<>();
    /** Seconds the player stays safe from enemies after being hurt. */
    public float hurtTime;
    public float levelWidth = 1200f;
    public FixtureDef groundFixture;
    /** Without friction: the platforms that carry their rider by their own x change (SlidingPlatform, Bouncer, CarrierActor). */
    public FixtureDef carrierFixture;
    public FixtureDef enemyFixture;
    /** The world's contact listener: it hands the launching contacts on after the step. */
    public LevelContacts contacts;

    /**
     * The build step: reads assets/tmx/level&lt;N&gt;.tmx, makes the physics world (set on the core,
     * which steps it) with the contact listener, the ground, the player the camera follows, the HUD
     * and the level's actors by object type, then shows the countdown overlay.
     */
    public void build() {
        if (isBuilt) {
            return;
        }
        isBuilt = true;
        try {
            levelMap = LevelMap.load(context, levelNumber);
        } catch (Exception e) {
            throw new IllegalStateException("level map " + levelNumber, e);
        }
        levelWidth = Math.max(1200f, levelMap.width);
        timeLeft = Integer.parseInt(levelMap.property("time", "300"));
        // The coin count carries the saved balance: the store and the results store it back as it is.
        coins = playGamesPrefs.getInt("coinsCollectedGP", 0);
        active = unlocks.getBoolean("star", false);
        backgroundEnabled = true;
        physicsWorld = new PhysicsWorld(new com.badlogic.gdx.math.Vector2(0f, -40f), false);
        contacts = new LevelContacts(this);
        physicsWorld.setContactListener(contacts);
        groundFixture = BodyFactory.makeFixtureDef(0f, 0f, 1f, false, (short) 1, (short) -1);
        carrierFixture = BodyFactory.makeFixtureDef(0f, 0f, 0f, false, (short) 1, (short) -1);
        // Enemies meet the kicked shells too (category 256, BouncingEnemy/FlipEnemy), which launch them.
        // They slide without friction: the patrols and the boss keep the speed their code gives them once.
        enemyFixture = BodyFactory.makeFixtureDef(1f, 0f, 0f, false, (short) 8, (short) (1 | 2 | 8 | 64 | 256));
        camera.setTarget(null);
        camera.setCenter(600f, 352f);
        camera.setLimits(0f, levelWidth, 704f);
        // The backdrop, kept centred on the camera (RespawnListener shows it after a warp).
        shadow = new app.sprite.Ground(600f, 352f, 1200f, 704f, game.backgrounds.get(0), viewport);
        shadow.zIndex = -10;
        attachChild(shadow);
        // The layers the constructor attached (a screen may be emptied when it is shown): behind the player.
        for (Actor layer : new Actor[] {itemLayer, effectLayer}) {
            if (layer.parent != this) {
                layer.detachSelf();
                attachChild(layer);
            }
        }
        map.MapObject start = null;
        for (map.MapObject object : levelMap.objects) {
            if ("player".equals(object.type)) {
                start = object;
            }
        }
        spawnX = start != null ? start.x + start.width / 2f : 200f;
        spawnY = 704f - (start != null ? start.y + start.height / 2f : 300f);
        joinSounds();
        createPlayer(spawnX, spawnY);
        for (map.MapObject object : levelMap.objects) {
            if (!"player".equals(object.type)) {
                buildObject(object);
            }
        }
        createBullets();
        BlockSetup.prepare(this); // the block grid and the debris a broken brick throws
        buildHud();
        music = levelNumber % 10 == 0 ? game.castleMusic : game.world1Music;
        if (game.music != null && game.music != music) {
            game.music.pause();
        }
        if (music != null) {
            music.rewind();
            music.play();
        }
        game.inLevel = true;
        game.currentLevel = levelNumber;
        showCountdown();
        updateHud();
    }

    /** One map object: its type picks the first-commit level class (README, "Level maps"). */
    public void buildObject(map.MapObject o) {
        String type = o.type == null ? "ground" : o.type;
        // The most the object gives (maxScore, the stars' measure): a coin, a block's or hidden block's item once, a brick.
        maxScore += POINTS.getOrDefault(LevelMap.value(o.properties, "item", LevelMap.value(o.properties, "kind", type)), 0);
        float cx = o.x + o.width / 2f;
        float cy = 704f - o.y - o.height / 2f;
        app.screen.Game g = game;
        com.badlogic.gdx.physics.box2d.BodyDef.BodyType dynamic = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        com.badlogic.gdx.physics.box2d.BodyDef.BodyType kinematic = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        Actor actor = null;
        switch (type) {
            case "ground": {
                app.platformer.GroundFactory.buildGround(o, physicsWorld, groundFixture, groundFixture);
                groups.Group tile = new groups.Group(cx, cy, o.width, o.height, viewport);
                tile.setTexture(textures.Textures.ground);
                actor = tile;
                break;
            }
            case "pipe": {
                // A pipe: solid ground (a copy without its properties: GroundFactory would take the first
                // as a slope); standing on it shows the down button (ActionButton), which
                // sinks the player into it and brings it out at x = property "to" (RespawnAction).
                app.platformer.GroundFactory.buildGround(new map.MapObject(o.name, "pipe", o.x, o.y, o.width, o.height),
                        physicsWorld, groundFixture, groundFixture);
                groups.Group pipe = new groups.Group(cx, cy, o.width, o.height, viewport);
                pipe.setTexture(textures.Textures.button);
                pipeTargets.put(pipe, new float[] {number(o, "to", cx + 600f), number(o, "toY", 500f)});
                actor = pipe;
                break;
            }
            case "coin":
                actor = new Pickup(this, cx, cy, g.coinRegion, viewport);
                break;
            case "block":
                // Solid ground to the player, its foot and the items ("ground" user data, category 1).
                actor = new app.castle.MovingPlatform(cx, cy, row(o), column(o), viewport, groundFixture, this, physicsWorld, o, g.bonusBlockRegion);
                break;
            case "hidden": {
                // Unseen (unless the store's hidden_block unlock shows it) and passable until bumped: the bump shows it and turns on its trap body.
                app.castle.ItemBlock hidden = new app.castle.ItemBlock(cx, cy, row(o), column(o), viewport, groundFixture, this, physicsWorld, o, g.standDestBlockRegion);
                hidden.visible = unlocks.getBoolean("hidden_block", false);
                hidden.groundBody.setActive(false);
                actor = hidden;
                break;
            }
            case "trap":
                actor = new TrapTrigger(this, cx, cy, g.destroyBlockRegion, viewport, physicsWorld, groundFixture);
                break;
            case "platform":
                actor = new SlidingPlatform(cx, cy, number(o, "range", 4), 0, viewport, kinematic, carrierFixture, player, this, camera, physicsWorld, g.platformsRegion);
                break;
            case "lift":
                actor = new VerticalPlatform(cx, cy, number(o, "range", 4), 0, viewport, kinematic, groundFixture, player, this, camera, physicsWorld, g.platformsRegion);
                ((VerticalPlatform) actor).rangePx = cy + number(o, "range", 4) * 32f; // PlatformMover reads a lift's range as its top y
                break;
            case "drop":
                actor = new DropPlatform(cx, cy, 0, viewport, kinematic, groundFixture, player, this, camera, physicsWorld, g.platformsRegion);
                break;
            case "spring":
                // The ground's fixture with mass: the seesaw tilts on its pivot (groundFixture has density 0: no rotational inertia).
                actor = new Spring(cx, cy, 0, viewport, dynamic, BodyFactory.makeFixtureDef(1f, 0f, 1f, false, (short) 1, (short) -1),
                        this, physicsWorld, g.trampolineRegion);
                break;
            case "goomba":
                actor = new Goomba(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.beetleRegion);
                break;
            case "snail":
                actor = new Snail(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.snailRegion);
                break;
            case "turtle":
                actor = new Turtle(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.turtleRegion);
                break;
            case "crab":
                actor = new Crab(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.crabRegion);
                break;
            case "bee":
                actor = new Bee(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.beeRegion);
                ((Bee) actor).bodyType = kinematic; // it flies by its moves; a dynamic body rising fast counts as launched (EnemyBase)
                break;
            case "flyer":
                actor = new Flyer(cx, cy, viewport, kinematic, enemyFixture, this, camera, physicsWorld, g.vBirdRegion);
                break;
            case "ghost":
                actor = new Ghost(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.spiderRegion);
                break;
            case "boss":
                joinBossSounds();
                boss = new actors.TimedActor(cx, cy, g.bossRegion, viewport, physicsWorld, dynamic, enemyFixture, camera,
                        Math.max(1, Math.min(8, levelNumber / 10)), player, this) {
                    /** The boss's death animation is over: it leaves the level and the level music comes back. */
                    @Override
                    public void onFinish() {
                        visible = false;
                        GameScene.this.releaseBody(this, false);
                        GameScene.this.inEncounter = false;
                        if (GameScene.this.music != null && !GameScene.this.finished) {
                            GameScene.this.music.play();
                        }
                    }

                    /**
                     * The attack of kinds 7 and 8 (their PhaseScript timers call it; the constructor's
                     * call comes before the fight and does nothing): the boss throws a bone.
                     */
                    @Override
                    public void configure() {
                        if (activated) {
                            GameScene.this.throwBone(this);
                        }
                    }

                    /** Like the level's other enemies: each live fireball that touches the boss hurts it. */
                    @Override
                    public void onBehave() {
                        for (int i = 0; i < GameScene.this.actors.size(); i++) {
                            Projectile shot = GameScene.this.actors.get(i);
                            if (!dead && shot.body.isActive() && overlaps(shot)) {
                                launchDir = (int) (GameScene.this.player.x - x);
                                updateState();
                                shot.onBehave();
                            }
                        }
                    }
                };
                actor = boss;
                break;
            case "warp": {
                // A launch pad (JumpTrigger): crossing its middle sends the player up and, after the
                // rise, to x = property "to" (PipeEntryCallback, RespawnListener), the camera there.
                app.sprite.Ground pad = new app.sprite.Ground(cx, cy, g.cloudsBonusRegion, viewport);
                float to = number(o, "to", cx + 1200f);
                startX = to;
                startCameraX = to - 64f;
                startCameraY = 352f;
                pad.addStepListener(new JumpTrigger(new TriggerContext(new TriggerContext.Outer(this), pad)));
                actor = pad;
                break;
            }
            case "goal":
                completion = new Completion(this, levelNumber / 10, cx, cy, g.flagWavingRegion, viewport);
                // A balloon ride (ArrivalCheck, respawnAt) ends over the ground 400 px before the flag:
                // the player comes down there (goalX), the camera centred on it (goalCameraX + 64, goalCameraY).
                goalX = cx - 400f;
                goalCameraX = goalX - 64f;
                goalCameraY = 352f;
                actor = completion;
                break;
            // The kinds no other map type creates (README, "Level maps").
            case "slime":
                actor = new Slime(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.frogRegion);
                break;
            case "worm":
                actor = new Worm(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.cactusRegion);
                break;
            case "wasp":
                actor = new Wasp(cx, cy, viewport, kinematic, enemyFixture, this, camera, physicsWorld, g.birdRegion);
                break;
            case "mole":
                actor = new Mole(cx, cy, viewport, kinematic, enemyFixture, this, camera, physicsWorld, g.hedgehogRegion);
                break;
            case "fish":
                actor = new Fish(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.seaFishRegion);
                break;
            case "bat":
                actor = new Bat(cx, cy, viewport, dynamic, enemyFixture, this, camera, physicsWorld, g.fallBlockEnemyRegion);
                break;
            case "turret": {
                // A fire bubble (TurretSpawner): once the level runs (spawning) it leaps to y 600 and
                // back, again and again; touching it hurts the player.
                actor = new actors.TurretSpawner(cx, cy, g.castleFireballRegion, viewport, camera) {
                    @Override
                    protected void onBehave() {
                        if (spawned && !GameScene.this.player.dead && GameScene.this.player.overlaps(this)) {
                            GameScene.this.hurtPlayer();
                        }
                    }
                };
                break;
            }
            case "wave": {
                // Where the level's boss sends a minion (sendWave, property "kind"): when the camera
                // comes within 704 px, so that the minion starts at once.
                final String kind = LevelMap.value(o.properties, "kind", "walk");
                final Actor marker = new Actor();
                marker.setPosition(cx, cy);
                marker.addStepListener(new listeners.StepListener() {
                    @Override
                    public void step(float dt) {
                        if (!marker.removed && cx - camera.getCenterX() < 704f) {
                            marker.removed = true;
                            sendWave(kind, cx, cy);
                        }
                    }
                });
                actor = marker;
                break;
            }
            // Platforms and traps (README, "Level maps").
            case "zigzag":
                // Its x only: the zig-zag lift starts at y 50, in a gap, and climbs four 130 px legs.
                actor = new Bouncer(cx, levelNumber, viewport, kinematic, carrierFixture, this, camera, physicsWorld, g.platformsRegion);
                break;
            case "lifts": {
                // A column of five lifts going down through a gap, each back on top below y -50.
                app.platformer.KinematicPlatform[] lifts = new app.platformer.PlatformSpawner().createPlatforms(o, g.platformsRegion,
                        viewport, physicsWorld, groundFixture, camera, levelNumber);
                for (int i = 0; i < lifts.length - 1; i++) {
                    place(type, lifts[i]);
                }
                actor = lifts[lifts.length - 1];
                break;
            }
            case "rotating":
                // Four platforms on chains round (cx, cy); the constructor adds the chains, hub and parts.
                actor = new CarrierActor(cx, cy, levelNumber, viewport, kinematic, carrierFixture,
                        player, this, camera, physicsWorld, g.platformsRegion);
                break;
            case "sinking":
                actor = new app.castle.ContactContext(this, cx, cy, g.trampolineRegion, viewport);
                break;
            case "swing":
                actor = new actors.MovingPlatform(cx, cy, g.platformsRegion, viewport, camera, false) {
                    @Override
                    public void onUpdate() {
                    }
                };
                break;
            case "fallblock":
                actor = new actors.FallingBlock(cx, cy, viewport, kinematic, enemyFixture, this, camera, physicsWorld, g.fallBlockEnemyRegion) {
                    @Override
                    public void onBehave() {
                    }
                };
                break;
            case "falltrap":
                actor = new actors.AbstractFallingActor(cx, cy, viewport, kinematic, enemyFixture, this, camera, physicsWorld, g.sawRegion) {
                    @Override
                    public void onBehave() {
                    }
                };
                break;
            case "crusher":
                // It drops property "range" tiles and rises back to its place, again and again (actors.Crusher).
                actor = new actors.Crusher(cx, cy, cy - number(o, "range", 4) * 32f, g.fallBlockEnemyRegion, viewport);
                break;
            default:
                return;
        }
        place(type, actor);
    }

    /** A built actor in the level: an enemy among the enemies, in the item layer unless its constructor placed it, under its type in built. */
    private void place(String type, Actor actor) {
        if (actor instanceof actors.EnemyBase enemy) {
            enemyActors.add(enemy);
            maxScore += 100; // a kill
        }
        if (actor.parent == null) {
            itemLayer.attachChild(actor);
        }
        built.computeIfAbsent(type, k -> new ArrayList<>()).add(actor);
    }

    private static int row(map.MapObject o) {
        return (int) (o.y / 32f);
    }

    private static int column(map.MapObject o) {
        return (int) (o.x / 32f);
    }

    /** The object's number property of that name ("range" of a platform, "to" of a warp or pipe), or the fallback. */
    private static float number(map.MapObject o, String name, float fallback) {
        return Float.parseFloat(LevelMap.value(o.properties, name, String.valueOf(fallback)));
    }

    /**
     * One minion of a wave the level's boss sends (EnemyWave: the minions share the boss's turning
     * flag): "scroll" and "walk" (FollowingEnemy) spin leftwards at x, "switch" (BulletEnemy) drops
     * 800 px. Each is made where it starts, in view: a BulletEnemy not started within 0.1 s
     * (ActivateCallback) retreats.
     */
    public void sendWave(String kind, float x, float y) {
        if (boss == null) {
            return;
        }
        EnemyWave wave = new EnemyWave(boss);
        com.badlogic.gdx.physics.box2d.BodyDef.BodyType kinematic = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody;
        place(kind, switch (kind) {
            case "scroll" -> new ScrollEnemy(wave, x, y, game.sawRegion, viewport, physicsWorld, kinematic, enemyFixture, camera);
            case "switch" -> new SwitchingEnemy(wave, x, y, game.bossBoneRegion, viewport, physicsWorld, kinematic, enemyFixture, camera);
            default -> new WalkingEnemy(wave, x, y, game.snowballRegion, viewport, physicsWorld, kinematic, enemyFixture, camera);
        });
    }

    /** The player at its start (centre x, y), with its body, foot sensor and left wall line; the camera follows it. */
    public void createPlayer(float x, float y) {
        FixtureDef bodyFixture = BodyFactory.makeFixtureDef(1f, 0f, 1f, false, (short) 2, (short) 1995);
        FixtureDef lineFixture = BodyFactory.makeFixtureDef(0f, 0f, 0f, false, (short) 256, (short) 2);
        FixtureDef footFixture = BodyFactory.makeFixtureDef(0f, 0f, 0f, true, (short) 2, (short) 1);
        // The form the player finished the last level in (SaveStateCommand's "playerState"), small (0) at first,
        // at least the form a store unlock gives: big (1) by the mushroom, fireballs (2) by the flower.
        playerStateInLevel = Math.max(prefs.getInt("playerState", 0), unlocks.getBoolean("flower", false) ? 2 : unlocks.getBoolean("mushroom", false) ? 1 : 0);
        player = new app.castle.Player(this, x, y, viewport, camera, physicsWorld, bodyFixture, lineFixture, footFixture,
                playerStateInLevel);
        // The level starts at power level 1 (LevelStartCallback's rule): walking and jumping need it.
        player.powerLevel = 1;
        player.hasLanded = true;
        player.zIndex = 5;
        attachChild(player);
        camera.setTarget(player);
        core.physicsWorld = physicsWorld;
    }

    /** The player's fireball pool (SwitchButton launches the first inactive one in form 2). */
    public void createBullets() {
        // It meets the ground only: an enemy takes it by overlap (its onBehave spends the fireball), also
        // the boss's minions, whose body sits half a width behind their sprite (FollowingEnemy).
        FixtureDef bulletFixture = BodyFactory.makeFixtureDef(1f, 0f, 0f, false, (short) 64, (short) 1);
        for (int i = 0; i < 2; i++) {
            PatrolBody bullet = new PatrolBody(this, game.flameBulletRegion, viewport, physicsWorld, bulletFixture);
            actors.add(bullet);
            effectLayer.attachChild(bullet);
        }
    }

    /** The HUD on the camera: d-pad, run/jump pad, launch, pause, store and shop buttons, time, coins and score. */
    public void buildHud() {
        hudPanel = new ui.Panel();
        hudPanel.backgroundEnabled = false;
        hudPanel.touchAreaBinding = true;
        leftArrow = new ActorWithBody(80f, 150f, game.dPadButtonRegion, viewport);
        rightArrow = new ActorWithBody(280f, 150f, game.dPadButtonRegion, viewport);
        rightArrow.setFlipped(true);
        leftBarrier = new BaseActor(930f, 110f, game.shotButtonRegion, viewport);
        rightBarrier = new BaseActor(1110f, 110f, game.jumpArrowRegion, viewport);
        directionPad = new DirectionPad(this, viewport);
        SwitchButton switchButton = new SwitchButton(this, viewport);
        actionButton = new ActionButton(this, 600f, game.downButtonRegion, viewport);
        actionButton.visible = false; // shown on a pipe (updatePipes)
        ExitButton exitButton = new ExitButton(this, game.pauseButtonRegion, viewport);
        StoreButton storeButton = new StoreButton(this, game.storeSmallButton, viewport);
        ShopButton shopButton = new ShopButton(this, 420f, game.plusCoinsButtonRegion, viewport);
        hud = new TextLabel(960f, 650f, game.smallFont, "time\n000000", viewport);
        hud.sound = game.coinSound;
        coinsLabel = new TextLabel(250f, 668f, game.smallFont, "x 000000", viewport);
        scoreLabel = new TextLabel(700f, 668f, game.smallFont, "000000000", viewport);
        Actor[] parts = {directionPad, leftArrow, rightArrow, switchButton, leftBarrier, rightBarrier, actionButton,
                exitButton, storeButton, shopButton, hud, coinsLabel, scoreLabel};
        for (Actor part : parts) {
            hudPanel.attachChild(part);
        }
        Actor[] touched = {directionPad, switchButton, actionButton, exitButton, storeButton, shopButton};
        for (Actor area : touched) {
            hudPanel.registerTouchArea(area);
        }
        camera.setHud(hudPanel);
    }

    /**
     * The level's sounds (and the overlays' title font) under the names the level code uses, joined
     * to the ones AssetLoadCallback loads (one value, one name): set only where nothing set them.
     */
    public void joinSounds() {
        app.screen.Game g = game;
        if (g.launchSound == null) g.launchSound = g.jumpSound;
        if (g.hurrySound == null) g.hurrySound = g.runningTimeSound;
        if (g.growSound == null) g.growSound = g.mushroomCatchSound;
        if (g.shrinkSound == null) g.shrinkSound = g.playerDecreaseSound;
        if (g.switchSound == null) g.switchSound = g.shotSound;
        if (g.bumpSound == null) g.bumpSound = g.hitBlockSound;
        if (g.breakSound == null) g.breakSound = g.blockDestroyedSound;
        if (g.sproutSound == null) g.sproutSound = g.mushroomAppearSound;
        if (g.itemSound == null) g.itemSound = g.mushroomCatchSound;
        if (g.pauseSound == null) g.pauseSound = g.clickSound;
        // The coin of a ?-block sounds 0.1 s after the bump (CoinTimerListener, CoinBurstListener);
        // the balloon's and the diamond's own sounds under the hidden block's and DiamondItem's names.
        if (g.resetSound == null) g.resetSound = g.coinSound;
        if (g.spawnSound == null) g.spawnSound = g.balloonSound;
        if (g.startSound == null) g.startSound = g.diamondSound;
        if (g.transitionMusic == null) g.transitionMusic = g.starBonusMusic;
        if (g.titleFont == null) g.titleFont = g.largeFont;
    }

    /** The boss fight's sounds: the encounter effect is the boss sound SceneController loaded for this level. */
    public void joinBossSounds() {
        app.screen.Game g = game;
        audio.SoundEffect bossSound = g.boss1WalkSound != null && levelNumber <= 20 ? g.boss1WalkSound
                : g.boss2StartFightSound != null && levelNumber <= 40 ? g.boss2StartFightSound
                : g.boss5Sound != null && levelNumber == 50 ? g.boss5Sound
                : g.boss6AttackSound != null && levelNumber == 60 ? g.boss6AttackSound : g.boss7CatchSound;
        if (bossSound == null) {
            bossSound = g.runningTimeSound;
        }
        // The names the boss code plays (PhaseScript, TimedActor, the edge callbacks) for the boss
        // sounds SceneController loaded, where nothing set them (hitSound, kind 5's, is the traps'
        // sound too, and stays theirs).
        if (g.runSound == null) g.runSound = g.boss1WalkSound;
        if (g.firstLoopSound == null) g.firstLoopSound = g.boss1WalkSound;
        if (g.slideSound == null) g.slideSound = g.boss2WalkSound;
        if (g.secondLoopSound == null) g.secondLoopSound = g.boss2WalkSound;
        if (g.turnSound == null) g.turnSound = g.boss2GroundSound;
        if (g.stompSound == null) g.stompSound = g.boss2JumpSound;
        if (g.fallSound == null) g.fallSound = g.boss6AttackSound;
        if (g.defeatSound == null) g.defeatSound = g.explosionSound;
        g.encounterEffect = bossSound;
        if (core.currentEffect == null) {
            core.currentEffect = bossSound;
        }
    }

    /**
     * A bone thrown by the boss (kinds 7 and 8): a spinning ScrollEnemy of the boss's wave that flies
     * left from the boss's front; like the other enemies it hurts the player, or is stomped or shot.
     */
    public void throwBone(actors.TimedActor thrower) {
        ScrollEnemy bone = new ScrollEnemy(new EnemyWave(thrower), thrower.x - thrower.width / 2f, thrower.y, game.bossBoneRegion, viewport,
                physicsWorld, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody, enemyFixture, camera);
        enemyActors.add(bone);
        itemLayer.attachChild(bone);
        if (game.boss7ShotSound != null) {
            game.boss7ShotSound.play();
        }
    }

    /** The down button shows only while the player stands on a pipe, whose exit becomes the launch target. */
    public void updatePipes() {
        boolean onPipe = false;
        for (java.util.Map.Entry<Actor, float[]> pipe : pipeTargets.entrySet()) {
            if (!player.isLaunching && player.onGround && player.isStandingOn(pipe.getKey())) {
                targetX = pipe.getValue()[0];
                targetY = pipe.getValue()[1];
                onPipe = true;
            }
        }
        actionButton.visible = onPipe || player.isLaunching;
    }

    /**
     * The player reached the flag: the flag waves (its end runs LevelFinishHandler: results, saved
     * stars), and the player, held by a kinematic body, walks on into the castle and fades
     * (LevelStartCallback, TransitionListener, SaveStateCommand).
     */
    public void reachGoal() {
        completion.done = true;
        player.stopHorizontal();
        player.directionHeld = false;
        player.inputLocked = true;
        player.body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody);
        player.body.setLinearVelocity(0f, 0f);
        if (clock != null) {
            clock.finished = true;
        }
        player.addAction(new actions.MoveToAction(0.5f, player.y, player.y, new app.platformer.LevelStartCallback(player, this)));
        completion.animate(new long[] {150, 150, 150, 150, 150, 150}, false, new actors.LevelFinishHandler(completion));
    }

    /**
     * The player touches an enemy (LevelContactListener's touchingSaveHolder; the contact itself is
     * disabled): falling onto it from above knocks it out and bounces the player; any other touch
     * hurts the player, who shrinks (tryShrink) or, already small, dies.
     */
    public void touchEnemies() {
        for (actors.EnemyBase enemy : enemyActors) {
            if (enemy.dead || !enemy.visible || !player.overlaps(enemy)) {
                continue;
            }
            // Falling, not standing: a player standing beside a low enemy is above its centre too, and
            // resting contacts leave it a small downward speed (PlayerBody adds 1.5 m/s to any fall).
            if (player.body.getLinearVelocity().y < 0f && player.y > enemy.y && !player.onGround) {
                if (enemy == boss) {
                    boss.launchDir = (int) (player.x - boss.x);
                    boss.updateState();
                } else {
                    // A stomp is updateState with launchDir 0: the kinds retreat (tickLife counts the
                    // kill), a shell rests or is kicked, a bee falls; a stomp that kills scores 100.
                    enemy.launchDir = 0;
                    enemy.updateState();
                    if (enemy.dead) {
                        addScore(100);
                    }
                }
                player.body.setLinearVelocity(player.body.getLinearVelocity().x, player.jumpSpeed / 2f);
                hurtTime = Math.max(hurtTime, 0.5f); // the bounce rises out of the enemy: that overlap is no side contact
                return;
            }
            if (hurtTime <= 0f) {
                hurtPlayer();
                return;
            }
        }
    }

    /** The player is hurt unless in its safe time or star run (isInvincible): it shrinks (tryShrink) or, already small, dies. */
    public void hurtPlayer() {
        if (hurtTime <= 0f && !player.isInvincible) {
            hurtTime = 2f;
            if (player.tryShrink() == 0) {
                playerFell(true, true);
            }
        }
    }

    /**
     * The pause and game-over overlays lay out around the view's centre (their root's lower left;
     * buttons at (-200, -250) ... (120, 250)): they go where the camera looks, and the game-over
     * panel, built hidden, shows (its root fades in).
     */
    @Override
    public void showScreen(ui.Panel child, boolean modalUpdate, boolean modalTouch) {
        super.showScreen(child, modalUpdate, modalTouch);
        if (child instanceof PauseScreen || child instanceof GameOverScreen) {
            child.setPosition(camera.getCenterX() + camera.getWidth() / 2f, camera.getCenterY() + camera.getHeight() / 2f);
            child.visible = true;
        }
    }

    /** The countdown overlay at the start; ScrollAction slides it open after 1 s and marks the level ready. */
    public void showCountdown() {
        countdown = new CountdownScene(game, viewport);
        countdown.menu = countdown;
        showScreen(countdown, false, false);
        addTimer(new timer.TimedAction(1f, false, new ScrollAction(countdown)));
    }

    /** The level runs: the overlay goes and the time starts counting down (TimeWarningTimer each second). */
    public void onReady() {
        if (childScene == countdown) {
            clearChildScene();
        }
        clock = new timer.TimedAction(1f, true, new TimeWarningTimer(this));
        addTimer(clock);
        // Nothing else in the code sets it: the fire bubbles (TurretSpawner) start once the level runs.
        spawning = true;
    }

    @Override
    public void update(float dt) {
        if (contacts != null) {
            contacts.flush();
        }
        super.update(dt);
        if (!isBuilt) {
            return;
        }
        // Paused or over (an overlay shown with modalUpdate): the level's own logic waits too.
        if (childScene != null && childModalUpdate) {
            return;
        }
        if (ready && clock == null) {
            onReady();
        }
        if (!finished) {
            playTime += dt;
        }
        shadow.setX(camera.getCenterX());
        // Back on the ground and not rising: the jump pad may jump again (SwitchButton needs jumpCount 0).
        if (player.onGround && player.body.getLinearVelocity().y <= 0.01f) {
            player.jumpCount = 0L;
            player.jumpRising = false;
            player.isPaused = false;
        }
        // RespawnListener (a warp's end) gives the body back and unlocks input but leaves isLaunching set.
        if (player.isLaunching && !player.inputLocked && player.body.getType() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody) {
            player.isLaunching = false;
        }
        hurtTime = Math.max(0f, hurtTime - dt);
        updatePipes();
        if (touchingSaveHolder && !finished && !player.dead) {
            touchEnemies();
        }
        if (completion != null && completion.done && player.body.getType() == com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody) {
            // The finish walk moves the sprite (PositionMove): the held body goes along with it.
            player.body.setTransform(player.x / 32f, player.body.getPosition().y, 0f);
        }
        if (completion != null && !completion.done && !player.dead && player.x >= completion.x - completion.width / 2f) {
            reachGoal();
        }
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
    }

    public void addScore(int points) {
        score += points;
        updateHud();
    }

    /** Refreshes the HUD's counters (coins, score). */
    public void updateHud() {
        if (coinsLabel != null) {
            coinsLabel.setText("x " + coins);
        }
        if (scoreLabel != null) {
            scoreLabel.setText(String.valueOf(score));
        }
    }

    /** Applies formState to the player; part of the build step's player setup. */
    public void applyForm() {
    }

    /** Ends a won level (the finish flag); delayMs is the length of the finish sequence. */
    public void endLevel(int delayMs) {
        endLevel(false, false);
    }

    /** Ends the level: no more input or counting; a failed level (fall, time up) shows the game-over overlay. */
    public void endLevel(boolean failed, boolean timeUp) {
        finished = true;
        inputEnabled = false;
        if (failed && !levelEnded) {
            levelEnded = true;
            if (player != null) {
                player.dying = true;
                player.dead = true;
                player.inputLocked = true;
                player.directionHeld = false;
            }
            if (music != null) {
                music.stop();
            }
            if (game.gameOverSound != null) {
                game.gameOverSound.play();
            }
            gameOverScreen = new GameOverScreen(camera, game, viewport, this, core, levelNumber,
                    timeUp ? "Time up" : "Game over");
            showScreen(gameOverScreen, true, true);
        }
    }

    /**
     * Lets the level run again after the store (StoreBackButton). It leaves active alone: that is
     * the star-run request, which app.castle.Player would act on every unlocked frame.
     */
    public void start() {
        paused = false;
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

    /** The player fell out of the level (PlayerBody) or died: the level is lost (game-over overlay). */
    public void playerFell(boolean died, boolean keepPosition) {
        if (player != null && !keepPosition) {
            player.body.setLinearVelocity(0f, 0f);
            player.body.setActive(false);
        }
        endLevel(true, false);
    }

    /** ItemBlock's call for an entity that the level's grid holds: the grid itself is enough, nothing reads a list of them. */
    public void registerEntity(PhysicsEntity entity, boolean inGrid) {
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
        if (core.physicsWorld == physicsWorld) {
            core.physicsWorld = null;
        }
        if (hudPanel != null && camera.hud == hudPanel) {
            camera.setHud(null);
        }
        if (player != null && camera.target == player) {
            camera.setTarget(null);
        }
        if (music != null) {
            music.stop();
        }
        clearActions();
        clearTimers();
        clearListeners();
        clearChildren();
        actors.clear();
        if (physicsWorld != null) {
            physicsWorld.dispose();
            physicsWorld = null;
        }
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
