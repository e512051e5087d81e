package stacktrace;

/** Shortens a stack trace; StackTraceLimiter and CompositeTrimmer are the two strategies. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stack);
}
