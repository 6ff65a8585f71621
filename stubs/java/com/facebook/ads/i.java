// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class i implements c {
    public i(Context context, String placementId) {
    }

    /** Load: no ad ever loads, and nothing is reported to the listener. */
    public void a() {
    }

    /** Sets the listener, which is never called. */
    public void a(k listener) {
    }

    /** Is an ad loaded: always false. */
    public boolean b() {
        return false;
    }

    /** Show: does nothing, as nothing is ever loaded. */
    public void c() {
    }
}
