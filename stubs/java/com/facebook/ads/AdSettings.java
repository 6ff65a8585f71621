// Stand-in for the Facebook Audience Network SDK's ad settings: a test device id has no effect.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    /** Has no effect. */
    public static void addTestDevice(String testDeviceId) {
    }
}
