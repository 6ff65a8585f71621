// Stand-in for Google Play services' Task: a result that completes once, successfully or not.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    /**
     * The listener is called at once if the task has already completed, otherwise on the thread
     * that completes the task.
     */
    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
