// Stand-in for the Facebook Audience Network SDK's NativeAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class n implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener listener;

    public n(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Load: no ad ever loads, and nothing is reported to the listener. */
    public void c() {
    }
}
