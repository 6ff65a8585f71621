// Stand-in for ExoMedia's ScaleType: how the video is scaled within its view.
package com.devbrackets.android.exomedia.core.video.a;

public enum b_2 {
    FIT_CENTER
}
