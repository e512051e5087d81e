/*
 * Bounds a stack trace at 1024 frames: each given trimmer runs in order only while the result is
 * still longer, and a head-and-tail limiter cuts whatever remains over.
 */
package stacktrace;

public final class CompositeTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final StackTraceLimiter fallback;
    
    public CompositeTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        // mode 0 keeps the first and last frames
        this.fallback = new StackTraceLimiter(1024, 0);
    }
    
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stack) {
        if (stack.length <= 1024) {
            return stack;
        }
        StackTraceElement[] trimmedStack = stack;
        for (StackTraceTrimmer trimmer : trimmers) {
            if (trimmedStack.length <= 1024) {
                break;
            }
            trimmedStack = trimmer.trim(trimmedStack);
        }
        // For example 3000 frames still over the bound become the first 512 and last 512.
        return trimmedStack.length > 1024 ? fallback.trim(trimmedStack) : trimmedStack;
    }
}
