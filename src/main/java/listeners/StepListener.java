package listeners;

/** Called every frame with the frame's time in seconds (the code implements it under several names; each is heard). */
public interface StepListener {
    default void step(float dt) {
        onStep(dt);
        onUpdate(dt);
        update(dt);
    }

    default void onStep(float dt) {
    }

    default void onUpdate(float dt) {
    }

    default void update(float dt) {
    }
}
