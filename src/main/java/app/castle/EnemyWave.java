package app.castle;

import actors.TimedActor;

/** A wave of minions that a boss (outer) sends; the minions share the boss's turning flag. */
public class EnemyWave {
    public final TimedActor outer;

    public EnemyWave(TimedActor outer) {
        this.outer = outer;
    }
}
