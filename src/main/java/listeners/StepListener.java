package listeners;

/** Called every frame with the frame's time in seconds. */
public interface StepListener {
    void step(float dt);
}
