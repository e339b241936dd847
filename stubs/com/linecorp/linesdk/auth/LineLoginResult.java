// Stand-in for the LINE SDK (a sign-in service): the login comes from the Intent that the sign-in screen returns.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

/**
 * Unlike the LINE SDK's class, this stub has no isSuccess or getLineCredential, so callers must
 * check getResponseCode.
 */
public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineIdToken lineIdToken;
    private final LineProfile lineProfile;
    private final LineApiError errorData;

    LineLoginResult(LineApiResponseCode responseCode, LineIdToken lineIdToken, LineProfile lineProfile, LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineIdToken = lineIdToken;
        this.lineProfile = lineProfile;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineIdToken getLineIdToken() {
        return lineIdToken;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
