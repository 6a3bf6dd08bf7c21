package tasks;

/**
 * Stand-in for a crash-reporting SDK's completable task: completes once.
 */
public final class TaskSource {

    private boolean complete;

    public synchronized void complete(Object result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
    }
}
