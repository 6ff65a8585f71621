// Stand-in for the Facebook Audience Network SDK's interstitial ad listener.
package com.facebook.ads;

public interface k {
    void c(c ad);

    void d(c ad);

    void a(c ad, e error);

    void a(c ad);

    void e(c ad);

    void b(c ad);
}
