// Stand-in for Play In-App Review (not served by a reachable registry): the review flow completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d("PlayReview", "launchReviewFlow " + activity.getLocalClassName());
        return new Task<>(null, null);
    }
}
