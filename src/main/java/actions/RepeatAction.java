package actions;

/** Runs one action over and over, forever. */
public class RepeatAction extends ActionSequence {

    public RepeatAction(ActionSystem action) {
        super(action);
    }
}
