package app.event;

/** Handed to an action's listener when the action ends: the action that ended. */
public abstract class ActionEvent {
}
