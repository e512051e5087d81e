package app.runtime;

import app.events.TransportEvent;
import app.injection.EnqueueTask;

/** Schedules an event's send and answers the callback with its outcome. */
public interface TransportScheduler {
    void schedule(TransportEvent event, EnqueueTask callback);
}
