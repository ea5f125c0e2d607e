/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the classes and
 * members that AdvertisementController calls, doing plain placeholder work.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What the stand-in's full-screen formats share: loading on the main looper, and showing one
 * solid placeholder over the activity that a tap closes.
 */
public abstract class FullScreenAd {
    /** How long a rewarded format must stay on screen before it rewards. */
    public static final long REWARD_MILLIS = 5000;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Answers later on the main looper: an id of AdMob's form loads a new ad, any other fails.
     */
    protected static <AdT> void load(String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.matches("ca-app-pub-\\d+/\\d+"))
                callback.onAdLoaded(ad);
            else
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: " + adUnitId));
        });
    }

    /**
     * Covers the activity until a tap closes it. With a reward listener, the reward comes once
     * the ad has been on screen for REWARD_MILLIS.
     */
    protected void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity.isFinishing()) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad can't be shown"));
            return;
        }
        shown = true;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView cover = new TextView(activity);
        cover.setBackgroundColor(Color.rgb(33, 150, 243));
        cover.setTextColor(Color.WHITE);
        cover.setTextSize(48);
        cover.setGravity(Gravity.CENTER);
        cover.setText("Ad");
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable reward = () -> rewardListener.onUserEarnedReward(new RewardItem());
        if (rewardListener != null)
            handler.postDelayed(reward, REWARD_MILLIS);
        cover.setOnClickListener(view -> {
            handler.removeCallbacks(reward);
            content.removeView(cover);
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
        content.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenContentCallback.onAdShowedFullScreenContent();
    }
}
