/*
 * Holds a task's single outcome, a result or an exception, under a private lock and hands it to
 * listeners through a CompletionQueue. Listeners added through addOnSuccessListener or
 * addOnFailureListener are queued, then drained at once if the outcome is already set. setResult
 * and trySetException record the outcome exactly once and then drain the queue themselves. The
 * queue is always drained after the lock is released, once the outcome is recorded, so dispatchers
 * reading the getters see the final state.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * The task TaskCompletionSource hands out. isComplete means "finished successfully" (the dispatchers
 * read it so); finished says whether a result or an exception is set at all.
 */
class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();

    private final CompletionQueue<TResult> queue = new CompletionQueue<TResult>();

    // guarded by lock
    private boolean finished;

    // guarded by lock
    private TResult result;

    // guarded by lock
    private Exception exception;

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!finished) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failed task wraps its exception here, so callers must check isComplete or
                // getException first to tell failure from success.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return finished && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        // The listener is queued before the finished check, so a listener added after completion
        // still gets dispatched by the drain below.
        queue.add(new OnSuccessDispatcher<TResult>(executor, listener));
        drainIfFinished();
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        queue.add(new OnFailureDispatcher<TResult>(executor, listener));
        drainIfFinished();
        return this;
    }

    public void setResult(TResult result) {
        synchronized (lock) {
            if (finished) {
                throw new IllegalStateException("Task is already complete");
            }
            finished = true;
            this.result = result;
        }
        queue.drain(this);
    }

    public void setException(Exception exception) {
        // This is the strict form of trySetException: a second completion throws instead of
        // returning false.
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (finished) {
                return false;
            }
            finished = true;
            this.exception = exception;
        }
        queue.drain(this);
        return true;
    }

    // A pending task must not be drained: its dispatchers would read isComplete() false as failed.
    private void drainIfFinished() {
        synchronized (lock) {
            if (!finished) {
                return;
            }
        }
        queue.drain(this);
    }
}
