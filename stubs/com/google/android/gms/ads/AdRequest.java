// Stand-in for Google Mobile Ads (an ad service): it serves no real ads, only the calls and callbacks.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
