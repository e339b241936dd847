// Stand-in for AppLovin MAX (an ad service): it serves no real ads, only the calls and callbacks.
package com.applovin.mediation;

/** An ad that was shown; no ad was sold, unless whoever makes it says otherwise. */
public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return "";
    }

    public MaxAdFormat getFormat() {
        return MaxAdFormat.REWARDED;
    }

    public String getCreativeId() {
        return "";
    }

    public String getNetworkPlacement() {
        return "";
    }

    public String getRevenuePrecision() {
        return "";
    }

    public String getPlacement() {
        return "";
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo();
    }
}
