/*
 * Title scene with a dithered background, a menu board of play, levels and sound buttons, and ten
 * crate sprites that keep popping in and out at random intervals. onEnter also bumps launch
 * counters, fills in default volumes in shared preferences, applies them, starts the music if it
 * is idle and creates the billing and Facebook helpers. The scene is the board's listener, so
 * touches come back through onItemClicked, which opens the level select or the sound panel.
 */
package app.castle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.button.ActionButton;
import app.decor.ActionListenerWrapper;
import app.stage.Actor;
import app.layout.BoardLayout;
import app.menu.Board;
import effects.Effect;
import actions.ActionSequence;
import actions.DelayedAction;
import actions.RepeatAction;
import actions.Motion;
import actions.ScaleAction;
import app.scene.BillingHelper;
import app.scene.GameScene;
import app.screen.Game;
import app.sprite.BaseActor;
import app.sprite.Ground;

import com.oziworld.GameActivity;

import app.screen.SceneController;
import game.screen.SoundPanel;
import input.InputEvent;

import java.util.Random;

// Title.
public final class MainMenuScreen extends GameScene implements Board.BoardListener {

    public Board menu;

    @Override
    public final int getSceneId() {
        return 2;
    }

    @Override
    public final void onBack() {
        // Back from the title ends the process.
        System.exit(0);
    }

    @Override
    public final void onKeyUp(int keycode, KeyEvent event) {}
    @Override
    public final void onEnter() {
        game.activity.getClass();
        refreshScene();

        // Show background.
        Ground background = new ReturnButton(this, game.background, viewport);
        attachChild(background);

        // Add buttons
        menu = new Board(camera);
        ActionListenerWrapper playItem = new ActionListenerWrapper(new ActionButton(0, game.playButton, viewport));
        ActionButton levelsButton = new ActionButton(3, game.exitButton, viewport);
        ActionListenerWrapper levelsItem = new ActionListenerWrapper(levelsButton);
        ActionButton optionsButton = new ActionButton(2, game.soundButton, viewport);
        ActionListenerWrapper optionsItem = new ActionListenerWrapper(optionsButton);
        menu.items.add(playItem);
        menu.attachChild(playItem);
        menu.registerTouchArea(playItem);
        menu.items.add(levelsItem);
        menu.attachChild(levelsItem);
        menu.registerTouchArea(levelsItem);
        menu.items.add(optionsItem);
        menu.attachChild(optionsItem);
        menu.registerTouchArea(optionsItem);

        // Move buttons into position.
        BoardLayout boardLayout = (BoardLayout) menu.layout;
        int size;
        int i;
        // size is the item count minus one, which is the number of gaps between items.
        i = size = menu.items.size() - 1;
        float height = 0.0f;
        for (; i >= 0; i--) {
            height += menu.items.get(i).getHeight();
        }
        // Total height is the summed item heights plus one spacing per gap: three items of height
        // 100 with spacing 20 give 340.
        boardLayout.totalHeight = boardLayout.spacing * size + height;
        for (int i2 = 0; i2 < menu.items.size(); i2++) {
            menu.items.get(i2).setPosition(boardLayout.getItemX(menu, i2), boardLayout.getItemY(menu, i2));
        }
        menu.backgroundEnabled = false;
        // Fixed positions then replace the layout's: options on the left at 320, play in the
        // centre at 600 and levels on the right at 880, all at height 130.
        playItem.setPosition(600, 130);
        levelsItem.setPosition(880, 130);
        optionsItem.setPosition(320, 130);
        menu.listener = this;

        // Decorative sprites that pop in and out.
        float[] x = {410, 314, 450, 530, 670, 750, 890, 640, 320, 790};
        float[] y = {530, 370, 430, 370, 460, 370, 470, 360, 460, 450};
        for (int i2 = 0; i2 < 10; i2++) {
            Actor actor = new BaseActor(x[i2], y[i2], game.crateRegion, viewport);
            // Each crate starts at scale 0, so it is invisible until its first grow step.
            actor.setScale(0, 0);
            attachChild(actor);

            // Grow and shrink again after a random delay, repeated forever, while moving slightly.
            Random random = new Random();
            // The delay is 1 or 2 times a value in [1, 2), so it falls between 1 and just under 4.
            // The crate then scales from 0 to 0.35 and back.
            ActionSequence sequence = new ActionSequence(new DelayedAction(((float) (random.nextInt(2) + 1)) * (random.nextFloat() + 1.0f)), new ScaleAction(0.6f, 0, 0.35f), new ScaleAction(0.6f, 0.35f, 0, new NoopListener(this)));
            RepeatAction repeatSequence = new RepeatAction(sequence);
            Motion motion = new Motion(0.06f, ((float) (random.nextInt(2) + 1)) + random.nextFloat());
            actor.addAction(new RepeatAction(motion));
            actor.addAction(repeatSequence);
        }
        showScreen(menu, false, false);
        camera.hud = null;
        Game instance = Game.Instance;
        SharedPreferences soundPrefs = instance.activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
        // firstStart counts every entry to the title, not just the first launch.
        soundPrefs.edit().putInt("firstStart", soundPrefs.getInt("firstStart", 0) + 1).apply();
        // The -100 fallback marks a missing value, so the defaults of 0.2 for music and 1.0 for
        // effects are written only when nothing non-negative is stored.
        if (soundPrefs.getFloat("sound_music", -100) < 0) soundPrefs.edit().putFloat("sound_music", 0.2f).apply();
        if (soundPrefs.getFloat("sound_effects", -100) < 0) soundPrefs.edit().putFloat("sound_effects", 1.0f).apply();
        instance.core.getMusicSource().setMasterVolume(soundPrefs.getFloat("sound_music", 1.0f));
        instance.core.getSoundSource().setMasterVolume(soundPrefs.getFloat("sound_effects", 1.0f));

        GameActivity activity = game.activity;
        new BillingHelper(activity);
        Effect music = instance.music;
        if (music != null) {
            music.prepareMusic();
            // Unlike on the level select, the music is not rewound before it plays.
            if (!music.mediaPlayer.isPlaying()) {
                music.play();
            }
        }
        context.getSharedPreferences("facebook", Context.MODE_PRIVATE);
        instance.facebookHelper = new FacebookHelper(game, viewport);
        SharedPreferences playGamesPrefs = instance.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        playGamesPrefs.edit().putInt("timesPlayedGP", playGamesPrefs.getInt("timesPlayedGP", 0) + 1).apply();
    }

    /** A menu item touched: on release, play (0) and levels (3) open the level select, options (2) the sound panel. */
    @Override
    public final boolean onItemClicked(Board board, Actor item, InputEvent event) {
        // The click plays on press. Only a release acts, and any other event is still reported as
        // handled.
        if (event.isPress() && game.clickSound != null) game.clickSound.play();
        if (!event.isRelease()) return true;
        // Every board item is an ActionListenerWrapper, so the cast holds. Id 2 opens the sound
        // panel over the menu, and the other ids open the level select.
        int id = ((ActionListenerWrapper) item).item.id;
        if (id == 2) showScreen(new SoundPanel(viewport, this, menu), false, false);
        else SceneController.instance.showLevelSelect(core);
        return true;
    }
}
