/*
 * Queues completion listeners for a Task and, when drain is called, runs and removes them in
 * insertion order, so each added listener fires at most once.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

class CompletionQueue<TResult> {
    private final Object lock = new Object();

    // guarded by lock
    private Queue<CompletionListener<TResult>> listeners;

    // guarded by lock
    private boolean dispatching;

    public void drain(Task<TResult> task) {
        synchronized (lock) {
            // Nothing has been added yet, or another thread is already draining; that thread's
            // loop also picks up listeners added meanwhile.
            if (listeners == null || dispatching) {
                return;
            }
            dispatching = true;
        }

        while (true) {
            CompletionListener<TResult> listener ;
            synchronized (lock) {
                listener = listeners.poll();
                if (listener == null) {
                    dispatching = false;
                    return;
                }
            }
            // Called outside the lock so other threads can add listeners while a callback runs.
            listener.onComplete(task);
        }
    }

    public void add(CompletionListener<TResult> listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque<CompletionListener<TResult>>();
            }
            listeners.add(listener);
        }
    }
}
