/*
 * Per-step check that fires once, when the level's player overlaps the owner's actor from its
 * right side and has not finished. The actor is then sent to y 900 and the player jumps to it with
 * the level's start position and camera. fired then latches, so every later step returns at once.
 */
package app.castle;

import actions.MoveToAction;
import listeners.StepListener;

public final class JumpTrigger implements StepListener {

    public final TriggerContext owner;
    public boolean fired;

    public JumpTrigger(TriggerContext context) {
        owner = context;
        fired = false;
    }

    @Override
    public final void step(float delta) {
        if (fired || !owner.actor.overlaps(owner.outer.level.player)) {
            return;
        }
        Player player = owner.outer.level.player;
        if (player.x > owner.actor.x && !player.finished) {
            fired = true;
            owner.actor.addAction(new MoveToAction(2f, owner.actor.y, 900f));
            GameScene level = owner.outer.level;
            level.player.jumpTo(owner.actor, level.startX, level.startCameraX, level.startCameraY);
        }
    }
}
