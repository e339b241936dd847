// Stand-in for the LINE SDK (a sign-in service): the login comes from the Intent that the sign-in screen returns.
package com.linecorp.linesdk;

public enum Scope {
    PROFILE,
    OPENID_CONNECT
}
