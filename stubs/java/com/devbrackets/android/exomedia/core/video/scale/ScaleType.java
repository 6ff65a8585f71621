// Stand-in for ExoMedia's ScaleType: how the video is scaled within its view.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
