// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** No ad ever loads, and nothing is reported to the listener. */
    public void loadAd() {
    }

    /** Sets the listener, which is never called. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Always false. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Does nothing, as nothing is ever loaded. */
    public void show() {
    }
}
