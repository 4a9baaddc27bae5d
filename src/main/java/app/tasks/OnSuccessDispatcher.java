package app.tasks;

import java.util.concurrent.Executor;

/**
 * Completion listener that passes a task's result to an OnSuccessListener, running the call on the
 * supplied Executor instead of the caller's thread.
 */
class OnSuccessDispatcher<TResult> implements CompletionListener<TResult> {
    private final Object lock = new Object();

    // guarded by lock
    private OnSuccessListener<? super TResult> successListener;

    private final Executor executor;

    public OnSuccessDispatcher(Executor executor, OnSuccessListener<? super TResult> successListener) {
        this.executor = executor;
        this.successListener = successListener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // Only a task whose isComplete() returns true reaches the listener; getResult() is read
        // inside the runnable, on the executor's thread, not at dispatch time.
        if (task.isComplete()) {
            synchronized (lock) {
                if (successListener == null) {
                    return;
                }
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again under the lock since the runnable may run much later; the
                    // listener is invoked while holding the lock.
                    synchronized (lock) {
                        if (successListener != null) {
                            successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
