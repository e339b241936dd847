// Stand-in for the LINE SDK (a sign-in service): the login comes from the Intent that the sign-in screen returns.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

import java.util.ArrayList;

public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.LOGIN";
    /** Extras of the Intent that the sign-in screen returns. */
    public static final String EXTRA_ID_TOKEN = "com.linecorp.linesdk.idToken";
    public static final String EXTRA_USER_ID = "com.linecorp.linesdk.userId";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Object scope : params.scopes) {
            scopes.add(scope.toString());
        }
        return new Intent(ACTION_LOGIN).setPackage(context.getPackageName())
                .putExtra("channelId", channelId)
                .putStringArrayListExtra("scopes", scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        // A null Intent or missing token always gives CANCEL here, whereas the LINE SDK also
        // reports errors such as AUTHENTICATION_AGENT_ERROR.
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("login cancelled"));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineIdToken(idToken),
                new LineProfile(data.getStringExtra(EXTRA_USER_ID)), null);
    }
}
