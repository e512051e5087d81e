package app.qualavik;

import app.audio.AssetLoader;
import app.audio.MusicLoader;
import app.castle.LoadingScreen;
import app.castle.MainMenuScreen;
import timer.TimedAction;
import timer.TimerListener;
import app.graphics.FontLoader;
import app.graphics.GraphicsException;
import app.graphics.PixelFormat;
import app.graphics.Point;
import app.graphics.Texture;
import app.graphics.TextureBuffer;
import app.graphics.TypefaceFontLoader;
import app.screen.Game;
import app.screen.SceneController;

import android.graphics.Typeface;

import app.graphics.RegionFactory;

import com.oziworld.GameActivity;

import java.io.IOException;

public final class AssetLoadCallback implements TimerListener {
    public final GameActivity activity;

    public AssetLoadCallback(GameActivity activity) {
        this.activity = activity;
    }

    // Loads fonts, textures, sounds and music, then switches to the menu screen.
    @Override
    public final void onTimer(TimedAction action) {
        GameActivity activity = this.activity;
        // The action is taken out of the engine's list before the long loading work below.
        activity.engine.updateHandlers.remove(action);
        SceneController sceneController = SceneController.instance;

        Game game = Game.Instance;

        FontLoader.setPath("font/");
        // Alpha-only 512x256 buffer for the main font at size 70.
        TextureBuffer buffer = new TextureBuffer(game.activity.engine.textureManager, 512, 256, PixelFormat.ALPHA);
        game.font = FontLoader.load(game.activity.engine.textureManager, buffer, game.activity.getAssets(), 70.0f, 2.0f);
        game.font.prepare();

        RegionFactory.setBasePath("gfx/");
        // Both backgrounds go onto this one 1024x1024 RGBA texture, so it is built only after both
        // images are added.
        Texture texture = new Texture(game.activity.engine.textureManager, 1024, 1024, PixelFormat.RGBA);
        game.background = RegionFactory.createRegion(texture, game.activity, "background.png");
        game.levelSelectBackground = RegionFactory.createRegion(texture, game.activity, "loading_background.png");
        game.backdrop = game.levelSelectBackground; // the store's wall (WallSprite) is the level select's background
        try {
            texture.setPadding(new Point<>(0, 0));

            // On a GraphicsException the stack trace is printed and loading carries on with the
            // rest.
            texture.build();
        } catch (GraphicsException e) {
            e.printStackTrace();
        }

        Game game2 = Game.Instance;

        // Sounds and music are both read from mfx/; the music directory is set by assigning the
        // field directly.
        AssetLoader.setAssetBasePath("mfx/");
        // The first IOException skips every load after it in this block, so later sound and music
        // fields stay unset and the error is only printed.
        try {
            MusicLoader.directory = "mfx/";
            game2.music = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "menu_music.mp3");
            // Menu music starts as soon as it is loaded, before the remaining sounds.
            game2.music.play();
            game2.clickSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "click.mp3");
            game2.coinSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "coin.mp3");
            game2.jumpSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "jump.mp3");
            game2.jumpWaterSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "jump_water.mp3");
            game2.mushroomAppearSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "mushroom_appear.mp3");
            game2.mushroomCatchSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "mushroom_catch.mp3");
            game2.pipeEnterSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "pipe_enter.mp3");
            game2.trampolineSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "trampoline.mp3");
            game2.trampolineJumpSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "trampoline_jump.mp3");
            game2.gameOverSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "gameover.mp3");
            game2.hitBlockSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "hit_block.mp3");
            game2.blockDestroyedSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "block_destroyed.mp3");
            game2.playerDecreaseSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "player_decrease.mp3");
            game2.shotSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "shot.mp3");
            game2.killedByBulletSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "killed_by_bullet.mp3");
            game2.levelClearSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "levelclear.mp3");
            game2.flagDownSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "flag_down.mp3");
            game2.diamondSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "diamond.mp3");
            game2.iceBlockSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "ice_block3.mp3");
            game2.slidingBounceSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "sliding_bounce.mp3");
            game2.fallingBlockSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "falling_block.mp3");
            game2.balloonSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "baloon.mp3");
            game2.birdStoneSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "bird_stone.mp3");
            game2.explosionSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "explosion.mp3");
            game2.ghostSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "ghost.mp3");
            game2.flyingFishSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "flying_fish.mp3");
            game2.highScoreSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "high_score.mp3");
            game2.runningTimeSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "running_time.mp3");
            game2.boss2GroundSound = AssetLoader.load(game2.core.getSoundSource(), game2.activity, "boss2_ground.mp3");
            game2.world1Music = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "world1_music.mp3");
            game2.castleMusic = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "castle_music.mp3");
            game2.bossMusic = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "boss_music.mp3");
            game2.cloudsBonusMusic = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "clouds_bonus.mp3");
            game2.waterBonusMusic = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "water_bonus.mp3");
            game2.undergroundBonusMusic = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "underground_bonus.mp3");
            game2.starBonusMusic = MusicLoader.load(game2.core.getMusicSource(), game2.activity, "star_bonus.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Game game3 = Game.Instance;

        FontLoader.setPath("font/");
        // The large and small fonts each get their own 1024x256 RGBA buffer; the small one uses
        // size 40 instead of 70.
        TextureBuffer buffer2 = new TextureBuffer(game3.activity.engine.textureManager, 1024, 256, PixelFormat.RGBA);
        game3.largeFont = FontLoader.load(game3.activity.engine.textureManager, buffer2, game3.activity.getAssets(), 70.0f, 2.0f);
        game3.largeFont.prepare();

        TextureBuffer buffer3 = new TextureBuffer(game3.activity.engine.textureManager, 1024, 256, PixelFormat.RGBA);
        game3.smallFont = FontLoader.load(game3.activity.engine.textureManager, buffer3, game3.activity.getAssets(), 40.0f, 1.0f);
        game3.smallFont.prepare();

        TextureBuffer buffer4 = new TextureBuffer(game3.activity.engine.textureManager, 512, 256, PixelFormat.ALPHA);
        // The path was set to font/ above, so this reads font/font.ttf; -16777216 is 0xFF000000,
        // opaque black as an Android ARGB color int.
        TypefaceFontLoader fontLoader = new TypefaceFontLoader(game3.activity.engine.textureManager, buffer4, Typeface.createFromAsset(game3.activity.getAssets(), FontLoader.path + "font.ttf"), 70.0f, -16777216);
        fontLoader.prepare();
        game3.loadingFont = fontLoader; // the black font LoadingScreen writes with

        // Held in a field, unlike the other textures, and shared by all menu images below.
        game3.menuTexture = new Texture(game3.activity.engine.textureManager, 1024, 1024, PixelFormat.RGBA);

        RegionFactory.setBasePath("gfx/menu/");
        game3.soundAdjustScreen = RegionFactory.createRegion(game3.menuTexture, game3.activity, "sound_adjust_screen.png");
        game3.playButton = RegionFactory.createRegion(game3.menuTexture, game3.activity, "play_big.png");
        game3.exitButton = RegionFactory.createRegion(game3.menuTexture, game3.activity, "menu_exit.png");
        game3.effectsButton = RegionFactory.createTiledRegion(game3.menuTexture, game3.activity, "menu_effects.png", 1, 1);
        game3.soundButton = RegionFactory.createRegion(game3.menuTexture, game3.activity, "menu_sound.png");
        game3.sliderButton = RegionFactory.createTiledRegion(game3.menuTexture, game3.activity, "slider_button.png", 2, 1);
        game3.crateRegion = RegionFactory.createTiledRegion(game3.menuTexture, game3.activity, "crate.png", 1, 1); // the title's popping decorations

        try {
            game3.menuTexture.setPadding(new Point<>(1, 1));
            game3.menuTexture.build();
        } catch (GraphicsException ignored) {
        }

        Game game4 = Game.Instance;

        // A 1024x512 RGBA texture for the dialog, store and service buttons and the store icons.
        Texture texture2 = new Texture(game4.activity.engine.textureManager, 1024, 512, PixelFormat.RGBA);

        RegionFactory.setBasePath("gfx/");
        game4.confirmButton = RegionFactory.createTiledRegion(texture2, game4.activity, "button_confirm.png", 2, 1);
        game4.cancelButton = RegionFactory.createTiledRegion(texture2, game4.activity, "button_cancel.png", 2, 1);
        game4.achievementsButton = RegionFactory.createTiledRegion(texture2, game4.activity, "achievements_button.png", 3, 1);
        game4.leaderboardsButton = RegionFactory.createTiledRegion(texture2, game4.activity, "leaderboards_button.png", 3, 1);
        game4.storeButton = RegionFactory.createTiledRegion(texture2, game4.activity, "store_button.png", 2, 1);
        game4.storeSmallButton = RegionFactory.createTiledRegion(texture2, game4.activity, "storeSmall_button.png", 2, 1);
        game4.storeIcons = RegionFactory.createTiledRegion(texture2, game4.activity, "store_icons.png", 5, 2);
        game4.buyButton = RegionFactory.createTiledRegion(texture2, game4.activity, "buy_button.png", 1, 2);
        game4.backScene = game4.cancelButton; // the store's back button (StoreBackButton)

        try {
            texture2.setPadding(new Point<>(1, 1));
            texture2.build();
        } catch (GraphicsException ignored) {
        }

        // Screens are created and the menu is shown only after every asset above has been
        // assigned.
        sceneController.mainMenuScreen = new MainMenuScreen();
        sceneController.loadingScreen = new LoadingScreen();
        sceneController.setScreen(sceneController.mainMenuScreen);

        Game game5 = Game.Instance;
        // This is the last use of the loading assets; both references are cleared right after it.
        game5.loadingTexture.unload();
        game5.loadingImage = null;
        game5.loadingTexture = null;

        // Requested just after the loading assets are dropped; the runtime is free to ignore the
        // request.
        System.gc();

        // Must run before the field is cleared, since the next line sets it to null.
        sceneController.splashScreen.resetScene();
        sceneController.splashScreen = null;
    }
}
