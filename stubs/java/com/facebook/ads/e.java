// Stand-in for the Facebook Audience Network SDK's error passed to k.a(c, e): an error code and message.
package com.facebook.ads;

public class e {
    private final int code;
    private final String message;

    public e(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
