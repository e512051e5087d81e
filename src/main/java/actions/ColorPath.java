package actions;

/** Two actions run once, one after the other. */
public class ColorPath extends ActionSequence {

    public ColorPath(ActionSystem first, ActionSystem second) {
        super(first, second);
    }
}
