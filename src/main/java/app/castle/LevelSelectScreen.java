/*
 * Builds the level select as horizontal pages of up to 20 level buttons, one page per world and
 * 1200 units wide each, over a background that scrolls 1250 per world. Progress comes from the
 * "levels" preferences, where each world's saved entries decide which buttons are locked and how
 * many stars show. World unlock flags come from that store or from the billing store kept in
 * prefs. onEnter scrolls to the preselected or furthest unlocked world, and refreshWorldLocks
 * later opens the first button of worlds 1 to 3 once their billing flag appears. Back releases the
 * atlas and returns through the loading screen.
 */
package app.castle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.stage.Actor;
import app.layer.LayerController;
import effects.Effect;
import app.render.text.TextLabel;
import app.scene.GameScene;
import app.screen.FadeOutListener;
import app.screen.Game;
import app.screen.SceneController;
import audio.SoundEffect;
import app.sprite.ActorWithBody;
import app.sprite.Ground;
import app.sprite.Slider;
import timer.TimedAction;

import com.superjungleadventure.castle.R;

// Level selecting.
public final class LevelSelectScreen extends GameScene {

    public Slider[] worldButtons;
    public Effect music;
    public Actor background, levelLayer;
    public WorldBounds scrollLayer;
    public SharedPreferences prefs;
    public int currentWorld;

    @Override
    public final int getSceneId() {
        return 5;
    }

