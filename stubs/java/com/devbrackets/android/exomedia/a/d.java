// Stand-in for ExoMedia's OnPreparedListener: told when the video is ready to play.
package com.devbrackets.android.exomedia.a;

public interface d {
    void a();
}
