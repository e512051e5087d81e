/*
 * Block actor that reacts to the player hitting it from below. update detects the hit and then,
 * depending on the tile's properties, pays out coins, spawns an item, bumps the block or breaks it
 * into debris. bumpBlock moves the block with actions and raises slideBody for the duration;
 * ResetListener or HitListener, attached to those actions, return slideBody to restY and
 * deactivate it. A property list of size one marks a plain brick, and a second entry names the
 * block's content. Scene state such as canBump, coins, itemLayer and debrisIndex is read and
 * written here.
 */
package app.platformer;

import actions.ActionSystem;
import actions.ActionSequence;
import actions.DelayedAction;
import actions.MoveToAction;
import actions.RepeatAction;
import actions.ScaleAction;
import app.castle.ArrivalListener;
import app.castle.ResetCallback;
import app.castle.ResetFlagListener;
import app.castle.LevelResetCallback;
import app.castle.LevelStartTrigger;
import app.castle.GameScene;
import app.castle.ExitTrigger;
import app.castle.GoalTrigger;
import app.castle.ScorePickup;
import app.game.entity.DualPlatform;
import app.texture.TiledRegion;
import app.level.LevelScreen;
import graphics.Region;
import map.PropertyList;
import physics.BodyFactory;
import physics.PhysicsWorld;
import audio.SoundEffect;
import app.sprite.Balloon;
import app.sprite.DebrisPiece;
import app.sprite.BaseActor;
import app.stage.Actor;
import timer.TimedAction;
import view.Viewport;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Block actor with two static bodies tagged "ground". groundBody holds the block up at rest.
 * slideBody stays inactive except while a bump is under way. update() casts this to
 * app.castle.MovingPlatform, so every subclass must be one or the first update throws
 * ClassCastException.
 */
public abstract class QuestionBlock extends BaseActor
{
    public Body      groundBody;
    public Body      slideBody;
    public int       level;
    /**
     * Physics-world y of groundBody at construction. ResetListener and HitListener move slideBody
     * back to this height after every bump.
     */
    public float     restY;
    /**
     * The value -999 means not yet recorded. On its first bump, bumpBlock stores the actor's pixel
     * y here, and every later bump animates from that same height. This means a bump started while
     * the block is still moving still returns it to its original place.
     */
    public float     startY = -999;

    public QuestionBlock(float x, float y,
            Region region, Viewport viewport,
            PhysicsWorld physicsWorld,
            FixtureDef fixtureDef)
    {
        super(x, y, region, viewport);
        this.solid = true;

        // Both bodies are built from the same fixture definition and carry the same "ground" tag,
        // so contacts treat them alike.
        this.groundBody = BodyFactory.create(physicsWorld, this,
                BodyDef.BodyType.StaticBody, fixtureDef);
        this.groundBody.setUserData("ground");

        this.slideBody = BodyFactory.create(physicsWorld, this,
                BodyDef.BodyType.StaticBody, fixtureDef);
        this.slideBody.setUserData("ground");
        this.slideBody.setActive(false);

        // Read after creation so restY reflects wherever BodyFactory placed groundBody.
        this.restY = this.groundBody.getPosition().y;
    }

    /**
     * Animates a hit. With breaking false, slideBody is raised 10 / 32 = 0.3125 physics units and
     * two MoveToActions, each given 0.1, take the block from startY to startY + 20 and back;
     * ResetListener then lowers slideBody. With breaking true, the block is hidden, slideBody is
     * raised 15 / 32 = 0.46875 units, and HitListener runs after a 0.1 delay. Both branches cast
     * this to GameScene.ItemBlock, so any other subclass throws ClassCastException here.
     */
    public final void bumpBlock(boolean breaking)
    {
        if (startY == -999) startY = y;

        if (!breaking) {
            slideBody.setActive(true);
            Vector2 pos = slideBody.getPosition();
            slideBody.setTransform(pos.x, pos.y + 10 / 32f, 0);
            ActionSystem bump = new ActionSequence(
                    new MoveToAction(0.1f, this.startY, this.startY + 20),
                    new MoveToAction(0.1f, this.startY + 20, this.startY,
                            new ResetListener((GameScene.ItemBlock) this))
                    );
            this.addAction(bump);
        } else {
            this.visible = false;
            slideBody.setActive (true);
            Vector2 pos = slideBody.getPosition();
            slideBody.setTransform(pos.x, pos.y + 15 / 32f, 0);
            ActionSystem bump = new DelayedAction(0.1f,
                    new HitListener((GameScene.ItemBlock) this));
            this.addAction(bump);
        }
    }

