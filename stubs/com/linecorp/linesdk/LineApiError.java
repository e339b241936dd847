// Stand-in for the LINE SDK (a sign-in service): the login comes from the Intent that the sign-in screen returns.
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{" + message + "}";
    }
}
