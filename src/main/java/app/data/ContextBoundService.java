/*
 * Holds a context, a scheduler and a config store as final fields, each set once by the
 * constructor.
 */
package app.data;

import android.content.Context;

import app.scheduling.TaskScheduler;

/** The service ServiceFactory builds for type 0. */
public final class ContextBoundService {
    public final Context context;
    public final TaskScheduler scheduler;
    public final ConfigStore config;

    public ContextBoundService(Context context, TaskScheduler scheduler, ConfigStore config) {
        this.context = context;
        this.scheduler = scheduler;
        this.config = config;
    }
}
