// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (ads are not rebuilt here): told when a shown ad rewards the user.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
