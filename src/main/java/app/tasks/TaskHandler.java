package app.tasks;

/** A dependency that ServiceFactory hands to the service it builds. */
public interface TaskHandler {
}
