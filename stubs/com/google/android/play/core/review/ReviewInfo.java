// Stand-in for Play In-App Review (not served by a reachable registry): the review flow completes.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
