// Stand-in for Google Sign-In (a sign-in service): the account comes from the Intent that the sign-in screen returns.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** Extras of the returned Intent that carry the signed-in account. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.id";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.idToken";
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN)), null);
    }
}
