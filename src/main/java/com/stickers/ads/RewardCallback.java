package com.stickers.ads;

/**
 * Told when a rewarded video has granted its reward.
 */
public interface RewardCallback {

    void onRewarded();

}
