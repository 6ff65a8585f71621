// Stand-in for the Facebook Audience Network SDK's NativeAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class n implements Ad {
    public n(Context context, String placementId) {
    }

    /** Sets the listener, which is never called. */
    public void a(AdListener listener) {
    }

    /** Load: no ad ever loads, and nothing is reported to the listener. */
    public void c() {
    }
}
