// Stand-in for the Facebook Audience Network SDK's native ad view factory: returns a plain empty View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    /** The native ad view height choices. */
    public enum Type {
        HEIGHT_120
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
