/*
 * Stand-in for a rewarded video of Google Mobile Ads (see MobileAds): a load ends in "no fill", on
 * the main thread, so nothing is unlocked, unless a test's own call to setFilledForTest lets the
 * video load; showing it then grants its reward.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static boolean filledForTest;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** For tests only: lets the next loads fill. */
    public static void setFilledForTest(boolean filled) {
        filledForTest = filled;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = filledForTest;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }


    public void show() {
        if (loaded && listener != null) {
            loaded = false;
            listener.onRewarded(new RewardItem() {
            });
        }
    }
}
