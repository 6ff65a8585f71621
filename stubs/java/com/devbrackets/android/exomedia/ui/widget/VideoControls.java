// Stand-in for ExoMedia's VideoControls: a bar with a single "Full screen" button.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A bar with only a full-screen button, whereas ExoMedia's own video controls also have a
 * play/pause button.
 */
public class VideoControls extends LinearLayout {
    private final Button fullScreenButton;
    private View.OnClickListener screenChangeListener;

    public VideoControls(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END);
        fullScreenButton = new Button(context);
        fullScreenButton.setText("Full screen");
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenChangeListener != null) {
                    screenChangeListener.onClick(v);
                }
            }
        });
        addView(fullScreenButton, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The listener is called when the full-screen button is clicked. */
    public void setOnScreenChangeClickListener(View.OnClickListener listener) {
        screenChangeListener = listener;
    }
}
