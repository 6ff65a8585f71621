// Stand-in for the Facebook Audience Network SDK's native ad view factory: returns a plain empty View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class o {
    /** Stand-in for the native ad view height choices. */
    public enum a_2 {
        HEIGHT_120
    }

    private o() {
    }

    public static View a(Context context, n nativeAd, a_2 height) {
        return new View(context);
    }
}
