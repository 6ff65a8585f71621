// Stand-in for Firebase Remote Config's settings: only the developer-mode flag.
package com.google.firebase.e;

public class f {
    private final boolean developerMode;

    f(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Whether developer mode is enabled. */
    public boolean a() {
        return developerMode;
    }

    /** Stand-in for the settings builder. */
    public static class a_2 {
        private boolean developerMode;

        public a_2 a(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public f a() {
            return new f(developerMode);
        }
    }
}
