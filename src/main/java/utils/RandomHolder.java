package utils;

import java.util.Random;

/** The game's one shared random number generator. */
public final class RandomHolder {
    public static final Random random = new Random();

    private RandomHolder() {
    }
}
