// Stand-in for the Facebook Audience Network SDK's NativeAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    /** Sets the listener, which is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** No ad ever loads, and nothing is reported to the listener. */
    public void loadAd() {
    }
}
