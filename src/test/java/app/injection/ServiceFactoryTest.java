/*
 * Checks that ServiceFactory chooses what to build from its last argument. With 0 it builds a
 * ContextBoundService from the second and third providers, and with -3 it builds an
 * ExecutorTaskRunner from the first, third and fourth. Each provider returns one fixed object, so
 * assertSame shows which argument reached which field.
 */
package app.injection;

import static org.junit.Assert.assertSame;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import org.junit.Test;

import app.data.ConfigStore;
import app.data.ContextBoundService;
import app.data.ExecutorTaskRunner;
import app.data.Repository;
import app.factory.DependencyProvider;
import app.metrics.MetricsSource;
import app.scheduling.TaskScheduler;
import app.tasks.TaskHandler;

public class ServiceFactoryTest {
    private final TaskScheduler scheduler = new TaskScheduler() { };

    /**
     * Wraps one fixed instance as a Provider, so every get returns that same object and identity
     * checks can follow it.
     */
    private static Provider<Object> of(Object value) {
        return () -> value;
    }

    @Test
    public void typeZeroBuildsTheContextBoundServiceAnyOtherTheRunner() {
        ConfigStore config = new ConfigStore() { };
        DependencyProvider configProvider = () -> config;
        // The first provider holds null here, and only the scheduler and the config are asserted.
        ContextBoundService service = (ContextBoundService) new ServiceFactory(
                of(null), of(scheduler), configProvider, of(new MetricsSource() { }), 0).get();
        assertSame(scheduler, service.scheduler);
        assertSame(config, service.config);

        Executor executor = Runnable::run;
        Repository repository = new Repository() { };
        TaskHandler handler = new TaskHandler() { };
        DependencyProvider repositoryProvider = () -> repository;
        // A negative type still builds the runner, so any non-zero value counts.
        ExecutorTaskRunner runner = (ExecutorTaskRunner) new ServiceFactory(
                of(executor), of(scheduler), repositoryProvider, of(handler), -3).get();
        assertSame(executor, runner.executor);
        assertSame(repository, runner.repository);
        assertSame(handler, runner.handler);
    }
}