    @Override
    public final void update(float dt)
    {
        super.update(dt);
        app.castle.MovingPlatform block = (app.castle.MovingPlatform) this;
        // Blocks outside the camera view skip all hit checks.
        if (!block.isOutOfView(block.scene.camera)) {
            GameScene scene = block.scene;
            // A successful hit below clears canBump, so after one block reacts no block responds
            // until canBump is set true again.
            if (scene.canBump) {
                GameScene.Player player = scene.player;
                // block.y == block.baseY excludes a block still moving through a bump, and used
                // blocks never qualify.
                int form = player.formIndex;
                // the player has to touch the block while not falling
                if ((form > 0 && !block.used && block.y == block.baseY
                        || form == 0 && !block.used && block.y == block.baseY)
                        && player.overlaps(block)
                        && block.scene.player.body.getLinearVelocity().y >= 0) {
                    // The hit must come from below and near the centre. For example, with block.x
                    // 100 and width 32, the player's x must lie strictly between 84 and 116.
                    Actor hitter = block.scene.player;
                    // hit from below, close to the block's centre
                    if (hitter.y < block.y && Math.abs(hitter.x - block.x) < block.width / 2) {
                        GameScene hitScene = block.scene;
                        Player hitPlayer = hitScene.player;
                        // A finished player triggers nothing, and in that case canBump stays set.
                        if (!hitPlayer.isFinished) {
                            PropertyList properties = block.tile.properties;
                            hitScene.canBump = false;
                            // A player with formIndex above 0 marks a plain single-property block
                            // used; the same hit breaks it further down.
                            if (hitPlayer.formIndex > 0 && properties.size() == 1) {
                                block.used = true;
                            }
                            // properties.get(1) holds the content name, and its value is cast to
                            // String for the comparison.
                            if (properties.size() > 1) {
                                if (((String) properties.get(1).value).equals("coin")) {
                                    // A multi-coin block pays out on every hit and is never marked
                                    // used here. The ResetFlagListener scheduled below runs 3 s
                                    // after each hit.
                                    // The block keeps this flag as facingRight: true when built,
                                    // cleared by ResetFlagListener 3 s after a
                                    // coin hit, so a coin block pays on every hit for those 3 s.
                                    if (block.facingRight) {
                                        SoundEffect bumpSound = block.scene.game.bumpSound;
                                        if (bumpSound != null) {
                                            bumpSound.play();
                                        }
                                        GameScene coinScene = block.scene;
                                        // Each paying coin hit adds one coin, refreshes the HUD,
                                        // schedules LevelResetCallback 0.1 s later, spawns a coin
                                        // popup and adds 50 points.
                                        coinScene.coins++;
                                        coinScene.updateHud();
                                        LevelResetCallback coinListener = new LevelResetCallback(block);
                                        block.addTimer(new TimedAction(0.1f, false, coinListener));
                                        GameScene popupScene = block.scene;
                                        float popupX = block.x;
                                        float blockY = block.y;
                                        // The popup is centred above the block top. For example, y
                                        // 100, block height 32 and coin height 32 give 100 + 16 +
                                        // 20 + 16 = 152.
                                        float blockTop = block.height / 2 + blockY + 20;
                                        float popupY = popupScene.game.coinRegion.getHeight() / 2 + blockTop;
                                        LevelScreen screen = block.scene;
                                        Region coinRegion = screen.game.coinRegion;
                                        Viewport viewport = screen.viewport;
                                        // coinRegion must be a TiledRegion for this cast to
                                        // succeed.
                                        popupScene.attachChild(new DualPlatform(popupX, popupY, (TiledRegion) coinRegion, viewport));
                                        block.scene.addScore(50);
                                    } else {
                                        // zIndex is derived from the level as (level + 1) * 3 - 2.
                                        // For example, level 0 gives 1 and level 2 gives 7.
                                        block.zIndex = (block.level + 1) * 3 - 2;
                                        block.used = true;
                                        // coinGiven makes this final coin pay out only once, even
                                        // if this branch is reached again.
                                        if (!block.coinGiven) {
                                            GameScene coinScene = block.scene;
                                            coinScene.coins++;
                                            coinScene.updateHud();
                                            SoundEffect bumpSound = block.scene.game.bumpSound;
                                            if (bumpSound != null) {
                                                bumpSound.play();
                                            }
                                            ResetCallback coinListener = new ResetCallback(block);
                                            block.addTimer(new TimedAction(0.1f, false, coinListener));
                                            GameScene popupScene = block.scene;
                                            float popupX = block.x;
                                            float blockY = block.y;
                                            float blockTop = block.height / 2 + blockY + 20;
                                            float popupY = popupScene.game.coinRegion.getHeight() / 2 + blockTop;
                                            LevelScreen screen = block.scene;
                                            Region coinRegion = screen.game.coinRegion;
                                            Viewport viewport = screen.viewport;
                                            popupScene.attachChild(new DualPlatform(popupX, popupY, (TiledRegion) coinRegion, viewport));
                                            block.scene.addScore(50);
                                            block.coinGiven = true;
                                        }
                                    }
                                } else {
                                    SoundEffect bumpSound = block.scene.game.bumpSound;
                                    if (bumpSound != null) {
                                        bumpSound.play();
                                    }
                                    // A name that matches no case still plays the bump sound and,
                                    // below, still marks the block used, but spawns nothing.
                                    String item = (String) properties.get(1).value;
                                    switch (item) {
                                        case "baloon": {
                                            float balloonX = block.x;
                                            LevelScreen screen = block.scene;
                                            TiledRegion frames = screen.game.balloonFrames;
                                            Viewport viewport = screen.viewport;
                                            // The balloon starts at y 800 and is moved over 2 to
                                            // block.y + 160, while a repeating scale pulse
                                            // alternates between 0.95 and 1.05. ArrivalListener is
                                            // told when the move finishes.
                                            Balloon balloon = new Balloon(balloonX, 800, frames, viewport);
                                            balloon.show();
                                            SoundEffect balloonSound = block.scene.game.balloonSound;
                                            if (balloonSound != null) {
                                                balloonSound.play();
                                            }
                                            float fromY = balloon.y;
                                            float toY = block.y + 160;
                                            ArrivalListener riseListener = new ArrivalListener(block, balloon);
                                            balloon.addAction(new MoveToAction(2, fromY, toY, riseListener));
                                            ActionSystem[] pulse = {new ScaleAction(1, 0.95f, 1.05f), new ScaleAction(1, 1.05f, 0.95f)};
                                            ActionSequence pulseSequence = new ActionSequence(pulse);
                                            balloon.addAction(new RepeatAction(pulseSequence));
                                            block.scene.attachChild(balloon);
                                            break;
                                        }
                                        case "mush": {
                                            SoundEffect sproutSound = block.scene.game.sproutSound;
                                            if (sproutSound != null) {
                                                sproutSound.play();
                                            }
                                            GameScene itemScene = block.scene;
                                            // A formIndex 0 player gets the physics-driven
                                            // mushroom (ExitTrigger). Any larger form gets a power-up
                                            // (GoalTrigger) instead.
                                            if (itemScene.player.formIndex == 0) {
                                                float itemX = block.x;
                                                float itemY = 10 + block.y;
                                                TiledRegion frames = itemScene.game.mushroomFrames;
                                                Viewport viewport = itemScene.viewport;
                                                PhysicsWorld world = itemScene.physicsWorld;
                                                FixtureDef def = BodyFactory.makeFixtureDef(0, 0, 0, false, (short) 4, (short) 129);
                                                ExitTrigger mushroom = new ExitTrigger(block, itemX, itemY, frames, viewport, world, def);
                                                // The mushroom gets its own physics body from the
                                                // scene's world, built with the fixture definition
                                                // made just above.
                                                block.scene.itemLayer.attachChild(mushroom);
                                            } else {
                                                float itemX = block.x;
                                                float itemY = block.y + 11;
                                                TiledRegion region = itemScene.game.powerUpRegion;
                                                Viewport viewport = itemScene.viewport;
                                                GoalTrigger powerUp = new GoalTrigger(block, itemX, itemY, region, viewport);
                                                block.scene.itemLayer.attachChild(powerUp);
                                            }
                                            break;
                                        }
                                        case "star": {
                                            SoundEffect itemSound = block.scene.game.itemSound;
                                            if (itemSound != null) {
                                                itemSound.play();
                                            }
                                            // The star and the diamond are both placed one pixel
                                            // right of the block's x.
                                            float itemX = block.x + 1;
                                            float itemY = block.y + 11;
                                            LevelScreen screen = block.scene;
                                            Region region = screen.game.starRegion;
                                            Viewport viewport = screen.viewport;
                                            ScorePickup star = new ScorePickup(block, itemX, itemY, region, viewport);
                                            block.scene.itemLayer.attachChild(star);
                                            break;
                                        }
                                        case "diamond": {
                                            SoundEffect itemSound = block.scene.game.itemSound;
                                            if (itemSound != null) {
                                                itemSound.play();
                                            }
                                            float itemX = block.x + 1;
                                            float blockY = block.y;
                                            // The diamond uses the same height rule as the coin
                                            // popup without the coin term. For example, y 100 and
                                            // height 32 give 100 + 16 + 20 = 136.
                                            float itemY = block.height / 2 + blockY + 20;
                                            LevelScreen screen = block.scene;
                                            TiledRegion region = screen.game.diamondRegion;
                                            Viewport viewport = screen.viewport;
                                            LevelStartTrigger diamond = new LevelStartTrigger(block, itemX, itemY, region, viewport);
                                            // Unlike the mushroom, power-up and star, the diamond
                                            // is attached to the scene itself rather than to
                                            // itemLayer.
                                            block.scene.attachChild(diamond);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }
                            // This second test on the same properties performs the physical bump
                            // after the payout chosen above.
                            if (properties.size() > 1) {
                                if (((String) properties.get(1).value).equals("coin")) {
                                    block.bumpBlock(false);
                                    ResetFlagListener resetListener = new ResetFlagListener(block);
                                    // Every coin hit schedules its own ResetFlagListener 3 s
                                    // later.
                                    block.addTimer(new TimedAction(3, false, resetListener));
                                } else {
                                    // Item blocks are spent after one hit. zIndex becomes level *
                                    // 3 + 1, so level 1 gives 4.
                                    block.used = true;
                                    block.bumpBlock(false);
                                    block.zIndex = block.level * 3 + 1;
                                }
                            } else {
                                // For a single-property block, a player with formIndex above 0
                                // breaks it, while formIndex 0 only bumps it.
                                GameScene breakScene = block.scene;
                                if (breakScene.player.formIndex > 0) {
                                    // Breaking counts the brick, adds 10 points and hides the
                                    // block through bumpBlock(true).
                                    breakScene.bricksBroken++;
                                    breakScene.addScore(10);
                                    block.bumpBlock(true);
                                    SoundEffect breakSound = block.scene.game.breakSound;
                                    if (breakSound != null) {
                                        breakSound.play();
                                    }
                                    GameScene debrisScene = block.scene;
                                    float blockX = block.x;
                                    float blockY = block.y;
                                    int blockLevel = block.level;
                                    // Debris body sets are used round-robin. With three sets,
                                    // debrisIndex runs 0, 1, 2, 0, so each set is reused every
                                    // third break.
                                    Body[] bodies = debrisScene.debrisSets.get(debrisScene.debrisIndex);
                                    debrisScene.debrisIndex = (debrisScene.debrisIndex + 1) % debrisScene.debrisSets.size();
                                    // throw the four fragments out from the block's corners
                                    for (int i = 0; i < bodies.length; i++) {
                                        Body body = bodies[i];
                                        ((DebrisPiece) body.getUserData()).zIndex = (blockLevel + 1) * 3 - 1;
                                        if (i == 0) {
                                            // Offsets of 16 px are divided by 32 into physics
                                            // units. For example, blockX 100 and blockY 100 put
                                            // this fragment at (2.625, 3.625).
                                            body.setTransform((blockX - 16) / 32, (16 + blockY) / 32, 0);
                                            body.setLinearVelocity(-2, 17);
                                            body.setAngularVelocity(7);
                                        } else if (i == 1) {
                                            body.setTransform((blockX + 16) / 32, (16 + blockY) / 32, 0);
                                            body.setLinearVelocity(2, 17);
                                            body.setAngularVelocity(-7);
                                        } else if (i == 2) {
                                            body.setTransform((blockX - 16) / 32, (blockY - 16) / 32, 0);
                                            body.setLinearVelocity(-2, 14);
                                            body.setAngularVelocity(7);
                                        } else {
                                            body.setTransform((blockX + 16) / 32, (blockY - 16) / 32, 0);
                                            body.setLinearVelocity(2, 14);
                                            body.setAngularVelocity(-7);
                                        }
                                    }
                                    block.scene.releaseBody(block, false);
                                    int row = block.row;
                                    // row > 1 keeps row - 2 a valid grid index.
                                    if (row > 1) {
                                        GameScene gridScene = block.scene;
                                        // When the grid cell at row - 2 in this column is
                                        // empty, a static body tagged "enemy_obstacle" is added
                                        // above the broken block. With y = 100 and width 32 it
                                        // sits at 132.
                                        if (gridScene.grid[row - 2][block.column] == null) {
                                            PhysicsWorld world = gridScene.physicsWorld;
                                            float obstacleX = block.x;
                                            float obstacleY = block.y;
                                            BodyFactory.createBox(world, obstacleX, block.width / 2 + obstacleY + 16, 64, 32,
                                                    BodyDef.BodyType.StaticBody, GameScene.obstacleFixture)
                                                    .setUserData("enemy_obstacle");
                                        }
                                    }
                                } else {
                                    // A player with formIndex 0 only bumps the brick. It is not
                                    // marked used, so it can be bumped again.
                                    SoundEffect bumpSound = breakScene.game.bumpSound;
                                    if (bumpSound != null) {
                                        bumpSound.play();
                                    }
                                    block.bumpBlock(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
