// Stand-in for ExoMedia's OnErrorListener: told of a playback error; returns true if handled.
package com.devbrackets.android.exomedia.a;

public interface c {
    boolean a(Exception e);
}
