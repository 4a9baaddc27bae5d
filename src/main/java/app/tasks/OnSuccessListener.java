/*
 * Callback receiving a task's result, typed by the task's result parameter.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);

}
