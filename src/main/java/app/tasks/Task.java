/*
 * Abstract view of an asynchronous result: query completion, result or exception, and attach
 * success or failure listeners run on a chosen Executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    public abstract TResult getResult();

    public abstract boolean isComplete();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

}
