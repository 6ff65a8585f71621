// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class i implements c {
    private final Context context;
    private final String placementId;
    private k listener;

    public i(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Load: no ad ever loads, and nothing is reported to the listener. */
    public void a() {
    }

    public void a(k listener) {
        this.listener = listener;
    }

    /** Is an ad loaded: always false. */
    public boolean b() {
        return false;
    }

    /** Show: does nothing, as nothing is ever loaded. */
    public void c() {
    }
}
