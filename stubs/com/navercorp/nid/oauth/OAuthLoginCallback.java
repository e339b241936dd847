// Stand-in for the Naver login and lounge SDK (a sign-in service): sign-in succeeds with a fresh token; the lounge opens nothing and logs.
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
