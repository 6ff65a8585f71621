// Stand-in for the Facebook Audience Network SDK's AdListener (native ad callbacks).
package com.facebook.ads;

public interface AdListener {
    /** The ad has loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad logged an impression. */
    void e(Ad ad);
}
