package com.google.android.gms.tasks;

/** Stand-in for Google Play services' TaskCompletionSource (AAR-only): completes its Task once. */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public boolean trySetResult(T result) {
        return task.complete(result, null);
    }

    public boolean trySetException(Exception error) {
        return task.complete(null, error);
    }
}
