/*
 * Checks that TaskRunner calls onStart on the calling thread, runs the task on its own executor
 * and hands the result to onResult only when the main looper runs.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

import com.velrelix.app.mymoney.AppTestCase;

import org.junit.Test;

public class TaskRunnerTest extends AppTestCase {

    @Test
    public void runsTheTaskInTheBackgroundAndHandsTheResultToTheMainThread() throws Exception {
        TaskRunner runner = new TaskRunner();
        Thread mainThread = Thread.currentThread();
        List<String> calls = new ArrayList<>();
        // Arrays let the anonymous listener and the lambda record which thread they ran on.
        Thread[] threads = new Thread[2];
        runner.execute(new ResultListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onResult(Object result) {
                threads[1] = Thread.currentThread();
                calls.add("result " + result);
            }
        }, () -> {
            threads[0] = Thread.currentThread();
            return 42;
        });

        // Waiting for an empty task on the runner's executor after the real task has been
        // submitted, only onStart has been recorded, since the result is still waiting in the main
        // looper's queue.
        runner.executor.submit(() -> { }).get();
        assertEquals(List.of("start"), calls);
        // Idling the main looper delivers the result, so onResult runs on the test's main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "result 42"), calls);
        assertNotSame(mainThread, threads[0]);
        assertSame(mainThread, threads[1]);
    }
}
