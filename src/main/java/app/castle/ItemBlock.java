/*
 * Map block that the player bumps from below to release its content once. onUpdate returns at once
 * while the block is out of the camera's view. Otherwise it acts only when the scene's bumpEnabled
 * flag is on, the block is not yet collected, and the player overlaps it while rising or still. A
 * bump marks the block collected, turns bumpEnabled off and may write the block into the scene
 * grid. It then reads the first map property to give a coin or spawn a balloon, mushroom, star or
 * diamond, and finally counts the hit, activates trapBody and records a hiddenFound preference.
 */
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

public final class ItemBlock extends GroundedEntity {
    public final GameScene scene;
    /**
     * row and column index the first of the four grid cells the block fills when it registers
     * itself.
     */
    public final int row;
    public final MapObject mapObject;
    public final int column;
    /**
     * collected is set on a bump and never cleared in this class, so each block gives its content
     * at most once.
     */
    public boolean collected = false;

    public ItemBlock(float x, float y, int row, int column, Viewport viewport, FixtureDef fixtureDef, GameScene gameScene, PhysicsWorld physicsWorld, MapObject mapObject, Region region) {
        this.scene = gameScene;
        this.mapObject = mapObject;
        this.row = row;
        this.column = column;
        super(x, y, region, viewport, physicsWorld, fixtureDef);
    }

