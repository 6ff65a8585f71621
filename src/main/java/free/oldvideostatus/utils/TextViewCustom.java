/*
 * A TextView that applies a medium-weight font from the app's assets in every constructor, so
 * layouts and code get the same typeface.
 */
package free.oldvideostatus.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewCustom extends AppCompatTextView {

    public TextViewCustom(Context context) {
        super(context);
        applyFont();
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        // The font is skipped in the layout editor's preview, where loading assets may fail.
        if (!isInEditMode()){
            // A new Typeface is created for every view. The asset must sit at the root of assets,
            // or createFromAsset throws at construction.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),"SF-UI-Text-Medium.otf");
            setTypeface(myTypeface);
        }
    }
}
