/*
 * Builds one of two services on demand from four injected providers, and an integer fixed at
 * construction picks which one. Each get() call reads all four providers, casts their values to
 * the types the chosen service needs, and constructs a new instance, so nothing is cached between
 * calls.
 */
package app.injection;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import app.data.ConfigStore;
import app.data.ContextBoundService;
import app.data.ExecutorTaskRunner;
import app.data.Repository;
import app.factory.DependencyProvider;
import app.metrics.MetricsSource;
import app.scheduling.TaskScheduler;
import app.tasks.TaskHandler;

public final class ServiceFactory implements DependencyProvider {
   public final Provider firstProvider;
   public final Provider secondProvider;
   public final Provider thirdProvider;
   public final Provider fourthProvider;
   /**
    * Picks the branch in get(): 0 builds the context-bound service, and every other value builds
    * the executor runner.
    */
   public final int type;

   public ServiceFactory(Provider first, Provider second, DependencyProvider third, Provider fourth, int type) {
      this.type = type;
      this.firstProvider = first;
      this.secondProvider = second;
      this.thirdProvider = third;
      this.fourthProvider = fourth;
   }

   // The type chosen at construction decides which service is built from the four providers.
   @Override
   public final Object get() {
      switch (this.type) {
         case 0: {
            // For type 0 the providers must yield a Context, scheduler, config store and metrics
            // source in this order, or the casts throw ClassCastException.
            Context context = (Context) this.firstProvider.get();
            TaskScheduler taskScheduler = (TaskScheduler) this.secondProvider.get();
            ConfigStore configStore = (ConfigStore) this.thirdProvider.get();
            MetricsSource metricsSource = (MetricsSource) this.fourthProvider.get();

            return new ContextBoundService(context, taskScheduler, configStore);
         }
         // Any type other than 0, negatives included, lands here, and the same four providers are
         // then read as executor, scheduler, repository and handler.
         default: {
            Executor executor = (Executor) this.firstProvider.get();
            TaskScheduler taskScheduler = (TaskScheduler) this.secondProvider.get();
            Repository repository = (Repository) this.thirdProvider.get();
            TaskHandler taskHandler = (TaskHandler) this.fourthProvider.get();

            return new ExecutorTaskRunner(executor, taskScheduler, repository, taskHandler);
         }
      }
   }
}
