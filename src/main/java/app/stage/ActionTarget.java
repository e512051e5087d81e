package app.stage;

/** What actions (tweens) run on: every Actor is one. */
public interface ActionTarget {
    /** Ends the target's running actions. */
    void finish();

    /** Takes the target out of the scene. */
    void remove();
}
