package app.scheduling;

/** A dependency that ServiceFactory hands to the service it builds. */
public interface TaskScheduler {
}
