package app.events;

/** Sends payloads of type T; the one RateLimiter gets also schedules them (TransportScheduler). */
public interface Transport<T> {
}
