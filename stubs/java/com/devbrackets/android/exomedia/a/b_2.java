// Stand-in for ExoMedia's OnCompletionListener: told when playback reaches the end.
package com.devbrackets.android.exomedia.a;

public interface b_2 {
    void a();
}
