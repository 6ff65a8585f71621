// Stand-in for the Facebook Audience Network SDK's ad settings: records the test device id, no effect.
package com.facebook.ads;

public final class g {
    private static volatile String testDevice;

    private g() {
    }

    /** Records a test device id; it has no effect. */
    public static void a(String testDeviceId) {
        testDevice = testDeviceId;
    }
}
