package app.castle;

import actions.ActionSequence;
import actions.ActionSystem;
import actions.MoveToAction;
import actions.RepeatAction;
import actions.ScaleAction;
import app.sprite.Balloon;
import app.platformer.GroundedEntity;
import app.platformer.PhysicsEntity;
import audio.SoundEffect;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.stage.Actor;
import app.event.ActionEvent;
import graphics.Region;
import app.game.entity.DualPlatform;
import app.game.entity.FlaggedAction;
import app.game.entity.PathAction;
import app.game.entity.PhysicsWalker;
import map.MapObject;
import map.Property;
import map.PropertyList;
import physics.BodyFactory;
import physics.PhysicsWorld;
import timer.TimedAction;
import timer.TimerListener;
import view.Viewport;

/**
 * A block the player bumps from below. On a bump it turns non-solid, shows its last frame and
 * releases the item named by its first map property.
 */
public final class ItemBlock extends GroundedEntity {
    public final GameScene val$gameScene;
    /** The same scene under the name ArrivalCheckNested reads (its balloon's objects.scene). */
    public final GameScene scene;
    public final int val$row;
    public final MapObject val$mapObject;
    public final int val$column;
    public boolean collected = false;

    public ItemBlock(float f, float f2, int i, int i2, Viewport viewport, FixtureDef fixtureDef, GameScene gameScene, PhysicsWorld physicsWorld, MapObject mapObject, Region region) {
        this.val$gameScene = gameScene;
        this.scene = gameScene;
        this.val$mapObject = mapObject;
        this.val$row = i;
        this.val$column = i2;
        super(f, f2, region, viewport, physicsWorld, fixtureDef);
    }

