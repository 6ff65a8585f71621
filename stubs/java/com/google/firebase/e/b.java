// Stand-in for Firebase Remote Config's info object: gives the settings in use.
package com.google.firebase.e;

public class b {
    private final f settings;

    b(f settings) {
        this.settings = settings;
    }

    /** The settings set on the config, or default settings when none were set. */
    public f a() {
        return settings;
    }
}