    @Override
    public final void onUpdate() {
        // Off-screen blocks skip every check, so they are not bumped even while the player
        // overlaps them.
        if (isOutOfView(this.scene.camera)) {
            return;
        }
        // A y velocity of 0 or more means rising or still, so a player falling onto the block does
        // not bump it. Each bump turns bumpEnabled off, and nothing in this class turns it back
        // on.
        if (scene.bumpEnabled && !this.collected && scene.player.overlaps(this) && this.scene.player.body.getLinearVelocity().y >= 0.0f) {
            Actor player = this.scene.player;
            float playerY = player.y;
            float playerHeight = player.height;
            // the player must hit the block from below, roughly centred under it
            if ((playerHeight / 3.0f) * player.scaleY + (playerY - (playerHeight / 2.0f)) < this.y - 32.0f && Math.abs(player.x - this.x) <= 16.0f) {
                // A dead player who passes the position test causes no bump, and collected stays
                // false.
                if (!scene.player.dead) {
                    this.collected = true;
                    scene.bumpEnabled = false;
                    // When gridEnabled is false, the block registers itself in the grid. When it
                    // is true, the block removes itself at the end of the bump instead.
                    if (!scene.gridEnabled) {
                        // the block fills a 2x2 area of grid cells
                        PhysicsEntity[][] grid = scene.grid;
                        // row + 1 and column + 1 must be inside the grid, or these writes throw
                        // ArrayIndexOutOfBoundsException.
                        grid[row][this.column] = this;
                        grid[row][this.column + 1] = this;
                        grid[row + 1][this.column] = this;
                        grid[row + 1][this.column + 1] = this;
                        scene.registerEntity(this, true);
                    }
                    this.solid = false;
                    // The bumped block shows its last tile. For example, a region of 4 tiles gives
                    // frame 3.
                    this.currentFrame = getTileCount() - 1;
                    this.visible = true;
                    PropertyList propertyList = this.mapObject.properties;
                    // A block with no properties gives no item, yet it still counts as hit and
                    // activates trapBody below.
                    if (propertyList.size() != 0) {
                        // Only the first property is read, and its value is cast to String. A
                        // value of another type throws ClassCastException.
                        if (((String) ((Property) propertyList.get(0)).value).equals("coin")) {
                            scene.coins++;
                            scene.updateHud();
                            SoundEffect sound = this.scene.game.coinSound;
                            if (sound != null) {
                                sound.play();
                            }
                            // The second coin sound comes 0.1 s after the first, by a timer added
                            // to this block.
                            addTimer(new TimedAction(0.1f, false, new TimerListener() {
                                @Override
                                public final void onTimer(TimedAction timedAction) {
                                    SoundEffect sound2 = ItemBlock.this.scene.game.coinSound2;
                                    if (sound2 != null) {
                                        sound2.play();
                                    }
                                }
                            }));
                            float coinX = this.x;
                            float coinBottom = (this.height / 2.0f) + this.y + 20.0f;
                            // The coin starts 20 above the block's top edge. For example, y 100
                            // and height 32 give a bottom of 136, and a coin region 16 high puts
                            // its centre at 144.
                            float coinY = (scene.game.coinRegion.getHeight() / 2.0f) + coinBottom;
                            scene.attachChild(new DualPlatform(coinX, coinY, scene.game.coinRegion, scene.viewport));
                            // The coin branch adds 50 to the score on top of the coin count and
                            // HUD update above.
                            this.scene.addScore(50);
                        } else {
                            SoundEffect sound = this.scene.game.coinSound;
                            if (sound != null) {
                                sound.play();
                            }
                            String item = (String) ((Property) propertyList.get(0)).value;
                            int kind = -1;
                            // An unknown name leaves kind at -1, so nothing spawns, though the coin
                            // sound has already played.
                            switch (item) {
                                case "baloon":
                                    kind = 0;
                                    break;
                                case "mush":
                                    kind = 1;
                                    break;
                                case "star":
                                    kind = 2;
                                    break;
                                case "diamond":
                                    kind = 3;
                                    break;
                                default:
                                    break;
                            }
                            if (kind == 0) {
                                float balloonX = this.x;
                                // The balloon is built at y 800 and then moved from its own y to
                                // 160 above the block over 2 seconds.
                                final Balloon balloon = new Balloon(balloonX, 800.0f, scene.game.balloonFrames, scene.viewport);
                                balloon.show();
                                SoundEffect sound2 = this.scene.game.spawnSound;
                                if (sound2 != null) {
                                    sound2.play();
                                }
                                float startY = balloon.y;
                                float targetY = this.y + 160.0f;
                                // When the move finishes, the listener adds a BalloonTimer to the
                                // balloon.
                                ActionSystem.ActionListener listener = new NestedArrivalListener(balloon, this) {
                                    @Override
                                    public final void onActionFinished(ActionEvent actionEvent, Object obj) {
                                        balloon.addTimer(new BalloonTimer(this));
                                    }

                                    @Override
                                    public final void onActionStarted(Object obj) {
                                    }
                                };
                                balloon.addAction(new MoveToAction(2.0f, startY, targetY, listener));
                                // The two scale actions mirror each other's values, and
                                // RepeatAction loops the pair, so the balloon's scale swings back
                                // and forth while it exists.
                                ActionSystem[] pulse = {new ScaleAction(1.0f, 0.95f, 1.05f), new ScaleAction(1.0f, 1.05f, 0.95f)};
                                ActionSequence sequence = new ActionSequence(pulse);
                                balloon.addAction(new RepeatAction(sequence));
                                this.scene.attachChild(balloon);
                            } else if (kind == 1) {
                                SoundEffect sound3 = this.scene.game.hurtSound;
                                if (sound3 != null) {
                                    sound3.play();
                                }
                                // With powerLevel 0, a walking mushroom body spawns 10 above the
                                // block. Any other level spawns a FlaggedAction mushroom on
                                // itemLayer 11 above the block instead.
                                if (scene.player.powerLevel == 0) {
                                    scene.attachChild(new PhysicsWalker(this.x, 10.0f + this.y, scene.game.mushroomFrames, scene.viewport, scene.physicsWorld, BodyFactory.makeFixtureDef(0.0f, 0.0f, 0.0f, false, (short) 4, (short) 129)) {
                                        // This dead flag belongs to the walker and keeps the
                                        // pickup to a single time: it deactivates, sets player
                                        // state 1 and adds 100.
                                        public boolean dead = false;

                                        @Override
                                        public final void onTurn() {
                                            if (!this.dead && ItemBlock.this.scene.player.overlaps(this) && !ItemBlock.this.scene.player.dead) {
                                                deactivate();
                                                this.dead = true;
                                                ItemBlock.this.scene.player.setState(1);
                                                ItemBlock.this.scene.addScore(100);
                                            }
                                        }
                                    });
                                } else {
                                    scene.itemLayer.attachChild(new FlaggedAction(this.x, this.y + 11.0f, scene.game.mushroomRegion, scene.viewport) {
                                        public boolean used = false;

                                        @Override
                                        public final void onTrigger() {
                                            if (!this.used && ItemBlock.this.scene.player.overlaps(this)) {
                                                Player player = ItemBlock.this.scene.player;
                                                // The pickup needs the player at or above the item
                                                // and within half its width plus 10 on x. For
                                                // example, item x 100 and width 20 accept a player x
                                                // strictly between 80 and 120.
                                                if (!player.dead && player.y >= this.y) {
                                                    float playerX = player.x;
                                                    float itemX = this.x;
                                                    float halfWidth = this.width / 2.0f;
                                                    if (playerX + 10.0f > itemX - halfWidth && playerX - 10.0f < halfWidth + itemX) {
                                                        this.visible = false;
                                                        remove();
                                                        deactivate();
                                                        this.done = true;
                                                        this.used = true;
                                                        // powerLevel 0 sets state 1, and a positive level
                                                        // sets state 2. A negative level sets no state but
                                                        // still calls growBig and adds the score.
                                                        int powerLevel = player.powerLevel;
                                                        if (powerLevel == 0) {
                                                            player.setState(1);
                                                        } else if (powerLevel > 0) {
                                                            player.setState(2);
                                                        }
                                                        ItemBlock.this.scene.player.growBig();
                                                        ItemBlock.this.scene.addScore(100);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            } else if (kind == 2) {
                                SoundEffect sound4 = this.scene.game.powerUpSound;
                                if (sound4 != null) {
                                    sound4.play();
                                }
                                float starX = this.x;
                                float starY = this.y + 11.0f;
                                Region starRegion = scene.game.starRegion;
                                Viewport viewport = scene.viewport;
                                scene.itemLayer.attachChild(new PathAction(starX, starY, starRegion, viewport) {
                                    public boolean triggered = false;

                                    @Override
                                    public final void onTick() {
                                        // triggered keeps the star to one pickup, which hides and
                                        // deactivates it, adds 250 and calls startTransition on
                                        // the player.
                                        if (!this.triggered && ItemBlock.this.scene.player.overlaps(this) && !ItemBlock.this.scene.player.dead) {
                                            this.visible = false;
                                            remove();
                                            deactivate();
                                            this.done = true;
                                            this.triggered = true;
                                            ItemBlock.this.scene.addScore(250);
                                            ItemBlock.this.scene.player.startTransition();
                                        }
                                    }
                                });
                            } else if (kind == 3) {
                                SoundEffect sound5 = this.scene.game.powerUpSound;
                                if (sound5 != null) {
                                    sound5.play();
                                }
                                // The diamond sits 1 to the right of the block's centre and 20
                                // above its top edge, as the coin does.
                                float diamondX = 1.0f + this.x;
                                float diamondY = (this.height / 2.0f) + this.y + 20.0f;
                                app.texture.TiledRegion diamondRegion = scene.game.diamondRegion;
                                Viewport viewport = scene.viewport;
                                app.game.entity.TimedAction diamond = new app.game.entity.TimedAction(diamondX, diamondY, diamondRegion, viewport) {
                                    public boolean taken = false;

                                    @Override
                                    public final void onTick() {
                                        // taken keeps the diamond to one pickup, which plays
                                        // powerUpSound again and adds 350.
                                        if (!this.taken && ItemBlock.this.scene.player.overlaps(this) && !ItemBlock.this.scene.player.dead) {
                                            remove();
                                            this.visible = false;
                                            remove();
                                            deactivate();
                                            this.done = true;
                                            this.taken = true;
                                            SoundEffect sound6 = ItemBlock.this.scene.game.powerUpSound;
                                            if (sound6 != null) {
                                                sound6.play();
                                            }
                                            ItemBlock.this.scene.addScore(350);
                                        }
                                    }
                                };
                                this.scene.attachChild(diamond);
                            }
                        }
                    }
                    // This runs on every bump, including blocks with no properties or an item name
                    // that spawns nothing.
                    this.scene.blocksHit++;
                    this.trapBody.setActive(true);
                    // The preference is written only while it is still false, so later bumps skip
                    // the write.
                    if (!scene.prefs.getBoolean("hiddenFound", false)) {
                        scene.prefs.edit().putBoolean("hiddenFound", true).apply();
                    }
                    // With gridEnabled, the block leaves the scene right after its bump instead of
                    // occupying grid cells.
                    if (this.scene.gridEnabled) {
                        remove();
                    }
                }
            }
        }
    }
}
