// Stand-in for the LINE SDK (a sign-in service): the login comes from the Intent that the sign-in screen returns.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String rawString;

    public LineIdToken(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }
}
