// Stand-in for ExoMedia's VideoView: a FrameLayout handing playback on to an
// android.widget.VideoView (child 0), with a VideoControls bar on top (child 1).
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.a.b_2;
import com.devbrackets.android.exomedia.a.c;
import com.devbrackets.android.exomedia.a.d;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView inner;
    private final VideoControls controls;
    private boolean measureBasedOnAspectRatio;
    private com.devbrackets.android.exomedia.core.video.a.b_2 scaleType;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inner = new android.widget.VideoView(context);
        addView(inner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controls = new VideoControls(context);
        addView(controls, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public VideoControls getVideoControls() {
        return controls;
    }

    /** Is playing. */
    public boolean d() {
        return inner.isPlaying();
    }

    /** Start. */
    public void e() {
        inner.start();
    }

    /** Pause. */
    public void f() {
        inner.pause();
    }

    /** Stop playback. */
    public void c() {
        inner.stopPlayback();
    }

    public void setVideoURI(Uri uri) {
        inner.setVideoURI(uri);
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
    }

    public void setScaleType(com.devbrackets.android.exomedia.core.video.a.b_2 scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnPreparedListener(final d listener) {
        inner.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.a();
            }
        });
    }

    public void setOnCompletionListener(final b_2 listener) {
        inner.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.a();
            }
        });
    }

    public void setOnErrorListener(final c listener) {
        inner.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.a(new Exception("Playback error " + what + "/" + extra));
            }
        });
    }
}
