package app.metrics;

/** A dependency that ServiceFactory fetches for its context-bound service. */
public interface MetricsSource {
}
