/*
 * Producer side of one TaskImpl: results or exceptions set here are read by consumers through the
 * same object returned from getTask().
 */
package app.tasks;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<TResult>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }
}
