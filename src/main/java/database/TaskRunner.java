package database;

import android.os.Handler;
import android.os.Looper;

import app.callback.ResultListener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's task queue (App.taskQueue). Tasks run one after another on a background thread, in
 * the order they were given, and each result reaches its listener on the main thread.
 */
public final class TaskRunner {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Calls the listener's onStart on the calling thread, then queues the task. An exception from
     * the task is not caught: it leaves the worker thread, and the listener gets no result.
     */
    public void execute(ResultListener listener, Callable task) {
        listener.onStart();
        executor.execute(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            handler.post(() -> listener.onResult(result));
        });
    }
}
