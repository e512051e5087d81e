package core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.graphics.TextureManager;
import camera.Camera;
import input.InputEvent;
import physics.PhysicsWorld;
import task.TaskQueue;
import timer.TimedAction;
import ui.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine core: one frame each 1/60 s on the main Looper runs the queued tasks, the registered
 * timers, the physics step and the current screen, and touches go to the screen.
 */
public class GameCore {
    public static final float FRAME_SECONDS = 1f / 60f;
    private static final long FRAME_MILLIS_X3 = 50; // three frames take 50 ms

    /** The registered update handlers. */
    public final List<TimedAction> updateHandlers = new ArrayList<>();
    public final TaskQueue updateQueue = new TaskQueue();
    public final SoundManager soundManager = new SoundManager(16);
    public final MusicManager musicManager = new MusicManager();
    public final TextureManager textureManager = new TextureManager();
    public Panel screen;
    public Camera camera;
    public PhysicsWorld physicsWorld;
    /** The effect the engine is playing (a boss encounter swaps it for its own and resumes it). */
    public audio.SoundEffect currentEffect;
    public boolean running;
    public long frames;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            onFrame(FRAME_SECONDS);
            handler.postAtTime(this, startTime + ((frames + 1) * FRAME_MILLIS_X3 + 1) / 3);
        }
    };

    /** Starts posting frames on the main Looper. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        frames = 0;
        startTime = SystemClock.uptimeMillis();
        handler.postAtTime(frame, startTime + (FRAME_MILLIS_X3 + 1) / 3);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    /** One frame: queued tasks, update handlers, physics, the current screen, then the camera and its HUD. */
    public void onFrame(float dt) {
        frames++;
        updateQueue.runTasks();
        for (TimedAction timer : new ArrayList<>(updateHandlers)) {
            timer.update(dt);
            if (timer.finished) {
                updateHandlers.remove(timer);
            }
        }
        // The world stands still while the screen shows a modal overlay (pause, game over).
        if (physicsWorld != null && !(screen != null && screen.childScene != null && screen.childModalUpdate)) {
            physicsWorld.step(dt);
        }
        if (screen != null) {
            screen.update(dt);
        }
        if (camera != null) {
            camera.update(dt);
            if (camera.hud != null && camera.hud != screen) {
                camera.hud.update(dt);
            }
        }
    }

    public void registerUpdateHandler(TimedAction timer) {
        updateHandlers.add(timer);
    }

    /** Hands a touch in camera view coordinates (0..width, 0..height, y up) to the current screen. */
    public boolean onTouch(InputEvent event) {
        return screen != null && screen.onSceneTouch(event, camera);
    }

    public SoundManager getSoundSource() {
        return soundManager;
    }

    public MusicManager getMusicSource() {
        return musicManager;
    }
}
