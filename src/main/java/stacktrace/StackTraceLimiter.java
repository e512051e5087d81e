/*
 * Shortens a stack trace in one of two ways picked by mode: mode 0 keeps limit frames split
 * between head and tail, and any other mode collapses runs of frames that repeat back to back, as
 * deep recursion produces, to at most limit copies. Both return the input array itself when
 * nothing is removed.
 */
package stacktrace;

import java.util.HashMap;
import java.util.Map;

public final class StackTraceLimiter implements StackTraceTrimmer {
    private static final int STRATEGY_RELATIVE = 0;
    public final int limit;
    public final int mode;
    
    public StackTraceLimiter(int limit, int mode) {
        this.mode = mode;
        this.limit = limit;
    }
    
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stack) {
        switch (mode) {
        case STRATEGY_RELATIVE: {
            // keep the first and last frames, dropping the middle
            StackTraceElement[] trimmedStack = stack;
            if (stack.length > limit) {
                // The start gets the extra frame when limit is odd: limit 5 on 8 frames keeps
                // indices 0 to 2 and 6 to 7.
                final int fromEnd = limit / 2;
                final int fromStart = limit - fromEnd;
                trimmedStack = new StackTraceElement[limit];
                System.arraycopy(stack, 0, trimmedStack,         0, fromStart);
                System.arraycopy(stack, stack.length - fromEnd, trimmedStack, fromStart, fromEnd);
            }
            return trimmedStack;
        }
        default: {
            // collapse repeated frame sequences, keeping at most limit copies in a row
            final int limit = this.limit;
            // Maps each frame to the index where it was last recorded; a hit gives the length of a
            // candidate repeated block.
            final Map<StackTraceElement, Integer> map = new HashMap<>();
            final StackTraceElement[] trace = new StackTraceElement[stack.length];
            int count = 0;
            int dup = 1;
            int i = 0;
            while (i < stack.length) {
                final StackTraceElement elem = stack[i];
                final Integer index = map.get(elem);
                int next = i;
                if (index != null) {
                    boolean loop = true;
                    final int len = i - index;
                    // A repeat counts only if the whole block from the earlier index fits again
                    // starting at i and matches frame by frame.
                    if (i + len <= stack.length) {
                        for (int j = 0; j < len; ++j) {
                            if (!stack[index + j].equals(stack[i + j])) {
                                loop = false;
                                break;
                            }
                        }
                    }
                    else {
                        loop = false;
                    }
                    if (loop) {
                        if (dup < limit) {
                            count += i - index;
                            System.arraycopy(stack, i, trace, count - (i - index), i - index);
                            ++dup;
                        }
                        // The matched block is skipped whether copied or not; for example A B A B
                        // A B C with limit 2 yields A B A B C.
                        next = i + len - 1;
                    }
                    else {
                        trace[count++] = stack[i];
                        dup = 1;
                    }
                }
                else {
                    trace[count++] = stack[i];
                    dup = 1;
                }
                map.put(elem, i);
                i = next + 1;
            }
            StackTraceElement[] trimmedStack = new StackTraceElement[count];
            System.arraycopy(trace, 0, trimmedStack, 0, count);
            // count equals the input length only when no frame was dropped.
            return (count >= stack.length) ? stack : trimmedStack;
        }
        }
    }
}
