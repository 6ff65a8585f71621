// Stand-in for ExoMedia's OnErrorListener: told of a playback error; returns true if handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
