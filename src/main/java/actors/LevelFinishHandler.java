/*
 * Reacts to the end of a finish actor's run by closing the level. It marks the scene completed and
 * ended, sets the unlock flag for the level's world, stops the music, plays the clear sound and
 * adds 500 score per bonus. Castle 8 builds its own dialog and writes per-level scores and stars,
 * plus running totals, to shared preferences. Every other level passes the same figures to
 * resultScene.show. Both paths then save the bullet count and set done.
 */
package actors;

import app.castle.GameScene;

import android.content.SharedPreferences;

import com.superjungleadventure.castle.R;

import app.screen.Game;

/**
 * onFinish() casts actor to Completion, so only a FinishActor of that subtype may be passed in;
 * any other kind fails with ClassCastException.
 */
public final class LevelFinishHandler implements app.sprite.BaseActor.ActorListener {
  public final FinishActor actor;

  public LevelFinishHandler(FinishActor actor) {
    this.actor = actor;
  }

  @Override
  public void onFrame(int loopsLeft) {}

  @Override
  public void onFinish() {
    app.castle.Completion completion = (app.castle.Completion) actor;
    completion.scene.levelCompleted = true;
    final Game game = Game.Instance;
    SharedPreferences prefs = game.activity.getSharedPreferences("levels", 0);
    // Twenty levels per world: level 20 gives world 1 and level 21 gives world 2.
    int worldNumber = (completion.scene.levelNumber - 1) / 20 + 1;
    prefs.edit().putBoolean("world_unlocked" + worldNumber, true).apply();
    completion.scene.levelEnded = true;
    // Level 80 (castle 8) builds its own game-finished dialog and saves progress here. Every other level hands
    // the results to resultScene.show instead.
    if (completion.level == 8) {
      final game.screen.LevelCompleteScreen dialog = new game.screen.LevelCompleteScreen(completion.scene.viewport);
      completion.scene.endLevel(7000);
      completion.scene.player.finishLevel();
      if (completion.scene.music != null) {
        completion.scene.music.stop();
      }
      if (completion.scene.game.levelClearSound != null) {
        completion.scene.game.levelClearSound.play();
      }
      completion.scene.player.finished = true;
      // Each bonus adds 500, so three bonuses add 1500.
      completion.scene.score += 500 * completion.scene.player.bonusCount;
      GameScene scene = completion.scene;
      camera.Camera camera = scene.camera;
      int level = scene.levelNumber;
      int score = scene.score;
      int maxScore = scene.maxScore;
      int coins = scene.coins;
      int enemiesKilled = scene.enemiesKilled;
      int blocksDestroyed = scene.bricksBroken;
      int hiddenBlocks = scene.blocksHit;
      dialog.shown = true;
      game.resultShown = true;
      SharedPreferences levels = game.activity.getSharedPreferences("levels", 0);
      int levelIndex = level - 1;
      // Zero-based here, unlike worldNumber above, so level 21 reads "points1".
      int world = levelIndex / 20;
      // One "score,stars" entry per level, separated by ';'
      StringBuilder builder = new StringBuilder(levels.getString("points" + world, ""));
      String[] entries = builder.toString().split(";");
      SharedPreferences playGames = game.activity.getSharedPreferences("play_games", 0);
      SharedPreferences.Editor editor = playGames.edit();
      // These totals add this run to the stored values, while coinsCollectedGP is written with
      // this level's coin count alone.
      int totalScore = playGames.getInt("totalScoreGP", 0) + score;
      int totalEnemiesKilled = playGames.getInt("enemiesKilledGP", 0) + enemiesKilled;
      int totalBlocksDestroyed = playGames.getInt("blocksDestroyedGP", 0) + blocksDestroyed;
      int totalHiddenBlocks = playGames.getInt("hiddenBlocksGP", 0) + hiddenBlocks;
      int levelsFinished = 0;
      // Counts the entries of four worlds as they were stored before this run is saved, so a first
      // clear of this level is not yet included.
      for (int w = 0; w < 4; w++) {
        String points = levels.getString("points" + w, "");
        if (!points.equals("")) {
          levelsFinished += points.split(";").length;
        }
      }
      editor.putInt("levelsFinishedGP", levelsFinished);
      editor.putInt("totalScoreGP", totalScore);
      editor.putInt("coinsCollectedGP", coins);
      editor.putInt("enemiesKilledGP", totalEnemiesKilled);
      editor.putInt("blocksDestroyedGP", totalBlocksDestroyed);
      editor.putInt("hiddenBlocksGP", totalHiddenBlocks);
      editor.apply();
      // The slot is the level's position within its world: level 27 gives slot 6.
      int slot = levelIndex % 20;
      String stars = "3";
      // "".split(";") yields one empty entry, so an empty entries[0] means nothing is stored yet.
      // The replay path applies only when the list already reaches this slot. Otherwise the new
      // entry is appended at the end, which lands on the slot only when every earlier level of the
      // world is already recorded.
      if (entries.length >= slot + 1 && !entries[0].equals("")) {
        // Only a higher score rewrites the entry; otherwise builder keeps the stored string
        // unchanged. With a max of 1000, stored "900,3;400,1;", slot 1 and a score of 650 give
        // 65%, which is between 60% and 75%. That yields stars "2" and the rebuilt string
        // "900,3;650,2;".
        if (score > Integer.parseInt(entries[slot].split(",")[0])) {
          float reached = score;
          float max = maxScore;
          if (reached >= 6.0f * max / 10.0f) {
            if (!(reached >= max * 7.5f / 10.0f)) {
              stars = "2";
            }
          } else {
            stars = "1";
          }
          entries[slot] = score + "," + stars;
          // The rebuilt string ends with ';', which split drops again on the next read.
          builder = new StringBuilder();
          for (String entry : entries) {
            builder.append(entry);
            builder.append(";");
          }
        }
      } else {
        float reached = score;
        float max = maxScore;
        // As on a replay, 3 stars start at 75%. With a max of 1000, a score of 780 gives 3 and 700 gives 2
        // stars.
        if (reached >= 6.0f * max / 10.0f) {
          if (!(reached >= max * 7.5f / 10.0f)) {
            stars = "2";
          }
        } else {
          // Below 60% gives 1 star; a score of 550 out of 1000 ends here.
          stars = "1";
        }
        builder.append(score);
        builder.append(",");
        builder.append(stars);
        builder.append(";");
      }
      // Every branch writes this key; when a replay does not beat the stored score, the value
      // written is the one already stored.
      levels.edit().putString("points" + world, builder.toString()).apply();
      app.stage.Actor title = new app.render.text.TextLabel(dialog.centerX, 400.0f, game.font,
          game.activity.getString(R.string.game_finished_title), new app.layout.Alignment(2, 0), game.viewport);
      title.setScale(0.75f, 0.75f);
      dialog.attachChild(title);
      app.stage.Actor message = new app.render.text.TextLabel(dialog.centerX, 220.0f, game.font,
          game.activity.getString(R.string.game_finished), new app.layout.Alignment(2, 0), game.viewport);
      message.setScale(0.6f, 0.6f);
      dialog.attachChild(message);
      view.Viewport viewport = game.viewport;
      game.screen.HomeButton centerButton = new game.screen.HomeButton(dialog, dialog.centerX, game.centerButtonRegion, viewport,
          game, level, scene);
      float centerX = dialog.centerX;
      // The arrow buttons sit 60 px to either side of the centre button and are scaled to 0.6.
      game.screen.LeftArrow leftButton = new game.screen.LeftArrow(dialog, centerX - 60.0f, game.leftButtonRegion, viewport);
      game.screen.RightArrow rightButton = new game.screen.RightArrow(dialog, centerX + 60.0f, game.rightButtonRegion, viewport);
      dialog.attachChild(centerButton);
      leftButton.setScale(0.6f, 0.6f);
      rightButton.setScale(0.6f, 0.6f);
      dialog.attachChild(leftButton);
      dialog.attachChild(rightButton);
      scene.registerTouchArea(centerButton);
      scene.registerTouchArea(leftButton);
      scene.registerTouchArea(rightButton);
      // The camera loses its HUD and its target before the dialog is placed 80 px above the
      // camera's centre.
      camera.setHud(null);
      camera.target = null;
      dialog.setPosition(camera.getCenterX(), camera.getCenterY() + 80.0f);
      scene.registerTouchArea(null);
      scene.attachChild(dialog);
    } else {
      completion.scene.endLevel(7000);
      completion.scene.player.finishLevel();
      if (completion.scene.music != null) {
        completion.scene.music.stop();
      }
      if (completion.scene.game.levelClearSound != null) {
        completion.scene.game.levelClearSound.play();
      }
      completion.scene.player.finished = true;
      completion.scene.score += 500 * completion.scene.player.bonusCount;
      completion.scene.resultScene.show(completion.scene, completion.scene.camera,
          completion.scene.levelNumber, completion.scene.score,
          completion.scene.maxScore, completion.scene.coins,
          completion.scene.enemiesKilled, completion.scene.bricksBroken,
          completion.scene.blocksHit);
    }
    // Runs on both paths and saves the scene's bullets into the "levels" preferences.
    prefs.edit().putInt("bullets", completion.scene.bullets).apply();
    // Set last, after the results are saved and shown.
    completion.done = true;
  }

  @Override
  public void onStart() {}
  @Override
  public void onReset() {}
}
