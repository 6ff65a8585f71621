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

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView inner;
    private final VideoControls controls;
    private boolean measureBasedOnAspectRatio;
    private ScaleType scaleType;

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

    public boolean isPlaying() {
        return inner.isPlaying();
    }

    public void start() {
        inner.start();
    }

    public void pause() {
        inner.pause();
    }

    public void stopPlayback() {
        inner.stopPlayback();
    }

    public void setVideoURI(Uri uri) {
        inner.setVideoURI(uri);
    }

    /**
     * Only stored: unlike ExoMedia's VideoView, neither this flag nor the scale type reaches the
     * inner view, so measuring and scaling stay those of android.widget.VideoView.
     */
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        inner.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        inner.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        inner.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // ExoMedia hands over the player's own exception; here a plain Exception carries
                // only MediaPlayer's what and extra codes.
                return listener.onError(new Exception("Playback error " + what + "/" + extra));
            }
        });
    }
}
