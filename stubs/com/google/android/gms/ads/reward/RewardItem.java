/*
 * Stand-in for Google Mobile Ads' reward (see RewardedVideoAd); no caller reads its type or amount.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
