// Stand-in for Google Play services' Task: a result that completes once, successfully or not.
package com.google.android.gms.c;

public abstract class g<T> {
    /** Whether the task completed successfully. */
    public abstract boolean b();

    /**
     * Adds a completion listener; it is called at once if the task has already completed,
     * otherwise on the thread that completes the task.
     */
    public abstract g<T> a(c<T> listener);
}
