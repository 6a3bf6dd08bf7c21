package app.task;

import android.os.Handler;

import app.callback.ResultListener;
import app.database.MigrationFile;

import database.TaskRunner;

/**
 * The migration task, run on the task queue's thread. The job's read stage runs between the
 * first listener's onStart and onResult; when it gave data, the write stage runs between the
 * second listener's onStart and onResult. The listeners are called on the main thread.
 */
public final class MigrationTask implements Runnable {
    public final TaskRunner runner;
    public final ResultListener first;
    public final MigrationFile job;
    public final ResultListener second;

    public MigrationTask(TaskRunner runner, ResultListener first, MigrationFile job, ResultListener second) {
        this.runner = runner;
        this.first = first;
        this.job = job;
        this.second = second;
    }

    @Override
    public void run() {
        Handler handler = runner.handler;
        handler.post(first::onStart);
        Object data = job.read();
        handler.post(() -> first.onResult(data));
        if (data == null) {
            return;
        }
        handler.post(second::onStart);
        Integer status = job.write(data);
        handler.post(() -> second.onResult(status));
    }
}
