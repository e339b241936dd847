// Stand-in for Play In-App Review (not served by a reachable registry): the review flow completes.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
