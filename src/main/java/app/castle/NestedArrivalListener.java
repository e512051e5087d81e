package app.castle;

import actions.ActionSystem;
import app.sprite.Ground;

/**
 * The listener of a hidden block's balloon (nested in ItemBlock): the balloon it brings down and
 * the block it came out of, which its BalloonTimer and ArrivalCheckNested read.
 */
public abstract class NestedArrivalListener implements ActionSystem.ActionListener {
    public final Ground target;
    public final ItemBlock block;

    public NestedArrivalListener(Ground target, ItemBlock block) {
        this.target = target;
        this.block = block;
    }
}
