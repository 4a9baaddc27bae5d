/*
 * Tests the contract of TaskCompletionSource and its Task. A completion runs each registered
 * listener once on the executor given with it, listeners added after completion still fire, a
 * pending task fires nothing, and a completed task refuses later completions. listen attaches one
 * success listener and one failure listener that record into the shared lists, and the two
 * counting executors show which side was dispatched and how often.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskCompletionSourceTest {

    /** Runs each command at once and counts how many it ran. */
    static class CountingExecutor implements Executor {
        int runs;

        @Override
        public void execute(Runnable command) {
            runs++;
            command.run();
        }
    }

    /**
     * JUnit builds a new test instance for each method, so these counters and lists start empty in
     * every test.
     */
    final CountingExecutor successExecutor = new CountingExecutor();
    final CountingExecutor failureExecutor = new CountingExecutor();
    final List<Object> successes = new ArrayList<Object>();
    final List<Exception> failures = new ArrayList<Exception>();

    /**
     * Each call adds one listener of each kind; calling it twice doubles both.
     */
    void listen(Task<String> task) {
        task.addOnSuccessListener(successExecutor, new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                successes.add(result);
            }
        });
        task.addOnFailureListener(failureExecutor, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                failures.add(e);
            }
        });
    }

    @Test
    public void setResultCallsSuccessListenerOnceOnItsExecutor() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        listen(source.getTask());

        source.setResult("done");

        assertEquals(1, successes.size());
        assertEquals("done", successes.get(0));
        // One run shows the listener went through its own executor rather than being called
        // directly.
        assertEquals(1, successExecutor.runs);
        assertTrue(failures.isEmpty());
        assertEquals(0, failureExecutor.runs);
    }

    @Test
    public void setExceptionCallsFailureListenerOnceWithTheException() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        listen(source.getTask());
        Exception boom = new Exception("boom");

        source.setException(boom);

        assertEquals(1, failures.size());
        // assertSame requires the very exception passed in, not a wrapper or copy.
        assertSame(boom, failures.get(0));
        assertEquals(1, failureExecutor.runs);
        assertTrue(successes.isEmpty());
    }

    @Test
    public void listenerAddedAfterCompletionFiresOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        // Completing before any listener exists exercises the already-complete path of adding a
        // listener.
        source.setResult("late");

        listen(source.getTask());
        listen(source.getTask());

        // two success listeners, each once; adding the second does not fire the first again
        assertEquals(2, successes.size());
        assertEquals("late", successes.get(0));
        assertEquals("late", successes.get(1));
        assertTrue(failures.isEmpty());

        TaskCompletionSource<String> failed = new TaskCompletionSource<String>();
        Exception boom = new Exception("boom");
        // The same late-listener path for failure, with the exception set through trySetException.
        failed.trySetException(boom);
        listen(failed.getTask());
        assertEquals(1, failures.size());
        assertSame(boom, failures.get(0));
    }

    @Test
    public void pendingTaskFiresNothing() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        listen(source.getTask());
        listen(source.getTask());

        assertTrue(successes.isEmpty());
        assertTrue(failures.isEmpty());
        // Neither executor may be used while the task is pending.
        assertEquals(0, successExecutor.runs + failureExecutor.runs);
        assertFalse(source.getTask().isComplete());
        assertNull(source.getTask().getException());
    }

    @Test
    public void trySetExceptionAfterCompletionReturnsFalseAndKeepsResult() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        listen(source.getTask());
        source.setResult("kept");

        // A refused try returns false and changes neither the result, the exception nor the
        // listener calls.
        assertFalse(source.trySetException(new Exception("late")));

        assertTrue(source.getTask().isComplete());
        assertEquals("kept", source.getTask().getResult());
        assertNull(source.getTask().getException());
        // The success listener from before the refused try stays at one call.
        assertEquals(1, successes.size());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void trySetExceptionOnPendingTaskReturnsTrue() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        Exception boom = new Exception("boom");

        assertTrue(source.trySetException(boom));

        assertSame(boom, source.getTask().getException());
        assertFalse(source.getTask().isComplete());
    }

    @Test
    public void secondSetResultIsRefused() {
        TaskCompletionSource<String> source = new TaskCompletionSource<String>();
        listen(source.getTask());
        source.setResult("first");

        // A second setResult must throw IllegalStateException; the first value and its single
        // listener call remain.
        try {
            source.setResult("second");
            fail("second setResult was accepted");
        } catch (IllegalStateException expected) {
        }
        assertEquals("first", source.getTask().getResult());
        assertEquals(1, successes.size());
    }
}
