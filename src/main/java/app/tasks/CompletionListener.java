/*
 * Callback that CompletionQueue.drain invokes with the finished Task.
 */
package app.tasks;

interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
