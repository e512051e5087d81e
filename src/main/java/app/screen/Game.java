package app.screen;

/** The game's singleton: activity, engine, camera, screens and every loaded resource. */
public class Game {
    public static Game Instance;
}
