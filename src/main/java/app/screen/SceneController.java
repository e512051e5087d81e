/*
 * Switches between the game's screens and loads the image atlases and boss sounds each screen
 * needs. Each switching method first shows the loading screen, frees atlases the next screen won't
 * use, and then registers a one-off timed callback. That callback runs about 0.1 s later on the
 * core's update loop, builds or reloads the atlases, creates the new screen and hands it to
 * setScreen. All loaded assets live as fields on the shared Game.Instance, so what one call loads
 * or unloads is what later calls and screens find there.
 */
package app.screen;

import app.castle.GameScene;
import app.castle.LevelSelectScreen;
import app.castle.LoadingScreen;
import app.castle.MainMenuScreen;
import app.castle.StageScene;

import app.graphics.RegionFactory;

import core.GameCore;
import timer.TimedAction;
import timer.TimerListener;
import app.graphics.PixelFormat;
import app.graphics.Texture;
import app.graphics.TextureBuffer;
import app.graphics.GraphicsException;
import app.graphics.Point;
import app.audio.AssetLoader;

import java.io.IOException;

/**
 * A single instance is kept in the static field instance. Screen fields stay null until a
 * switching method or other code fills them.
 */
public final class SceneController {
	/**
	 * The sound files are chosen by level number before anything else happens. For example, 30
	 * loads the four boss2 sounds, 70 falls through to the multiples-of-ten branch and loads the
	 * two boss7 sounds, and 25 loads no sounds at all.
	 */
	public void showLevel(final GameCore core, final int levelNumber) {
		// The loading screen is refreshed and shown at once, so it is already visible when the
		// timed callback does the slow atlas work.
		loadingScreen.updateProgress();
		setScreen(loadingScreen);

		// Levels 10 and 20 are tested before the general multiples-of-ten branch, so they get the
		// boss1 sound rather than the boss7 pair.
		if (levelNumber == 10 || levelNumber == 20) {
			// The asset base path is shared state, so each sound branch sets it to "mfx/" right
			// before its load calls.
			AssetLoader.setAssetBasePath("mfx/");
			try {
				// Only the first sound field of a group is checked. That group's other sounds are
				// loaded in the same block, so a later level that uses the same boss skips the
				// whole group.
				if (Game.Instance.boss1WalkSound == null) {
					Game.Instance.boss1WalkSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss1_walk.mp3");
				}
			} catch (IOException e) {
				// A failed sound load is only printed, and showLevel goes on to switch to the
				// level.
				e.printStackTrace();
			}
		} else if (levelNumber == 30 || levelNumber == 40) {
			AssetLoader.setAssetBasePath("mfx/");
			try {
				if (Game.Instance.boss2WalkSound == null) {
					Game.Instance.boss2WalkSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss2_walk.mp3");
					Game.Instance.boss2GroundSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss2_ground.mp3");
					Game.Instance.boss2JumpSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss2_jump.mp3");
					Game.Instance.boss2StartFightSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss2_start_fight.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (levelNumber == 50) {
			AssetLoader.setAssetBasePath("mfx/");
			try {
				if (Game.Instance.boss5Sound == null) {
					Game.Instance.boss5Sound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss5_sound.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (levelNumber == 60) {
			AssetLoader.setAssetBasePath("mfx/");
			try {
				if (Game.Instance.boss6AttackSound == null) {
					Game.Instance.boss6AttackSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss6_attack.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (levelNumber % 10 == 0) {
			AssetLoader.setAssetBasePath("mfx/");
			try {
				if (Game.Instance.boss7CatchSound == null) {
					Game.Instance.boss7CatchSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss7_catch.mp3");
					Game.Instance.boss7ShotSound = AssetLoader.load(Game.Instance.core.getSoundSource(), Game.Instance.activity, "boss7_shot.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The menu and level-select atlases are unloaded before the level atlases are built.
		// FadeOutListener loads menuTexture again before the main menu returns.
		Game.Instance.menuTexture.unload();
		// System.gc() is only a request to the JVM to collect garbage. It is placed after each
		// unload.
		java.lang.System.gc();
		Game.Instance.levelSelectTexture.unload();
		java.lang.System.gc();

		// Loading runs 0.1 s later, so the loading screen is shown before the heavy atlas work
		// starts.
		core.registerUpdateHandler(new TimedAction(0.1f, false, new TimerListener() {
			@Override
			public void onTimer(TimedAction action) {
				// The callback removes its own TimedAction from the core's handlers first, so its
				// work is done only once.
				core.updateHandlers.remove(action);

				// ########## GRAPHICS LOADING ##########
				if ((Game.Instance.spriteTexture1 == null) && (Game.Instance.spriteTexture2 == null) && (Game.Instance.spriteTexture3 == null)) {
					Game.Instance.spriteTexture1 = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);
					Game.Instance.spriteTexture2 = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);
					Game.Instance.spriteTexture3 = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);
					Game.Instance.backgroundTexture = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);
					// iconTexture, bonusBackTexture and littleBlockTexture are locals. After this
					// block they can be reached only through the regions created on them.
					Texture iconTexture = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);
					Game.Instance.bossTexture = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);
					Texture bonusBackTexture = new Texture(Game.Instance.activity.engine.textureManager, 1024, 512, PixelFormat.STANDARD);
					Texture littleBlockTexture = new Texture(Game.Instance.activity.engine.textureManager, 256, 512, PixelFormat.BLOCK_TILES);

					// Every region file name below resolves under "gfx/game/" until another
					// setBasePath call changes the shared path. showLevelSelect sets
					// "gfx/level_select/".
					RegionFactory.setBasePath("gfx/game/");

					// On each texture, the region calls come before that texture's build call.
					// Build and load happen in the try block further down.
					Game.Instance.bonusBlockRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "bonusblock.png", 6, 1);

					Game.Instance.destroyBlockRegion = RegionFactory.createTiledRegion(littleBlockTexture, Game.Instance.activity, "destroyblock_new.png", 3, 3);
					Game.Instance.standDestBlockRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "stand_dest_block.png", 3, 1);

					Game.Instance.mushroomRegion = RegionFactory.createRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "mushroom.png");
					Game.Instance.balloonRegion = RegionFactory.createRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "baloon.png");
					// The same two images under the block items' names (QuestionBlock, ItemBlock: tiled, 1 x 1).
					Game.Instance.balloonFrames = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "baloon.png", 1, 1);
					Game.Instance.mushroomFrames = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "mushroom.png", 1, 1);
					// powerUpRegion is the same object as mushroomFrames, not a separate region.
					Game.Instance.powerUpRegion = Game.Instance.mushroomFrames;
					RegionFactory.createRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "underground_bonus_back.png"); // never used
					Game.Instance.flowerShotRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "flower_shot.png", 4, 1);
					Game.Instance.bonusStarRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "bstar.png", 4, 1);
					Game.Instance.coinRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "coin.png", 4, 1);
					Game.Instance.diamondRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "diamond.png", 2, 1);
					Game.Instance.flameBulletRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "flame_bullet.png", 4, 1);

					Game.Instance.cloudsBonusRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "clouds_bonus.png", 2, 1);
					TextureBuffer seaBackBuffer = new TextureBuffer(Game.Instance.activity.engine.textureManager, 16, 512, PixelFormat.BACKGROUND_STRIP);
					// The sea background goes into its own TextureBuffer, which is loaded directly
					// with no build step.
					Game.Instance.seaBackRegion = RegionFactory.createBufferRegion(seaBackBuffer, Game.Instance.activity, "sea_back.png");
					seaBackBuffer.load();

					RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "moving_platform.png", 1, 1); // never used
					Game.Instance.platformsRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "platforms_2.png", 1, 5);
					Game.Instance.platformCircleRegion = RegionFactory.createRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "platform_circle.png");
					Game.Instance.swimBubbleRegion = RegionFactory.createRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "swim_bubble.png");
					Game.Instance.plusCoinsButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "plus_coins_button.png", 2, 1);
					Game.Instance.resumeButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "resume_button.png", 2, 1);
					Game.Instance.restartButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "restart_button.png", 2, 1);
					// Several regions here go on spriteTexture2 or spriteTexture3 rather than
					// spriteTexture1, so they are built and loaded with those textures.
					Game.Instance.selectLevelButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "selectlevel_button.png", 2, 1);
					Game.Instance.starRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "star.png", 2, 1);
					Game.Instance.trampolineRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "trampoline.png", 1, 3);

					Game.Instance.beetleRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "beetle.png", 9, 1);
					Game.Instance.snowballRegion = RegionFactory.createTiledRegion(iconTexture, Game.Instance.activity, "snowball.png", 1, 1);
					Game.Instance.eggRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "egg.png", 2, 1);
					Game.Instance.frogRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "frog.png", 5, 1);
					Game.Instance.spiderRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "spider.png", 3, 1);
					Game.Instance.cannonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "cannon.png", 5, 1);
					Game.Instance.fallBlockEnemyRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "fall_block_enemy.png", 3, 2);

					Game.Instance.flyingFishRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "flying_fish.png", 2, 1);
					Game.Instance.snailRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "snail.png", 5, 1);
					Game.Instance.vBirdRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "vbird.png", 5, 1);
					Game.Instance.seaBombRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "sea_bomb.png", 5, 1);
					Game.Instance.seaFishRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "sea_fish.png", 5, 1);
					Game.Instance.crabRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "crab.png", 5, 1);
					Game.Instance.octopusRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "octopus.png", 3, 1);
					Game.Instance.beeRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "bee.png", 7, 1);
					Game.Instance.castleFinishRegion = RegionFactory.createRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "castle_finish.png");
					Game.Instance.hedgehogRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "hedgehog.png", 3, 1);
					Game.Instance.turtleRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "turtle.png", 4, 1);
					Game.Instance.birdRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture2, Game.Instance.activity, "bird.png", 2, 5);

					Game.Instance.jumpArrowRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "jump_arrow.png", 2, 1);
					Game.Instance.downButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "down_button.png", 2, 1);
					Game.Instance.shotButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture1, Game.Instance.activity, "shot_button.png", 2, 1);
					Game.Instance.dPadRegion = RegionFactory.createRegion(Game.Instance.spriteTexture3, Game.Instance.activity, "d_pad.png");
					Game.Instance.dPadButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture3, Game.Instance.activity, "dpad_button.png", 2, 1);
					Game.Instance.playerRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture3, Game.Instance.activity, "player.png", 9, 4);
					Game.Instance.pauseButtonRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture3, Game.Instance.activity, "pause_button.png", 2, 1);
					Game.Instance.arrowRegion = RegionFactory.createTiledRegion(Game.Instance.spriteTexture3, Game.Instance.activity, "arrow_150.png", 2, 1);

					// The chain, bone, cactus, saw, flag and fireball regions all share
					// iconTexture.
					Game.Instance.chainRegion = RegionFactory.createRegion(iconTexture, Game.Instance.activity, "chain.png");
					Game.Instance.chain2Region = RegionFactory.createRegion(iconTexture, Game.Instance.activity, "chain2.png");
					Game.Instance.bossBoneRegion = RegionFactory.createTiledRegion(iconTexture, Game.Instance.activity, "boss_bone.png", 1, 1);
					Game.Instance.cactusRegion = RegionFactory.createTiledRegion(iconTexture, Game.Instance.activity, "cactus.png", 4, 1);
					Game.Instance.sawRegion = RegionFactory.createTiledRegion(iconTexture, Game.Instance.activity, "saw.png", 1, 1);
					Game.Instance.flagStandRegion = RegionFactory.createRegion(Game.Instance.spriteTexture3, Game.Instance.activity, "flag_stand.png");
					Game.Instance.flagWavingRegion = RegionFactory.createTiledRegion(iconTexture, Game.Instance.activity, "flag_waving2.png", 2, 1);
					Game.Instance.castleFireballRegion = RegionFactory.createTiledRegion(iconTexture, Game.Instance.activity, "castle_fireball.png", 5, 1);
					Game.Instance.underBonusBackgroundRegion = RegionFactory.createRegion(bonusBackTexture, Game.Instance.activity, "background_under_bonus.png");
					// The overlays' buttons read these names; each is joined to the loaded image of its role.
					Game g = Game.Instance;
					g.homeButtonRegion = g.centerButtonRegion = g.selectLevelButtonRegion;
					g.retryButtonRegion = g.restartButtonRegion;
					g.nextButtonRegion = g.resumeButtonRegion;
					g.leftArrowRegion = g.rightArrowRegion = g.leftButtonRegion = g.rightButtonRegion = g.arrowRegion;
					g.soundRegion = g.pauseLeftRegion = g.effectsButton;
					g.musicRegion = g.pauseRightRegion = g.soundButton;
					g.menuRegion = g.pauseJumpRegion = g.storeSmallButton;

					try {
						// Each texture is built and then loaded, in sequence. If one build throws
						// a GraphicsException, the textures after it in this block are neither
						// built nor loaded, and the catch ignores the error.
						Game.Instance.spriteTexture1.build(new Point<>(1, 1));
						Game.Instance.spriteTexture1.load();
						Game.Instance.spriteTexture2.build(new Point<>(1, 1));
						Game.Instance.spriteTexture2.load();
						Game.Instance.spriteTexture3.build(new Point<>(1, 1));
						Game.Instance.spriteTexture3.load();
						iconTexture.build(new Point<>(1, 1));
						iconTexture.load();
						// bonusBackTexture and backgroundTexture are built with Point(0, 0),
						// bossTexture with Point(1, 0), and the other textures with Point(1, 1).
						bonusBackTexture.build(new Point<>(0, 0));
						bonusBackTexture.load();
						littleBlockTexture.build(new Point<>(1, 1));
						littleBlockTexture.load();
					} catch (GraphicsException e) {
					}
				} else {
					// This path assumes the sprite textures already hold their regions from an
					// earlier call, so only load is called.
					Game.Instance.spriteTexture1.load();
					Game.Instance.spriteTexture2.load();
					Game.Instance.spriteTexture3.load();
				}

				// The boss sheet is chosen on every call by level range. For example, 15 gives
				// boss1.png, 30 gives boss2.png, 55 gives boss3.png, and 61 or higher gives
				// boss4.png. Numbers of 20 or less, including 0 and negatives, give boss1.png.
				if (levelNumber <= 20) {
					Game.Instance.bossRegion = RegionFactory.createTiledRegion(Game.Instance.bossTexture, Game.Instance.activity, "boss1.png", 5, 2);
				} else if (levelNumber <= 40) {
					Game.Instance.bossRegion = RegionFactory.createTiledRegion(Game.Instance.bossTexture, Game.Instance.activity, "boss2.png", 4, 2);
				} else if (levelNumber <= 60) {
					Game.Instance.bossRegion = RegionFactory.createTiledRegion(Game.Instance.bossTexture, Game.Instance.activity, "boss3.png", 4, 2);
				} else {
					Game.Instance.bossRegion = RegionFactory.createTiledRegion(Game.Instance.bossTexture, Game.Instance.activity, "boss4.png", 4, 4);
				}

				try {
					// Unlike the sprite textures, bossTexture is built and loaded on every call,
					// right after that call's boss region is added to it.
					Game.Instance.bossTexture.build(new Point<>(1, 0));
					Game.Instance.bossTexture.load();
				} catch (GraphicsException e) {
				}
				
				// the background texture is only rebuilt when the level's background type changes
				boolean backgroundChanged = false;
				// Multiples of ten are tested first, so level 20 gets the castle background (id 7)
				// while level 19 gets the desert one (id 1).
				if (levelNumber%10 == 0) {
					if (Game.Instance.backgroundId != 7) {
						// The backgrounds list is cleared before adding, so it holds only the one
						// region for the current background type.
						Game.Instance.backgrounds.clear();
						Game.Instance.backgrounds.add(RegionFactory.createRegion(Game.Instance.backgroundTexture, Game.Instance.activity, "background_castle.png"));
						backgroundChanged = true;
						Game.Instance.backgroundId = 7;
					}					
				} else if (levelNumber <= 20) { // DESERT
					if (Game.Instance.backgroundId != 1) {
						Game.Instance.backgrounds.clear();
						Game.Instance.backgrounds.add(RegionFactory.createRegion(Game.Instance.backgroundTexture, Game.Instance.activity, "background_desert1.png"));
						backgroundChanged = true;
						Game.Instance.backgroundId = 1;
					}
				} else if (levelNumber <= 40) { // JUNGLE
					if (Game.Instance.backgroundId != 2) {
						Game.Instance.backgrounds.clear();
						Game.Instance.backgrounds.add(RegionFactory.createRegion(Game.Instance.backgroundTexture, Game.Instance.activity, "background_rainforest1.png"));
						backgroundChanged = true;
						Game.Instance.backgroundId = 2;
					}
				} else if (levelNumber <= 60) { // WEST
					if (Game.Instance.backgroundId != 4) {
						Game.Instance.backgrounds.clear();
						Game.Instance.backgrounds.add(RegionFactory.createRegion(Game.Instance.backgroundTexture, Game.Instance.activity, "background_wildwest1.png"));
						backgroundChanged = true;
						Game.Instance.backgroundId = 4;
					}
				} else { // CAVEs
					if (Game.Instance.backgroundId != 5) {
						Game.Instance.backgrounds.clear();
						Game.Instance.backgrounds.add(RegionFactory.createRegion(Game.Instance.backgroundTexture, Game.Instance.activity, "background_lavacave1.png"));
						backgroundChanged = true;
						Game.Instance.backgroundId = 5;
					}
				}

				// If the background did not change, load is called on the texture as it was last
				// built, with the region from the earlier call still in the backgrounds list.
				if (backgroundChanged){
					try {
						Game.Instance.backgroundTexture.build(new Point<>(0, 0));
						Game.Instance.backgroundTexture.load();
					} catch (GraphicsException e) {
					}
				} else {
					Game.Instance.backgroundTexture.load();
				}

				// The name GameScene here refers to the imported app.castle class. The screen
				// fields are declared with the type app.scene.GameScene. A new scene replaces
				// gameScreen on every call.
				SceneController.this.gameScreen = new GameScene(levelNumber);
				SceneController.this.setScreen(SceneController.this.gameScreen);
			}
		}));
	}

	/**
	 * Level select follows the same pattern as showLevel: show the loading screen at once, then
	 * build or reload its atlas in a one-off callback about 0.1 s later.
	 */
	public void showLevelSelect(final GameCore core) {
		loadingScreen.updateProgress();
		setScreen(loadingScreen);
		// gameScreen is cleared here, so while level select is showing, no level scene is held in
		// this field.
		gameScreen = null;

		// Only the menu atlas is unloaded here. The game atlases from a previous level stay as
		// they are.
		Game.Instance.menuTexture.unload();
		java.lang.System.gc();

		core.registerUpdateHandler(new TimedAction(0.1f, false, new TimerListener() {
			@Override
			public void onTimer(TimedAction action) {
				// As in showLevel, the callback removes itself from the update handlers before
				// doing its work.
				core.updateHandlers.remove(action);

				// GRAPHICS LEVEL SELECTS
				if (SceneController.this.levelSelectScreen == null) {
					Game.Instance.levelSelectTexture = new Texture(Game.Instance.activity.engine.textureManager, 1024, 1024, PixelFormat.STANDARD);

					// The region names below resolve under "gfx/level_select/". This changes the
					// shared base path for any later RegionFactory call.
					RegionFactory.setBasePath("gfx/level_select/");

					Game.Instance.levelButtonRegion = RegionFactory.createTiledRegion(Game.Instance.levelSelectTexture, Game.Instance.activity, "blank_button.png", 3, 1);
					Game.Instance.prevButtonRegion = RegionFactory.createTiledRegion(Game.Instance.levelSelectTexture, Game.Instance.activity, "button_prev.png", 2, 1);
					Game.Instance.changeArrowRegion = RegionFactory.createTiledRegion(Game.Instance.levelSelectTexture, Game.Instance.activity, "changearrow.png", 2, 1);
					Game.Instance.resetButtonRegion = RegionFactory.createTiledRegion(Game.Instance.levelSelectTexture, Game.Instance.activity, "reset_button.png", 2, 1);
					Game.Instance.starsRegion = RegionFactory.createTiledRegion(Game.Instance.levelSelectTexture, Game.Instance.activity, "stars.png", 1, 3);
					Game.Instance.milestoneRegion = RegionFactory.createRegion(Game.Instance.levelSelectTexture, Game.Instance.activity, "castle.png");
					try {
						// The atlas is built and loaded only after all six regions have been
						// created on it. A GraphicsException leaves it unbuilt and is ignored.
						Game.Instance.levelSelectTexture.build(new Point<>(1, 1));
						Game.Instance.levelSelectTexture.load();
					} catch (GraphicsException e) {
					}
				} else {
					Game.Instance.levelSelectTexture.load();
				}

				// A new LevelSelectScreen is created on each call, even when the atlas is only
				// reloaded.
				SceneController.this.levelSelectScreen = new LevelSelectScreen();
				SceneController.this.setScreen(SceneController.this.levelSelectScreen);
			}
		}));
	}

	/**
	 * No sound, atlas, boss or background work is done here. The new scene uses whatever the last
	 * showLevel left on Game.Instance. For example, after showLevel(25), switchToLevel(30) keeps
	 * the jungle background (id 2) and the boss2 region.
	 */
	public void switchToLevel(final GameCore core, final int levelNumber) {
		loadingScreen.updateProgress();
		setScreen(loadingScreen);
		core.registerUpdateHandler(new TimedAction(0.1f, false, new TimerListener() {
			@Override
			public void onTimer(TimedAction action) {
				// Self-removal keeps this one-off callback from building a second scene.
				core.updateHandlers.remove(action);

				SceneController.this.gameScreen = new GameScene(levelNumber);
				SceneController.this.setScreen(SceneController.this.gameScreen);
			}
		}));
	}
	
	/**
	 * The instance is created when this class is first used, and it reads Game.Instance.core
	 * at that moment, so Game.Instance must already hold its core by then.
	 */
	public static final SceneController instance = new SceneController();
	/**
	 * The core is read once, when the instance is constructed. setScreen always writes to this
	 * core, even though the switching methods receive a core parameter for their timers.
	 */
	public final GameCore gameCore = Game.Instance.core;
	public StageScene splashScreen;
	public MainMenuScreen mainMenuScreen;
	/**
	 * Set by showLevel and switchToLevel, and cleared by showLevelSelect.
	 */
	public app.scene.GameScene gameScreen;
	public LoadingScreen loadingScreen;
	public app.scene.GameScene levelSelectScreen;
	/**
	 * activeScreen mirrors gameCore.screen. Both are written together in setScreen.
	 */
	public app.scene.GameScene activeScreen;

	/**
	 * Both fields are assigned before onShow runs, so onShow already sees the new screen as
	 * current. A null screen would still be stored in both fields before onShow throws a
	 * NullPointerException.
	 */
	public void setScreen(final app.scene.GameScene screen) {
		this.gameCore.screen = screen;
		this.activeScreen = screen;
		screen.onShow();
	}
}
