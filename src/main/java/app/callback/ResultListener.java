package app.callback;

/**
 * Hears about a task run on the task queue: onStart before the task runs, onResult with what it
 * returned. Both are called on the main thread.
 */
public interface ResultListener {
    void onStart();

    void onResult(Object result);
}
