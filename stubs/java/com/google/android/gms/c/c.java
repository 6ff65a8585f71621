// Stand-in for Google Play services' OnCompleteListener: told when a task completes.
package com.google.android.gms.c;

public interface c<T> {
    void a(g<T> task);
}
