// Stand-in for Google Mobile Ads (an ad service): it serves no real ads, only the calls and callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    static final String TAG = "MobileAds";

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d(TAG, "initialize");
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.d(TAG, "openAdInspector");
        listener.onAdInspectorClosed(null);
    }
}