    @Override
    public final void onEnter() {
        // Kept in the field for refreshWorldLocks and the world_unlocked test below; the "levels"
        // store read later in onEnter is a separate local.
        prefs = game.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        currentWorld = 0;

        game.levelSelectActive = true;

        // Fixed layer, scrolling background and the layer holding the level pages.
        background = new Actor(0, 0, 0, 0);
        new LayerController(viewport, this, background);
        attachChild(scrollLayer = new WorldBounds(this, game.levelSelectBackground, viewport));
        levelLayer = new Actor(0, 0, 0, 0);

        // Buttons on the fixed layer.
        RestartButton restartButton = new RestartButton(this, game.prevButtonRegion, viewport);
        background.attachChild(restartButton);
        registerTouchArea(restartButton);

        NextLevelButton nextLevelButton = new NextLevelButton(this, game.storeSmallButton, viewport);
        background.attachChild(nextLevelButton);
        registerTouchArea(nextLevelButton);

        // Level selection with tappable levels grid.
        SharedPreferences prefs = Game.Instance.activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        int levelsCount = Integer.parseInt(game.activity.getString(R.string.show_levels_count));
        // Rounds up: 45 levels give 2 full worlds plus 1 partial, so 3 pages.
        int worldsCount = levelsCount / 20;
        if (levelsCount % 20 > 0) ++worldsCount;
        worldButtons = new Slider[worldsCount];
        boolean unlockAll = game.activity.getString(R.string.unlock_all_levels).equals("true");
        Actor label;
        int unlockedWorld = 0;
        for (int i = 0; i < worldsCount; i++) {
            if (i > 0) {
                // Arrows sit near each page's left edge (80) and right edge (1120). The first page
                // gets no back arrow and the last page no forward arrow.
                SpawnButton previousPage = new SpawnButton(this, 80 + i * 1200, game.changeArrowRegion, viewport);
                levelLayer.attachChild(previousPage);
                registerTouchArea(previousPage);
            }
            if (i < worldsCount-1) {
                Slider nextPage = new NextWorldButton(this, 1120 + i * 1200, game.changeArrowRegion, viewport);
                nextPage.setFlipped(true);
                levelLayer.attachChild(nextPage);
                registerTouchArea(nextPage);
            }

            label = new TextLabel(385 + i * 1200, 640, game.font, i * 20 + 1 + " - " + (i * 20 + 20), viewport);
            label.setScale(0.75f, 0.75f);
            levelLayer.attachChild(label);

            String saved = prefs.getString("points" + i, "");
            // Each world's save is a semicolon list with one entry per finished level, whose
            // second comma field is the star count. An empty save still splits into one empty
            // entry.
            String[] points = saved.split(";");

            // With no preselected world, this ends on the page after the last world whose save
            // holds 20 or more entries, and never goes past the last page.
            if (i != worldsCount-1 && game.selectedWorld < 0 && points.length >= 20) unlockedWorld = i + 1;

            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 5; col++) {
                    LevelButton btn = null;
                    // levelsCount counts down the buttons still to build, so the last page can
                    // hold fewer than 20. The break only leaves the column loop, and later rows
                    // stop at once.
                    if (levelsCount <= 0) break;
                    float pageX = i * 1200;
                    btn = new LevelButton(this, 300 + 150 * col + pageX, 590 - 150 * row, game.levelButtonRegion, viewport, i, col, row);
                    // The first button of each page is kept for refreshWorldLocks.
                    if (row == 0 && col == 0) worldButtons[i] = btn;
                    levelLayer.attachChild(btn);

                    int level = i * 20 + col + 1 + row * 5;
                    // First lock rule: with no save for this world, every level except the page's
                    // first is shown locked (frame 2) and is not registered for touch.
                    if (level != i * 20 + 1 && points.length == 1 && saved.split(";")[0].equals("") && !unlockAll && level > 0) btn.currentFrame = 2;
                    else if (level > points.length + i * 20 + 1 && !unlockAll && level > 0) btn.currentFrame = 2;
                    else if (i != 0 && (!prefs.getBoolean("world_unlocked" + i, false) && !this.prefs.getBoolean("world_unlocked" + i, false) && !unlockAll)) btn.currentFrame = 2;
                    else {
                        registerTouchArea(btn);

                        int k = level % 20;
                        Actor levelImage;
                        // Levels 10 and 20 of each page show the milestone image instead of a
                        // number.
                        if (k == 0 || k == 10) levelImage = new Ground(btn.x, btn.y, game.milestoneRegion, viewport);
                        else levelImage = new TextLabel(btn.x, btn.y - 5, game.font, String.valueOf(level), viewport);

                        if (k != 0 && k != 10) levelImage.setScale(0.75f, 0.75f);
                        levelLayer.attachChild(levelImage);
                        // Stars appear only for levels with a saved entry; the entry index is the
                        // level's place on its page.
                        if (points.length + i * 20 >= level && !points[0].equals("")) {
                            ActorWithBody star = new ActorWithBody(btn.x, btn.y - 50, game.starsRegion, viewport);
                            // Values other than 1 to 3 leave the star's default frame.
                            switch (points[col + row * 5].split(",")[1]) {
                                case "1":
                                    star.currentFrame = 0;
                                    break;
                                case "2":
                                    star.currentFrame = 1;
                                    break;
                                case "3":
                                    star.currentFrame = 2;
                                    break;
                            }
                            levelLayer.attachChild(star);
                        }
                    }
                    levelsCount--;
                }
            }
        }
        if (game.selectedWorld < 0) {
            // Levels move 1200 and the background 1250 per world, matching the scroll arrows.
            levelLayer.setX(levelLayer.x - unlockedWorld * 1200);
            scrollLayer.setX(scrollLayer.x - unlockedWorld * 1250);
            currentWorld = unlockedWorld;
        }
        else {
            levelLayer.setX(levelLayer.x - game.selectedWorld * 1200);
            scrollLayer.setX(scrollLayer.x - game.selectedWorld * 1250);
            currentWorld = game.selectedWorld;
        }
        // Reset so the next entry scrolls to the furthest unlocked world unless a world is chosen
        // again.
        game.selectedWorld = -1;

        // Attach the layers and start the music.
        background.attachChild(levelLayer);
        attachChild(background);
        refreshScene();

        music = Game.Instance.music;
        if (music != null) {
            music.prepareMusic();
            if (!music.mediaPlayer.isPlaying()) {
                music.rewind();
                music.play();
            }
        }
        game.currentScene = this;
    }

    @Override
    public final void onKeyUp(int keycode, KeyEvent event) {}
    @Override
    public final void onBack() {
        SoundEffect soundEffect;
        if ((soundEffect = game.clickSound) != null) soundEffect.play();

        // Releases the level select's atlas before returning, as showLevel does (FadeOutListener
        // loads the menu atlas). Releasing the track would silence the title for good.
        Game.Instance.levelSelectTexture.unload();
        System.gc();

        SceneController manager = SceneController.instance;
        // Places the loading background for the current level before the loading screen is shown.
        manager.loadingScreen.updateProgress();

        // Show the loading screen and continue after a short delay.
        manager.setScreen(manager.loadingScreen);
        core.registerUpdateHandler(new TimedAction(0.1f, false,
                new FadeOutListener(manager, core)));
    }

    // Check for unlocked worlds.
    public final void refreshWorldLocks() {
        Slider button; Actor label;
        // Each of worlds 1 to 3 opens only while its first button still shows the locked frame, so
        // repeated calls add no second label. Only that first level is unlocked and labelled.
        if (prefs.getBoolean("world_unlocked1", false) && (button = worldButtons[1]).currentFrame == 2) {
            button.currentFrame = 0;
            registerTouchArea(button);
            levelLayer.attachChild(label = new TextLabel(button.x, button.y - 5, game.font, "21", viewport));
            label.setScale(0.75f, 0.75f);
        }
        if (prefs.getBoolean("world_unlocked2", false) && (button = worldButtons[2]).currentFrame == 2) {
            button.currentFrame = 0;
            registerTouchArea(button);
            levelLayer.attachChild(label = new TextLabel(button.x, button.y - 5, game.font, "41", viewport));
            label.setScale(0.75f, 0.75f);
        }
        if (prefs.getBoolean("world_unlocked3", false) && (button = worldButtons[3]).currentFrame == 2) {
            button.currentFrame = 0;
            registerTouchArea(button);
            levelLayer.attachChild(label = new TextLabel(button.x, button.y - 5, game.font, "61", viewport));
            label.setScale(0.75f, 0.75f);
        }
    }
}
