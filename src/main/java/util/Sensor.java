package util;

/** Turns a GameScene.scan reading into the number the enemies switch on: 0 entered, 1 inside, 2 left, 3 away. */
public final class Sensor {
    /** Where the player is against an enemy's sensing range, given whether it was in range before. */
    public enum Reading { ENTERED, INSIDE, LEFT, AWAY }

    private Sensor() {
    }

    public static int check(Reading reading) {
        return reading.ordinal();
    }
}
