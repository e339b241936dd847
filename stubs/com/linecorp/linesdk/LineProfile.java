// Stand-in for the LINE SDK (a sign-in service): the login comes from the Intent that the sign-in screen returns.
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
