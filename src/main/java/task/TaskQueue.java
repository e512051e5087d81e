package task;

import java.util.ArrayList;
import java.util.List;

/** Runnables posted from touch handlers and other threads, run by the engine core on its next frame. */
public class TaskQueue {
    public final List<Runnable> tasks = new ArrayList<>();

    /** Runs and removes every queued task; callers lock this queue while adding. */
    public void runTasks() {
        List<Runnable> pending;
        synchronized (this) {
            if (tasks.isEmpty()) {
                return;
            }
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            task.run();
        }
    }
}
