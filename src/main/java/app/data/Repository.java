package app.data;

/** A dependency that ServiceFactory hands to the service it builds. */
public interface Repository {
}
