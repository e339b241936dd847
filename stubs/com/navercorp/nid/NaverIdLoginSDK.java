// Stand-in for the Naver login and lounge SDK (a sign-in service): sign-in succeeds with a fresh token; the lounge opens nothing and logs.
package com.navercorp.nid;

import android.content.Context;
import android.util.Log;

import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.UUID;

public class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();
    private String accessToken;

    private NaverIdLoginSDK() {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        Log.d("NaverIdLogin", "initialize " + clientName);
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        accessToken = UUID.randomUUID().toString();
        callback.onSuccess();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void logout() {
        accessToken = null;
    }

    public String getLastErrorCode() {
        return "";
    }

    public String getLastErrorDescription() {
        return "";
    }
}
