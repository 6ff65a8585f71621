// Stand-in for the Facebook Audience Network SDK's ad settings: a test device id has no effect.
package com.facebook.ads;

public final class g {

    private g() {
    }

    /** Adds a test device id; it has no effect. */
    public static void a(String testDeviceId) {
    }
}
