// Stand-in for the Facebook SDK (a sign-in and share service): the result of a share.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
