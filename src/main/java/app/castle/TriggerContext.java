package app.castle;

import app.stage.Actor;

/** What a JumpTrigger watches: the launch actor, and (outer) the level object it belongs to. */
public class TriggerContext {
    /** The level object a trigger was built for: its scene is level. */
    public static class Outer {
        public final GameScene level;

        public Outer(GameScene level) {
            this.level = level;
        }
    }

    public final Outer outer;
    public final Actor actor;

    public TriggerContext(Outer outer, Actor actor) {
        this.outer = outer;
        this.actor = actor;
    }
}
