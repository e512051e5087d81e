package app.events;

import app.crash.CrashReport;

/** One payload to send, with its priority. */
public final class TransportEvent {
    public final CrashReport payload;
    public final Priority priority;

    public TransportEvent(CrashReport payload, Priority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
