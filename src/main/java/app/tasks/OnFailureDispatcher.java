package app.tasks;

import java.util.concurrent.Executor;

/**
 * Completion listener that hands a task's exception to an OnFailureListener, running the call on
 * the supplied Executor instead of the caller's thread.
 */
class OnFailureDispatcher<TResult> implements CompletionListener<TResult> {
    private final Object lock = new Object();

    // guarded by lock
    private OnFailureListener failureListener;

    private final Executor executor;

    public OnFailureDispatcher(Executor executor, OnFailureListener failureListener) {
        this.executor = executor;
        this.failureListener = failureListener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // Dispatches only when isComplete() returns false; a task reporting true gets no callback
        // from this class.
        if (!task.isComplete()) {
            synchronized (lock) {
                if (failureListener == null) {
                    return;
                }
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again under the lock because the runnable runs later on the
                    // executor's thread; the listener itself is called while the lock is held.
                    synchronized (lock) {
                        if (failureListener != null) {
                            failureListener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
