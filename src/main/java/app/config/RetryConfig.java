package app.config;

/** How fast RateLimiter may send: events per minute, the backoff base and the backoff interval. */
public final class RetryConfig {
    public final double eventsPerMinute;
    public final double backoffBase;
    public final long intervalSeconds;

    public RetryConfig(double eventsPerMinute, double backoffBase, long intervalSeconds) {
        this.eventsPerMinute = eventsPerMinute;
        this.backoffBase = backoffBase;
        this.intervalSeconds = intervalSeconds;
    }
}
