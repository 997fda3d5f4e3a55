// Stand-in for Google Mobile Ads' RewardItem (ads are not rebuilt here): an empty reward, the project reads nothing from it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
