package app.screen;

import android.content.SharedPreferences;

import app.castle.FacebookHelper;
import app.castle.GameScene;
import app.castle.MenuScreen;
import app.font.Font;
import app.graphics.Texture;
import app.texture.TiledRegion;
import audio.SoundEffect;
import camera.Camera;
import com.oziworld.GameActivity;
import core.GameCore;
import effects.Effect;
import graphics.Region;
import ui.Panel;
import utils.RandomHolder;
import view.Viewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The game's singleton: activity, engine, camera, screens and every loaded resource. */
public class Game {
    public static Game Instance;

    public final GameActivity activity;
    /** The engine core, which also holds the sound and music managers. */
    public final GameCore core;
    public final Camera camera;
    public final Viewport viewport = new Viewport();
    public final float width;
    public final float height;
    public final Random random = RandomHolder.random;
    public final Settings settings = new Settings();
    public FacebookHelper facebookHelper;
    /** The open store overlay (set by MenuScreen, cleared by StoreBackButton), or null. */
    public MenuScreen storeScene;

    /** The level being played, or null outside a level. */
    public GameScene scene;
    /** The screen a screen-switch should leave from (the level select or another overlay), or null. */
    public Panel currentScene;
    public int currentLevel;
    /** The world the level select opens on; -1 opens the furthest unlocked world. */
    public int selectedWorld = -1;
    public int backgroundId;
    public final List<Region> backgrounds = new ArrayList<>();
    public boolean resultShown;
    public boolean paused, gameOver, inLevel, levelSelectActive;
    public boolean musicOn, musicPlaying, ambientPlaying, transitioning;
    public boolean levelFinished, rateDisabled, needsReload, encounterStarted;

    public Font font, largeFont, smallFont, titleFont;
    public Font loadingFont;
    public Texture menuTexture, levelSelectTexture, spriteTexture1, spriteTexture2;
    public Texture spriteTexture3, backgroundTexture, bossTexture, loadingTexture;

    public Region background, levelSelectBackground, soundAdjustRegion, playButton;
    public Region exitButton, soundButton, mushroomRegion, balloonRegion;
    public Region platformCircleRegion, swimBubbleRegion, castleFinishRegion, dPadRegion;
    public Region chainRegion, chain2Region, flagStandRegion, underBonusBackgroundRegion;
    public Region seaBackRegion;
    public TiledRegion effectsButton, sliderButton, confirmButton, cancelButton;
    public TiledRegion achievementsButton, leaderboardsButton, storeButton, storeSmallButton;
    public TiledRegion storeIcons, buyButton, bonusBlockRegion, destroyBlockRegion;
    public TiledRegion standDestBlockRegion, flowerShotRegion, bonusStarRegion, coinRegion;
    public TiledRegion diamondRegion, flameBulletRegion, cloudsBonusRegion, platformsRegion;
    public TiledRegion plusCoinsButtonRegion, resumeButtonRegion, restartButtonRegion, selectLevelButtonRegion;
    public TiledRegion starRegion, trampolineRegion, beetleRegion, snowballRegion;
    public TiledRegion eggRegion, frogRegion, spiderRegion, cannonRegion;
    public TiledRegion fallBlockEnemyRegion, flyingFishRegion, snailRegion, vBirdRegion;
    public TiledRegion seaBombRegion, seaFishRegion, crabRegion, octopusRegion;
    public TiledRegion beeRegion, hedgehogRegion, turtleRegion, birdRegion;
    public TiledRegion jumpArrowRegion, downButtonRegion, shotButtonRegion, dPadButtonRegion;
    public TiledRegion playerRegion, pauseButtonRegion, arrowRegion, bossBoneRegion;
    public TiledRegion cactusRegion, sawRegion, flagWavingRegion, castleFireballRegion;
    public TiledRegion bossRegion, changeArrowRegion;
    public TiledRegion resetButtonRegion, starsRegion;
    public TiledRegion crateRegion;
    /** The splash image shown while loading; dropped once the menu is up. */
    public Region loadingImage;
    public TiledRegion homeButtonRegion, retryButtonRegion, nextButtonRegion, leftArrowRegion;
    public TiledRegion rightArrowRegion;
    public TiledRegion soundRegion;
    /** The game-over music button and the pause screen's right button (same role): menu_sound.png, a plain region. */
    public Region musicRegion;
    public TiledRegion menuRegion;
    public TiledRegion prevButtonRegion;
    /** blank_button.png and castle.png (SceneController.showLevelSelect loads them). */
    public TiledRegion levelButtonRegion;
    public Region milestoneRegion;
    public TiledRegion pauseLeftRegion, pauseJumpRegion;
    public Region pauseRightRegion;
    public TiledRegion storeBackRegion;
    /** The store's wall (WallSprite): the level select's wide background, levelSelectBackground. */
    public Region backdrop;
    public TiledRegion effectRegion, centerButtonRegion, leftButtonRegion, rightButtonRegion;
    public TiledRegion powerUpRegion, balloonFrames, mushroomFrames;

    /** The sound the running boss loop last set, which an encounter interrupts and resumes. */
    public SoundEffect currentSound;
    public SoundEffect clickSound, coinSound, jumpSound, jumpWaterSound;
    public SoundEffect mushroomAppearSound, mushroomCatchSound, pipeEnterSound, trampolineSound;
    public SoundEffect trampolineJumpSound, gameOverSound, hitBlockSound, blockDestroyedSound;
    public SoundEffect playerDecreaseSound, shotSound, killedByBulletSound, levelClearSound;
    public SoundEffect flagDownSound, diamondSound, iceBlockSound, slidingBounceSound;
    public SoundEffect fallingBlockSound, balloonSound, birdStoneSound, explosionSound;
    public SoundEffect ghostSound, flyingFishSound, highScoreSound, runningTimeSound;
    public SoundEffect boss1WalkSound, boss2WalkSound, boss2GroundSound, boss2JumpSound;
    public SoundEffect boss2StartFightSound, boss5Sound, boss6AttackSound, boss7CatchSound;
    public SoundEffect boss7ShotSound, launchSound, landSound, hitSound;
    public SoundEffect fallSound, walkSound, runSound, slideSound;
    public SoundEffect turnSound, stompSound, skidSound, idleSound;
    public SoundEffect shrinkSound, growSound, resetSound, defeatSound;
    public SoundEffect firstLoopSound, secondLoopSound, encounterEffect, ambientSound;
    public SoundEffect pauseSound, startSound, hurrySound, switchSound;
    public SoundEffect bumpSound, breakSound, itemSound, sproutSound;
    public SoundEffect kickSound, coinSound2, spawnSound, hurtSound;
    public SoundEffect powerUpSound;

    public Effect world1Music, castleMusic, bossMusic;
    public Effect cloudsBonusMusic, waterBonusMusic, undergroundBonusMusic, starBonusMusic;
    public Effect music, transitionMusic, nextEffect;

    public Game(GameActivity activity, GameCore core, Camera camera) {
        this.activity = activity;
        this.core = core;
        this.camera = camera;
        this.width = camera.getWidth();
        this.height = camera.getHeight();
    }

    public void removeScene(Panel panel) {
        panel.detachSelf();
        // An overlay shown as a child scene (pause, game over, store) is taken off its parent too.
        if (panel.parentScene != null) {
            panel.parentScene.clearChildScene();
        }
    }

    /** Global play settings the level's platforms and enemies read. */
    public static class Settings {
        public boolean easyMode;
        public boolean running = true;
        public boolean fixedSkin;
        public boolean platformsActive = true;
    }
}
