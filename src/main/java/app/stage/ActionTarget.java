package app.stage;

/** What actions (tweens) run on: every Actor is one. */
public interface ActionTarget {
}
