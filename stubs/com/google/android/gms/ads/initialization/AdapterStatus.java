// Stand-in for Google Mobile Ads (an ad service): it serves no real ads, only the calls and callbacks.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public String getDescription() {
        return "";
    }

    public int getLatency() {
        return 0;
    }
}
