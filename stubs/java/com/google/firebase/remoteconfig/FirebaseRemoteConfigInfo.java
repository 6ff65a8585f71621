// Stand-in for Firebase Remote Config's info object: gives the settings in use.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** The settings set on the config, or default settings when none were set. */
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