    @Override
    public final void onUpdate() {
        // Culled blocks skip every check, so they can't be bumped off-screen.
        if (isCulled(this.val$gameScene.physics)) {
            return;
        }
        GameScene gameScene = this.val$gameScene;
        // A bump needs the scene's bumpEnabled flag, a block not yet collected, an overlap, and a
        // player y velocity of zero or more.
        if (gameScene.bumpEnabled && !this.collected && gameScene.player.overlaps(this) && this.val$gameScene.player.body.getLinearVelocity().y >= 0.0f) {
            Actor player = this.val$gameScene.player;
            float playerY = player.y;
            float playerHeight = player.height;
            // the player must hit the block from below, roughly centred under it
            if ((playerHeight / 3.0f) * player.scaleY + (playerY - (playerHeight / 2.0f)) < this.y - 32.0f && Math.abs(player.x - this.x) <= 16.0f) {
                GameScene gameScene2 = this.val$gameScene;
                // A dead player overlapping the block collects nothing.
                if (!gameScene2.player.dead) {
                    this.collected = true;
                    // bumpEnabled is a scene flag, so every block stops reacting until something
                    // sets it again.
                    gameScene2.bumpEnabled = false;
                    if (!gameScene2.gridEnabled) {
                        // the block fills a 2x2 area of grid cells
                        PhysicsEntity[][] physicsEntityArr = gameScene2.grid;
                        int i = this.val$row;
                        // row + 1 and column + 1 must lie inside grid, or the writes throw
                        // ArrayIndexOutOfBoundsException.
                        physicsEntityArr[i][this.val$column] = this;
                        physicsEntityArr[i][this.val$column + 1] = this;
                        physicsEntityArr[i + 1][this.val$column] = this;
                        physicsEntityArr[i + 1][this.val$column + 1] = this;
                        gameScene2.registerEntity(this, true);
                    }
                    this.solid = false;
                    // The last frame marks the block as spent.
                    this.currentFrame = lastFrame() - 1;
                    this.visible = true;
                    PropertyList propertyList = this.val$mapObject.properties;
                    // With no properties, no item spawns, but the hit is still counted below.
                    if (propertyList.size() != 0) {
                        // Only the first property is read. Its value is cast to String, so a
                        // non-string value throws ClassCastException.
                        if (((String) ((Property) propertyList.get(0)).value).equals("coin")) {
                            GameScene gameScene3 = this.val$gameScene;
                            gameScene3.coins++;
                            gameScene3.refreshHud();
                            SoundEffect sound = this.val$gameScene.game.coinSound;
                            if (sound != null) {
                                sound.play();
                            }
                            // A second coin sound follows the first after 0.1 s.
                            addTimer(new TimedAction(0.1f, false, new TimerListener() {
                                @Override
                                public final void onFire(TimedAction timedAction) {
                                    SoundEffect sound2 = ItemBlock.this.val$gameScene.game.coinSound2;
                                    if (sound2 != null) {
                                        sound2.play();
                                    }
                                }
                            }));
                            GameScene gameScene4 = this.val$gameScene;
                            float f = this.x;
                            // Example: block y 200, height 32 and coin height 16 put the coin at
                            // 200 + 16 + 20 + 8 = 244.
                            float f2 = (this.height / 2.0f) + this.y + 20.0f;
                            float h = (gameScene4.assets.coinRegion.getHeight() / 2.0f) + f2;
                            GameScene gameScene5 = this.val$gameScene;
                            gameScene4.add(new DualPlatform(f, h, gameScene5.assets.coinRegion, gameScene5.viewport));
                            this.val$gameScene.addScore(50);
                        } else {
                            SoundEffect sound = this.val$gameScene.assets.coinSound;
                            if (sound != null) {
                                sound.play();
                            }
                            String str = (String) ((Property) propertyList.get(0)).value;
                            int c = -1;
                            // An unknown name leaves c at -1, so nothing spawns, though the coin
                            // sound has already played.
                            switch (str) {
                                case "baloon":
                                    c = 0;
                                    break;
                                case "mush":
                                    c = 1;
                                    break;
                                case "star":
                                    c = 2;
                                    break;
                                case "diamond":
                                    c = 3;
                                    break;
                                default:
                                    break;
                            }
                            if (c == 0) {
                                float f2 = this.x;
                                GameScene gameScene6 = this.val$gameScene;
                                // The balloon starts at y 800 and moves over 2 s to 160 above the
                                // block.
                                final Balloon baloonEnemy = new Balloon(f2, 800.0f, gameScene6.game.balloonFrames, gameScene6.viewport);
                                baloonEnemy.activate();
                                SoundEffect sound2 = this.val$gameScene.game.spawnSound;
                                if (sound2 != null) {
                                    sound2.play();
                                }
                                float startY = baloonEnemy.y;
                                float targetY = this.y + 160.0f;
                                ActionSystem.ActionListener listener = new NestedArrivalListener(baloonEnemy, this) {
                                    @Override
                                    public final void onSuccess(ActionEvent actionEvent, Object obj) {
                                        Actor gameEntity = (Actor) obj;
                                        // BalloonTimer is attached only once the move action
                                        // reports success.
                                        baloonEnemy.addTimer(new BalloonTimer(this));
                                    }

                                    @Override
                                    public final void onFailure(Object obj) {
                                        Actor gameEntity = (Actor) obj;
                                    }
                                };
                                baloonEnemy.addAction(new MoveToAction(2.0f, startY, targetY, listener));
                                // The pulse scales 0.95 to 1.05 and back over 1 s each, and it
                                // repeats.
                                ActionSystem[] pulse = {new ScaleAction(1.0f, 0.95f, 1.05f), new ScaleAction(1.0f, 1.05f, 0.95f)};
                                ActionSequence sequence = new ActionSequence(pulse);
                                baloonEnemy.addAction(new RepeatAction(sequence));
                                this.val$gameScene.add(baloonEnemy);
                            } else if (c == 1) {
                                SoundEffect sound3 = this.val$gameScene.game.hurtSound;
                                if (sound3 != null) {
                                    sound3.play();
                                }
                                GameScene gameScene7 = this.val$gameScene;
                                // At power level 0 a walking mushroom spawns. At any other level a
                                // static one appears 11 above the block.
                                if (gameScene7.player.powerLevel == 0) {
                                    gameScene7.attachChild(new PhysicsWalker(this.x, 10.0f + this.y, gameScene7.game.mushroomFrames, gameScene7.viewport, gameScene7.physicsWorld, BodyFactory.makeFixtureDef(0.0f, 0.0f, 0.0f, false, (short) 4, (short) 129)) {
                                        public boolean dead = false;

                                        @Override
                                        public final void onTurn() {
                                            // The dead flag keeps a later overlap from applying
                                            // the pickup twice.
                                            if (!this.dead && ItemBlock.this.val$gameScene.player.overlaps(this) && !ItemBlock.this.val$gameScene.player.dead) {
                                                pickUp();
                                                this.dead = true;
                                                ItemBlock.this.val$gameScene.player.setState(1);
                                                ItemBlock.this.val$gameScene.addScore(100);
                                            }
                                        }
                                    });
                                } else {
                                    gameScene7.entities.add(new FlaggedAction(this.x, this.y + 11.0f, gameScene7.assets.mushroomRegion, gameScene7.viewport) {
                                        public boolean used = false;

                                        @Override
                                        public final void onTrigger() {
                                            if (!this.used && ItemBlock.this.val$gameScene.player.overlaps(this)) {
                                                Player player2 = ItemBlock.this.val$gameScene.player;
                                                // The player must be at or above the item. Example:
                                                // width 32, item x 100 lets the player's x be
                                                // between 74 and 126, both exclusive.
                                                if (!player2.dead && player2.y >= this.y) {
                                                    float f3 = player2.x;
                                                    float f4 = this.x;
                                                    float f5 = this.width / 2.0f;
                                                    if (f3 + 10.0f > f4 - f5 && f3 - 10.0f < f5 + f4) {
                                                        this.visible = false;
                                                        remove();
                                                        hide();
                                                        this.done = true;
                                                        this.used = true;
                                                        app.platformer.Player player3 = ItemBlock.this.val$gameScene.player;
                                                        int i3 = player3.powerLevel;
                                                        // Level 0 goes to state 1 and higher levels to state
                                                        // 2. A negative level changes no state, but growBig
                                                        // still runs.
                                                        if (i3 == 0) {
                                                            player3.setState(1);
                                                        } else if (i3 > 0) {
                                                            player3.setState(2);
                                                        }
                                                        ItemBlock.this.val$gameScene.player.growBig();
                                                        ItemBlock.this.val$gameScene.addScore(100);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            } else if (c == 2) {
                                SoundEffect sound4 = this.val$gameScene.game.powerUpSound;
                                if (sound4 != null) {
                                    sound4.play();
                                }
                                float f3 = this.x;
                                float f4 = this.y + 11.0f;
                                GameScene gameScene8 = this.val$gameScene;
                                Region starRegion = gameScene8.assets.starRegion;
                                Viewport viewport = gameScene8.viewport;
                                BodyFactory.makeFixtureDef(0.0f, 1.0f, 0.0f, false, (short) 4, (short) 129);
                                gameScene8.entities.add(new PathAction(f3, f4, starRegion, viewport) {
                                    public boolean triggered = false;

                                    @Override
                                    public final void onTick() {
                                        // The star gives 250 points and invincibility once. The
                                        // triggered flag blocks repeats.
                                        if (!this.triggered && ItemBlock.this.val$gameScene.player.overlaps(this) && !ItemBlock.this.val$gameScene.player.dead) {
                                            this.visible = false;
                                            remove();
                                            hide();
                                            this.done = true;
                                            this.triggered = true;
                                            ItemBlock.this.val$gameScene.addScore(250);
                                            ItemBlock.this.val$gameScene.player.startTransition();
                                        }
                                    }
                                });
                            } else if (c == 3) {
                                SoundEffect sound5 = this.val$gameScene.game.powerUpSound;
                                if (sound5 != null) {
                                    sound5.play();
                                }
                                float f3 = 1.0f + this.x;
                                float f4 = (this.height / 2.0f) + this.y + 20.0f;
                                GameScene gameScene9 = this.val$gameScene;
                                app.texture.TiledRegion diamondRegion = gameScene9.game.diamondRegion;
                                Viewport viewport = gameScene9.viewport;
                                BodyFactory.makeFixtureDef(0.0f, 0.6f, 0.0f, false, (short) 4, (short) 129);
                                // The diamond spawns 1 right of the block's x and 20 above its
                                // top. Collecting it pays 350 once.
                                app.game.entity.TimedAction diamondEnemy = new app.game.entity.TimedAction(f3, f4, diamondRegion, viewport) {
                                    public boolean taken = false;

                                    @Override
                                    public final void onTick() {
                                        if (!this.taken && ItemBlock.this.val$gameScene.player.overlaps(this) && !ItemBlock.this.val$gameScene.player.dead) {
                                            remove();
                                            this.visible = false;
                                            remove();
                                            hide();
                                            this.done = true;
                                            this.taken = true;
                                            SoundEffect sound6 = ItemBlock.this.val$gameScene.game.powerUpSound;
                                            if (sound6 != null) {
                                                sound6.play();
                                            }
                                            ItemBlock.this.val$gameScene.addScore(350);
                                        }
                                    }
                                };
                                this.val$gameScene.add(diamondEnemy);
                            }
                        }
                    }
                    // Every bump is counted, whether or not an item spawned.
                    this.val$gameScene.blocksHit++;
                    this.trapBody.setActive(true);
                    GameScene gameScene10 = this.val$gameScene;
                    // The flag is written only while it is still false, so later bumps skip the
                    // write.
                    if (!gameScene10.prefs.getBoolean("hiddenFound", false)) {
                        gameScene10.prefs.edit().putBoolean("hiddenFound", true).apply();
                    }
                    // With gridEnabled the block is destroyed. Without it, the block stays
                    // registered in the grid as a spent block.
                    if (this.val$gameScene.gridEnabled) {
                        destroy();
                    }
                }
            }
        }
    }
}
