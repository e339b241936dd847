// Stand-in for the Naver login and lounge SDK (a sign-in service): sign-in succeeds with a fresh token; the lounge opens nothing and logs.
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Locale;

public class NNGLink {
    private static final String TAG = "NNGLink";

    public static void initModule(Activity activity, String loungeId, String clientId, String clientSecret) {
        Log.d(TAG, "initModule " + loungeId);
    }

    public static void setSdkLoadListener(NNGCallbackListener listener) {
    }

    public static void startHome(Activity activity) {
        Log.d(TAG, "startHome");
    }

    public static void startBoard(Activity activity, int boardId) {
        Log.d(TAG, "startBoard " + boardId);
    }

    public static void startFeed(Activity activity, long feedId, boolean finishAll) {
        Log.d(TAG, "startFeed " + feedId + " " + finishAll);
    }

    public static void startSorry(Activity activity) {
        Log.d(TAG, "startSorry");
    }

    public static void finishSdk() {
        Log.d(TAG, "finishSdk");
    }

    /** The device's country. */
    public static String getCountryCode(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase(Locale.ROOT);
    }
}
