// Stand-in for AppLovin MAX (an ad service): it serves no real ads, only the calls and callbacks.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/** A rewarded ad: showing it plays no video, it runs the callbacks a full view would. */
public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        loadedAd = new MaxAd(adUnitId, 0);
        listener.onAdLoaded(loadedAd);
    }

    public void showAd(Activity activity) {
        Log.d("AppLovinSdk", "showAd " + adUnitId);
        MaxAd ad = loadedAd;
        loadedAd = null;
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, new MaxReward(1));
        listener.onAdHidden(ad);
    }
}
