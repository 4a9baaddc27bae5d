/*
 * Callback that receives the exception a failed task finished with.
 */
package app.tasks;

public interface OnFailureListener {

    /**
     * The dispatcher calls this on its executor while holding its own lock.
     */
    void onFailure(Exception e);

}
