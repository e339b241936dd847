// Stand-in for the Naver login and lounge SDK (a sign-in service): sign-in succeeds with a fresh token; the lounge opens nothing and logs.
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {
    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String message);

    void onNaverLoggedIn();

    void onNaverLoggedOut();
}
