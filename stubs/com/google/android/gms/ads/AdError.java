// Stand-in for Google Mobile Ads (an ad service): it serves no real ads, only the calls and callbacks.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
