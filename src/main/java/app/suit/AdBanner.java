/*
 * Loads and shows Google Mobile Ads: a banner placed in a given container, plus interstitial and
 * rewarded-video ads that show themselves from their listeners as soon as they load. The reward
 * callback lives in a static field. unlockSticker sets it before the video loads, and
 * RewardListener.onRewarded reads it when the reward is granted. A later unlockSticker replaces
 * the callback, so a reward still pending from an earlier video goes to the newer callback.
 */
package app.suit;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.stickers.ads.RewardCallback;

/**
 * Banner, interstitial and rewarded-video ads. Locked content opens only when a rewarded video
 * grants its reward.
 */
public class AdBanner {

    private static final String BANNER_UNIT = "banner";
    private static final String INTERSTITIAL_UNIT = "interstitial";
    private static final String REWARDED_UNIT = "rewarded";

    private static RewardCallback rewardCallback;

    public static void loadBanner(Context context, ViewGroup container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT);
        // Clearing the container first keeps only one banner in it when this method is called
        // again.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows a full-screen ad as soon as one loads. */
    public static void showInterstitial(Activity activity, String placement) {
        // Each call makes a new ad, and nothing keeps a reference to it except its listener.
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT);
        interstitialAd.setAdListener(new InterstitialListener(interstitialAd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** The callback that the next granted reward goes to; null drops rewards. */
    public static void setRewardCallback(Activity activity, RewardCallback callback) {
        rewardCallback = callback;
    }

    /** Loads a rewarded video and shows it; its reward goes to the callback. */
    public static void unlockSticker(Activity activity, RewardCallback callback) {
        setRewardCallback(activity, callback);
        // The Mobile Ads SDK hands out a single rewarded-video instance, so this listener replaces
        // any listener set by an earlier call.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardListener(activity, rewardedVideoAd));
        rewardedVideoAd.loadAd(REWARDED_UNIT, new AdRequest.Builder().build());
    }

    static class InterstitialListener extends AdListener {
        final InterstitialAd interstitialAd;

        InterstitialListener(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
        }

        @Override
        public void onAdLoaded() {
            interstitialAd.show();
        }
    }

    static class RewardListener implements RewardedVideoAdListener {
        final Activity activity;
        final RewardedVideoAd rewardedVideoAd;

        RewardListener(Activity activity, RewardedVideoAd rewardedVideoAd) {
            this.activity = activity;
            this.rewardedVideoAd = rewardedVideoAd;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            rewardedVideoAd.show();
        }

        @Override
        public void onRewarded(RewardItem reward) {
            if (rewardCallback != null) {
                rewardCallback.onRewarded();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Only a failed load is reported; the user sees the message and nothing else changes.
            Toast.makeText(activity, "No video available right now, please try again later", Toast.LENGTH_SHORT).show();
        }
    }
}
