// Stand-in for the Facebook Audience Network SDK's ad type passed to interstitial (k) callbacks.
package com.facebook.ads;

public interface c {
}
