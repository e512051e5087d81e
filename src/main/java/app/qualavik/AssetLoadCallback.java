/*
 * Runs from an engine timer, unregisters its timed action, fills the shared Game instance with
 * fonts, texture regions, sound effects and music tracks, and then moves from the splash to the
 * main menu. Images are placed into atlas textures under a base path set on RegionFactory, and
 * each atlas is built after its regions are added. Audio comes from mfx/ through two static
 * loaders that share one try block. The screen switch, the release of the loading texture and the
 * reset of the splash screen come last, after the Game fields are assigned.
 */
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

import android.graphics.Color;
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
        // Removing the action that fired this callback stops the engine from updating it, so the
        // heavy load below is not repeated on later ticks.
        activity.engine.updateHandlers.remove(action);
        SceneController sceneController = SceneController.instance;

        Game game = Game.Instance;

        // The font path is a static setting on FontLoader, so it must be set before load is
        // called.
        FontLoader.setPath("font/");
        // The first font gets its own 512x256 alpha-only buffer, half the width of the RGBA
        // buffers used for the later fonts.
        TextureBuffer buffer = new TextureBuffer(game.activity.engine.textureManager, 512, 256, PixelFormat.ALPHA);
        game.font = FontLoader.load(game.activity.engine.textureManager, buffer, game.activity.getAssets(), 70.0f, 2.0f);
        game.font.prepare();

        RegionFactory.setBasePath("gfx/");
        // Both background images are packed into one 1024x1024 RGBA atlas, and regions created on
        // it are only usable once build has run below.
        Texture texture = new Texture(game.activity.engine.textureManager, 1024, 1024, PixelFormat.RGBA);
        game.background = RegionFactory.createRegion(texture, game.activity, "background.png");
        game.levelSelectBackground = RegionFactory.createRegion(texture, game.activity, "loading_background.png");
        game.backdrop = game.levelSelectBackground; // the store's wall (WallSprite) is the level select's background
        try {
            // Zero padding packs the two backgrounds edge to edge; the menu and button atlases
            // further down use 1 pixel instead.
            texture.setPadding(new Point<>(0, 0));

            texture.build();
        } catch (GraphicsException e) {
            e.printStackTrace();
        }

        // AssetLoader and MusicLoader keep separate static paths, so both are pointed at mfx/
        // before any audio is read.
        AssetLoader.setAssetBasePath("mfx/");
        try {
            MusicLoader.directory = "mfx/";
            game.music = MusicLoader.load(game.core.getMusicSource(), game.activity, "menu_music.mp3");
            // The menu track starts as soon as it is loaded, so it plays while the remaining
            // sounds and tracks are still loading.
            game.music.play();
            // Sound effects come from the core's sound source, while the tracks assigned through
            // MusicLoader use its music source.
            game.clickSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "click.mp3");
            game.coinSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "coin.mp3");
            game.jumpSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "jump.mp3");
            game.jumpWaterSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "jump_water.mp3");
            game.mushroomAppearSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "mushroom_appear.mp3");
            game.mushroomCatchSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "mushroom_catch.mp3");
            game.pipeEnterSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "pipe_enter.mp3");
            game.trampolineSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "trampoline.mp3");
            game.trampolineJumpSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "trampoline_jump.mp3");
            game.gameOverSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "gameover.mp3");
            game.hitBlockSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "hit_block.mp3");
            game.blockDestroyedSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "block_destroyed.mp3");
            game.playerDecreaseSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "player_decrease.mp3");
            game.shotSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "shot.mp3");
            game.killedByBulletSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "killed_by_bullet.mp3");
            game.levelClearSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "levelclear.mp3");
            game.flagDownSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "flag_down.mp3");
            game.diamondSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "diamond.mp3");
            game.iceBlockSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "ice_block3.mp3");
            game.slidingBounceSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "sliding_bounce.mp3");
            game.fallingBlockSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "falling_block.mp3");
            game.balloonSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "baloon.mp3");
            game.birdStoneSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "bird_stone.mp3");
            game.explosionSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "explosion.mp3");
            game.ghostSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "ghost.mp3");
            game.flyingFishSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "flying_fish.mp3");
            game.highScoreSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "high_score.mp3");
            game.runningTimeSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "running_time.mp3");
            game.boss2GroundSound = AssetLoader.load(game.core.getSoundSource(), game.activity, "boss2_ground.mp3");
            game.world1Music = MusicLoader.load(game.core.getMusicSource(), game.activity, "world1_music.mp3");
            game.castleMusic = MusicLoader.load(game.core.getMusicSource(), game.activity, "castle_music.mp3");
            game.bossMusic = MusicLoader.load(game.core.getMusicSource(), game.activity, "boss_music.mp3");
            game.cloudsBonusMusic = MusicLoader.load(game.core.getMusicSource(), game.activity, "clouds_bonus.mp3");
            game.waterBonusMusic = MusicLoader.load(game.core.getMusicSource(), game.activity, "water_bonus.mp3");
            game.undergroundBonusMusic = MusicLoader.load(game.core.getMusicSource(), game.activity, "underground_bonus.mp3");
            game.starBonusMusic = MusicLoader.load(game.core.getMusicSource(), game.activity, "star_bonus.mp3");
        } catch (IOException e) {
            // One try covers all the audio, so an IOException on one file skips every load after
            // it; for example, a failure on coin.mp3 leaves the coin sound and the 32 fields after
            // it unassigned, while the menu music is already playing.
            e.printStackTrace();
        }

        // The path is set again to the same font/ folder before the next three fonts are read.
        FontLoader.setPath("font/");
        TextureBuffer buffer2 = new TextureBuffer(game.activity.engine.textureManager, 1024, 256, PixelFormat.RGBA);
        // The large font uses the same size, 70, and the same second argument, 2.0, as the first
        // font, but a wider 1024x256 RGBA buffer.
        game.largeFont = FontLoader.load(game.activity.engine.textureManager, buffer2, game.activity.getAssets(), 70.0f, 2.0f);
        game.largeFont.prepare();

        TextureBuffer buffer3 = new TextureBuffer(game.activity.engine.textureManager, 1024, 256, PixelFormat.RGBA);
        // The small font uses size 40 with 1.0 as its second argument, again in its own 1024x256
        // RGBA buffer.
        game.smallFont = FontLoader.load(game.activity.engine.textureManager, buffer3, game.activity.getAssets(), 40.0f, 1.0f);
        game.smallFont.prepare();

        // This buffer holds the glyphs of the typeface-based loading font; the typeface is created
        // straight from the asset file rather than through FontLoader.load.
        TextureBuffer buffer4 = new TextureBuffer(game.activity.engine.textureManager, 512, 256, PixelFormat.ALPHA);
        // The path was set to font/ above, so this reads font/font.ttf.
        TypefaceFontLoader fontLoader = new TypefaceFontLoader(game.activity.engine.textureManager, buffer4, Typeface.createFromAsset(game.activity.getAssets(), FontLoader.path + "font.ttf"), 70.0f, Color.BLACK);
        fontLoader.prepare();
        game.loadingFont = fontLoader; // the black font LoadingScreen writes with

        // Unlike the other atlases, the menu atlas is kept on Game rather than in a local.
        game.menuTexture = new Texture(game.activity.engine.textureManager, 1024, 1024, PixelFormat.RGBA);

        // Switching the base path makes the file names below resolve under gfx/menu/.
        RegionFactory.setBasePath("gfx/menu/");
        game.soundAdjustRegion = RegionFactory.createRegion(game.menuTexture, game.activity, "sound_adjust_screen.png");
        game.playButton = RegionFactory.createRegion(game.menuTexture, game.activity, "play_big.png");
        game.exitButton = RegionFactory.createRegion(game.menuTexture, game.activity, "menu_exit.png");
        // The two trailing numbers split the image into a grid of tiles, so 1 by 1 gives a tiled
        // region of a single tile and 2 by 1 for the slider gives two tiles.
        game.effectsButton = RegionFactory.createTiledRegion(game.menuTexture, game.activity, "menu_effects.png", 1, 1);
        game.soundButton = RegionFactory.createRegion(game.menuTexture, game.activity, "menu_sound.png");
        game.sliderButton = RegionFactory.createTiledRegion(game.menuTexture, game.activity, "slider_button.png", 2, 1);
        game.crateRegion = RegionFactory.createTiledRegion(game.menuTexture, game.activity, "crate.png", 1, 1); // the title's popping decorations

        try {
            // One pixel of padding separates neighbouring images in the menu atlas.
            game.menuTexture.setPadding(new Point<>(1, 1));
            game.menuTexture.build();
        } catch (GraphicsException ignored) {
        }

        // A 1024x512 RGBA atlas holds the dialog buttons, menu buttons and store art.
        Texture texture2 = new Texture(game.activity.engine.textureManager, 1024, 512, PixelFormat.RGBA);

        // The path must go back to gfx/ after the menu section, or these files would be looked up
        // under gfx/menu/.
        RegionFactory.setBasePath("gfx/");
        game.confirmButton = RegionFactory.createTiledRegion(texture2, game.activity, "button_confirm.png", 2, 1);
        game.cancelButton = RegionFactory.createTiledRegion(texture2, game.activity, "button_cancel.png", 2, 1);
        game.achievementsButton = RegionFactory.createTiledRegion(texture2, game.activity, "achievements_button.png", 3, 1);
        game.leaderboardsButton = RegionFactory.createTiledRegion(texture2, game.activity, "leaderboards_button.png", 3, 1);
        game.storeButton = RegionFactory.createTiledRegion(texture2, game.activity, "store_button.png", 2, 1);
        game.storeSmallButton = RegionFactory.createTiledRegion(texture2, game.activity, "storeSmall_button.png", 2, 1);
        // A 5 by 2 grid gives the store icons ten tiles.
        game.storeIcons = RegionFactory.createTiledRegion(texture2, game.activity, "store_icons.png", 5, 2);
        game.buyButton = RegionFactory.createTiledRegion(texture2, game.activity, "buy_button.png", 1, 2);
        game.storeBackRegion = game.cancelButton; // the store's back button (StoreBackButton)

        // As with the menu atlas, a build failure here is silently ignored.
        try {
            texture2.setPadding(new Point<>(1, 1));
            texture2.build();
        } catch (GraphicsException ignored) {
        }

        // The screens are constructed only now, after all the Game fields above have been
        // assigned.
        sceneController.mainMenuScreen = new MainMenuScreen();
        sceneController.loadingScreen = new LoadingScreen();
        // The menu becomes the active screen before the splash's resources are released below.
        sceneController.setScreen(sceneController.mainMenuScreen);

        // The loading texture is unloaded and both references are cleared, so nothing still points
        // at the splash image once the menu is showing.
        game.loadingTexture.unload();
        game.loadingImage = null;
        game.loadingTexture = null;

        // System.gc is only a request to the runtime to collect the objects just released.
        System.gc();

        // The splash scene is reset and its reference dropped, so later code must not reach it
        // through sceneController.splashScreen.
        sceneController.splashScreen.resetScene();
        sceneController.splashScreen = null;
    }
}
