package app.events;

/** How urgently a transport sends an event. */
public enum Priority {
    DEFAULT,
    HIGHEST
}
