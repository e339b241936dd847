// Stand-in for AppLovin MAX (an ad service): it serves no real ads, only the calls and callbacks.
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
    @Override
    public String toString() {
        return "";
    }
}
