package com.oziworld;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import app.castle.GameScene;
import app.castle.MainMenuScreen;
import app.screen.Game;
import app.screen.SceneController;
import app.stage.Actor;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Drives the real GameActivity in tests: launch, game time by the looper, touches on its content view in camera coordinates (y up, 1200 x 704). */
public final class GameDriver {
    private GameDriver() {
    }

    /** Launches GameActivity; Robolectric's MediaPlayer plays a source only when it is told its length, here trackMillis. */
    public static GameActivity launch(int trackMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(trackMillis, 0));
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Launches the game and starts level n from the title: "levels", then the level as the level
     * select starts it (SceneController.showLevel); returns the level once its countdown is over.
     */
    public static GameScene startLevel(int n) {
        GameActivity activity = launch(1000);
        run(2.5); // the splash grows in for 2 s, then the load puts the title up
        tapAt(activity, ((MainMenuScreen) SceneController.instance.activeScreen).menu.items.get(1)); // "levels"
        run(1);
        SceneController.instance.showLevel(Game.Instance.core, n);
        run(1);
        GameScene level = (GameScene) SceneController.instance.activeScreen;
        run(1.5); // the countdown
        if (!level.ready) {
            throw new AssertionError("level " + n + " not ready");
        }
        return level;
    }

    public static void run(double seconds) {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The actor's centre (plus dx) in camera coordinates: its position plus each parent's, less the parents' half sizes. */
    public static float[] position(Actor actor, float dx) {
        float x = dx;
        float y = 0;
        for (Actor a = actor; a != null; a = a.parent) {
            x += a.x - (a == actor ? 0 : a.width / 2f);
            y += a.y - (a == actor ? 0 : a.height / 2f);
        }
        return new float[] {x, y};
    }

    public static void tapAt(GameActivity activity, Actor actor) {
        float[] p = position(actor, 0);
        tap(activity, p[0], p[1]);
    }

    public static void tap(GameActivity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** A touch at the actor's centre plus dx. */
    public static void touch(GameActivity activity, int action, Actor actor, float dx) {
        float[] p = position(actor, dx);
        touch(activity, action, p[0], p[1]);
    }

    /**
     * A touch of one finger or more at view positions (x, y, x2, y2 ...) in camera coordinates (y up,
     * 1200 x 704), dispatched to the content view; ACTION_POINTER_DOWN / UP are the last finger's.
     */
    public static void touch(GameActivity activity, int action, float... xy) {
        View view = activity.view;
        float w = view.getWidth() > 0 ? view.getWidth() : 1200f;
        float h = view.getHeight() > 0 ? view.getHeight() : 704f;
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i] * w / 1200f;
            coords[i].y = (704f - xy[2 * i + 1]) * h / 704f;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action | (fingers - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT, fingers,
                properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
