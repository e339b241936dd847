// Stand-in for Google Mobile Ads (an ad service): it serves no real ads, only the calls and callbacks.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
