/*
 * Tests how arrays of stack frames are trimmed, both by StackTraceLimiter alone and by
 * CompositeTrimmer wrapping it with a cap of 512 head and 512 tail frames. Frames differ only in
 * their method name, and frames builds one frame per character, so each expected array reads as a
 * short string.
 */
package stacktrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StackTraceTrimmingTest {
    /**
     * StackTraceElement equality compares class, method, file and line, so frames with the same
     * name compare equal in assertArrayEquals.
     */
    private static StackTraceElement frame(String name) {
        return new StackTraceElement("Cls", name, "Cls.java", 1);
    }

    private static StackTraceElement[] frames(String names) {
        StackTraceElement[] out = new StackTraceElement[names.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = frame(String.valueOf(names.charAt(i)));
        }
        return out;
    }

    @Test
    public void compositeCollapsesARecursionThenCapsTheRest() {
        // 1500 frames of a two-frame recursion between X and Y.
        StackTraceElement[] recursion = new StackTraceElement[1500];
        for (int i = 0; i < recursion.length; i++) {
            recursion[i] = frame(i % 2 == 0 ? "A" : "B");
        }
        recursion[0] = frame("X");
        recursion[1499] = frame("Y");
        // Between X and Y the frames alternate B and A 749 times; the trim keeps two rounds of
        // that cycle, BABA.
        StackTraceElement[] trimmed = new CompositeTrimmer(new StackTraceLimiter(2, 1)).trim(recursion);
        assertArrayEquals(frames("XBABAY"), trimmed);

        // Nothing repeats here, so the fallback keeps the first 512 and last 512 frames.
        StackTraceElement[] distinct = new StackTraceElement[2000];
        for (int i = 0; i < distinct.length; i++) {
            distinct[i] = frame("m" + i);
        }
        StackTraceElement[] capped = new CompositeTrimmer(new StackTraceLimiter(2, 1)).trim(distinct);
        assertEquals(1024, capped.length);
        assertSame(distinct[511], capped[511]);
        // The tail starts at 2000 - 512 = 1488, right after the 512 head frames.
        assertSame(distinct[1488], capped[512]);

        StackTraceElement[] shortStack = frames("ABAB");
        // When there is nothing to trim, the very same array comes back, not a copy.
        assertSame(shortStack, new CompositeTrimmer(new StackTraceLimiter(1, 1)).trim(shortStack));
    }

    @Test
    public void limiterModes() {
        // Limit 5 with mode 0 keeps the first three and the last two of the ten frames.
        assertArrayEquals(frames("ABCIJ"), new StackTraceLimiter(5, 0).trim(frames("ABCDEFGHIJ")));
        assertArrayEquals(frames("ABAB"), new StackTraceLimiter(2, 1).trim(frames("ABABAB")));
        // Three rounds of AB between X and Y are cut to one.
        assertArrayEquals(frames("XABY"), new StackTraceLimiter(1, 1).trim(frames("XABABABY")));
        StackTraceElement[] plain = frames("ABC");
        assertSame(plain, new StackTraceLimiter(1, 1).trim(plain));
        // ABC has no repeats and fits a limit of 3, so both limiters return it unchanged.
        assertSame(plain, new StackTraceLimiter(3, 0).trim(plain));
    }
}
