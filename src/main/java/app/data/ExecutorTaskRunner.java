/*
 * Bundles an executor, a scheduler, a repository and a task handler as final fields fixed at
 * construction; it keeps no other state and runs nothing itself.
 */
package app.data;

import java.util.concurrent.Executor;

import app.scheduling.TaskScheduler;
import app.tasks.TaskHandler;

/** The service ServiceFactory builds for every type but 0. */
public final class ExecutorTaskRunner {
    public final Executor executor;
    public final TaskScheduler scheduler;
    public final Repository repository;
    public final TaskHandler handler;

    public ExecutorTaskRunner(Executor executor, TaskScheduler scheduler, Repository repository, TaskHandler handler) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.repository = repository;
        this.handler = handler;
    }
}
