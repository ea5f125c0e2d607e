/*
 * Drives AdMob rewarded, rewarded-interstitial, interstitial, app-open and banner ads for a caller
 * that passes JSON strings and reads "1"/"0" or platform-name strings back. initAds must run
 * first: for an "admob_mediation" entry it stores five ad unit ids by position, starts both SDKs
 * and begins loading every full-screen format. Each createAndLoad method posts its load to the UI
 * thread and stores the loaded ad in its field, the show and ready methods read that field, and
 * the show callbacks clear it, restore it on show failure or trigger a reload. Reward outcomes go
 * through two flags: each is reset before a show, set by the earned-reward callback, and read on
 * dismissal to report success or failure to the listener. The stored context is cast to Activity
 * throughout, so it must be one.
 */
package com.almetix.platform.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the AdMob mediation SDK behind string-in, string-out calls. Each full-screen ad field is
 * non-null only while a loaded ad is waiting. It is cleared once shown, or for the interstitial and
 * app-open ads once their show is queued, so one ad is never shown twice, and non-null is what the
 * ready checks test.
 */
public class AdvertisementController {
    /**
     * Platforms:
     * upltv
     * admob_mediation
     */
    String mDebugTag = "AdvertisementController";
    /**
     * Results go back to the caller through these callbacks: onLoadResult is fired only by
     * rewarded-video loads, onShowResult only when a rewarded video is dismissed,
     * onRewardedInterstitialShowResult when a rewarded interstitial is dismissed, and onInitResult
     * once AdMob setup finishes.
     */
    public interface AdvertisementListener{
        void onShowResult(boolean isSuccess, String platform);
        void onLoadResult(boolean isSuccess, String platform, String errMsg);
        void onRewardedInterstitialShowResult(boolean isSuccess);
        void onInitResult(boolean isSuccess, String platform);
    }

    private AdvertisementListener mAdvertisementListener;
    private FrameLayout mLayout = null;

    private InterstitialAd mAdmobInterstitialAd = null;
    private RewardedAd mAdmobRewardedVideoAd = null;
    private AppOpenAd mAdmobAppOpenAd = null;

    private RewardedInterstitialAd mAdmobRewardedInterstitialAd = null;

    /**
     * Filled by initWithPlatform from the positional parameters; a null or empty id makes the
     * matching createAndLoad method, or showAdBanner, return at once, turning that format off.
     */
    private String mAdmobBannerId;
    private String mAdmobInterstitialId;
    private String mAdmobRewardVideoId;
    private String mAdmobAppOpenAdId;
    private String mAdmobRewardedInterstitialAdId;

    /**
     * Reset to false before each rewarded show and set true only by the earned-reward callback, so
     * the dismiss callback reports whether this particular show paid out.
     */
    private boolean isAdmobRewarded;
    private boolean isAdmobRewardedInterstitial;

    /**
     * Non-null exactly while the banner view is attached to the window manager; this is what keeps
     * showAdBanner from adding a second view.
     */
    private AdView mAdmobBannerAd;

    Context mContext;

    public AdvertisementController(Context context, FrameLayout layout, AdvertisementListener listener){
        mContext = context;
        mAdvertisementListener = listener;
        mLayout = layout;
    }


    /**
     * Expects a JSON array of objects, each with a "platform" key; if the string is not a valid
     * array, the parse fails before the loop and nothing is set up.
     */
    public void initAds(String content){
        try{
            JSONArray parsed = new JSONArray(content);
            for (int i = 0; i < parsed.length(); i++) {
                JSONObject item = parsed.optJSONObject(i);
                initWithPlatform(item);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Same array shape as initAds; for "admob_mediation" only the rewarded video is reloaded, and
     * other formats keep their own reload paths.
     */
    public void loadAds(String content){
        try{
            JSONArray parsed = new JSONArray(content);
            for (int i = 0; i < parsed.length(); i++) {
                JSONObject item = parsed.optJSONObject(i);
                loadAdsWithPlatform(item);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Expects one JSON object; only "admob_mediation" acts, and if no rewarded ad is loaded
     * nothing is shown and no listener callback fires.
     */
    public void showAds(final String content){
        try{
            JSONObject item = new JSONObject(content);
            String platform = item.optString("platform");

            if("upltv".equals(platform)){
            }


            else if("admob_mediation".equals(platform)) {
                // Cleared before the show so a reward from an earlier show cannot mark this one as
                // rewarded.
                isAdmobRewarded = false;
                if(mAdmobRewardedVideoAd != null)
                    mAdmobRewardedVideoAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");
                            isAdmobRewarded = true;
                        }
                    });
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Only an empty platform string is checked: it returns "admob_mediation" when a rewarded ad is
     * waiting, otherwise starts a load and returns ""; any other platform gets "" with no load.
     */
    public String isAdReady(String platform){
        if("".equals(platform))
        {
            if(mAdmobRewardedVideoAd != null)
                return "admob_mediation";
            createAndLoadRewardAd();
        }
        return "";
    }

    /**
     * Does nothing when no ad is loaded; otherwise the outcome arrives later through
     * onRewardedInterstitialShowResult when the ad is dismissed.
     */
    public void showRewardedInterstitialAd() {
        isAdmobRewardedInterstitial = false;
        if(mAdmobRewardedInterstitialAd != null) {
            mAdmobRewardedInterstitialAd.show((Activity) mContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    isAdmobRewardedInterstitial = true;
                }
            });
        }
    }


    /**
     * Checking has a side effect: each call made while the field is null starts another load
     * request.
     */
    public boolean isLoadedRewardedInterstitialAd(){
        if(mAdmobRewardedInterstitialAd != null){
            return true;
        }
        else{
            createAndLoadRewardInterstitialAd();
            return false;
        }
    }



    /**
     * Pure check with no reload; showIntersitialAds is the call that starts a load when nothing is
     * ready.
     */
    public String isIntersitialAdsReady(){
        if(mAdmobInterstitialAd != null){
            return "1";
        }
        return "0";
    }

    public String showIntersitialAds(){
        if(mAdmobInterstitialAd != null){
            // The field is cleared before the show is posted, so a second call made before the
            // runnable runs returns "0" and cannot show the same ad twice.
            final InterstitialAd ad = mAdmobInterstitialAd;
            mAdmobInterstitialAd = null;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    ad.show((Activity) mContext);
                }
            });
            // "1" means the show was queued on the UI thread, not that it was displayed; a show
            // failure puts the ad back through onAdFailedToShowFullScreenContent.
            return "1";
        }
        else
        {
            createAndLoadInterstitialAd();
            Log.d(mDebugTag,"The interstitial wasn't loaded yet.");
        }
        return "0";
    }

    public String showAppOpenAds(){
        if(mAdmobAppOpenAd != null){
            // Same handoff as the interstitial: take the ad, clear the field, then post the show,
            // so repeated calls cannot queue it twice.
            final AppOpenAd ad = mAdmobAppOpenAd;
            mAdmobAppOpenAd = null;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    ad.show((Activity) mContext);
                }
            });
            return "1";
        }
        else
        {
            // Nothing was ready, so a load starts now; the caller gets "0" and must ask again once
            // the ad has loaded.
            createAndLoadAppOpenAd();
            Log.d(mDebugTag,"The AppOpenAds wasn't loaded yet.");
        }
        return "0";
    }

    /**
     * Returns at once without a banner id; the rest runs on the UI thread because views must be
     * created and attached there.
     */
    public void showAdBanner(){
        if(mAdmobBannerId == null || mAdmobBannerId.equals(""))
            return;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Checked on the UI thread so that two quick calls still add only one banner
                // window.
                if(mAdmobBannerAd != null)
                    return;
                mAdmobBannerAd = new AdView(mContext);
                mAdmobBannerAd.setAdUnitId(mAdmobBannerId);
                mAdmobBannerAd.setAdSize(AdSize.BANNER);
                // A separate application window at the bottom center; NOT_FOCUSABLE and
                // NOT_TOUCH_MODAL let key input and touches outside the banner reach the game
                // window underneath.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                wm.addView(mAdmobBannerAd, params);
                // The load starts only after the view is attached, and it refills the same AdView.
                mAdmobBannerAd.loadAd(createAdmobAdRequest());
            }
        });
    }

    /**
     * Removing the view and nulling the field lets the next showAdBanner build a fresh AdView;
     * calling it when no banner exists does nothing.
     */
    public void hideAdBanner(){
        if(mAdmobBannerAd != null) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mAdmobBannerAd);
            mAdmobBannerAd = null;
            return;
        }
    }

    public void onPause()
    {

    }
    public void onDestroy()
    {

    }
    public void onResume()
    {

    }

    private void initWithPlatform(JSONObject parameter){
        String platform = parameter.optString("platform");
        if("upltv".equals(platform))
        {
        }


        else if("admob_mediation".equals(platform)){
            isAdmobRewarded = false;
            isAdmobRewardedInterstitial = false;
            JSONArray parameters = parameter.optJSONArray("parameters");
            // Ids are read by position: 0 rewarded, 1 interstitial, 2 banner, 3 app open, 4
            // rewarded interstitial. optString gives "" for a missing index, so a three-element
            // array turns off app-open and rewarded-interstitial ads.
            mAdmobRewardVideoId = parameters.optString(0);
            mAdmobInterstitialId = parameters.optString(1);
            mAdmobBannerId = parameters.optString(2);
            mAdmobAppOpenAdId = parameters.optString(3);
            mAdmobRewardedInterstitialAdId = parameters.optString(4);

            // Both SDKs are started before any request is built; the request configuration set
            // below then applies to every later load.
            AppLovinSdk.initializeSdk(mContext);
            MobileAds.initialize(mContext);
            // Devices whose ids are in this list receive test ads and not live ones.
            List<String> testDeviceIds = Arrays.asList("7BE051B88E821744C1D6D5B8C0EDCFA8","5C1ACBB5D6950A3F99BD5084D092FEAF");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            // Starts the first load of each full-screen format; each call returns early if its id
            // is empty.
            createAndLoadRewardAd();
            createAndLoadRewardInterstitialAd();
            createAndLoadInterstitialAd();
            createAndLoadAppOpenAd();

            // Reported as successful straight after the calls are made, without waiting for SDK
            // initialisation or any load to finish.
            mAdvertisementListener.onInitResult(true, "admob_mediation");
        }
    }

    private void createAndLoadRewardAd(){
        if(mAdmobRewardVideoId == null ||mAdmobRewardVideoId.equals(""))
            return;
        AdRequest adRequest = createAdmobAdRequest();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // The id is checked again inside the runnable because the field is read at run
                // time, after the post.
                if(mAdmobRewardVideoId == null ||mAdmobRewardVideoId.equals(""))
                    return;
                RewardedAd.load(mContext, mAdmobRewardVideoId,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d(mDebugTag, loadAdError.getMessage());
                                // A failed load is reported to the listener and not retried here;
                                // the next attempt comes from isAdReady or loadAds.
                                mAdmobRewardedVideoAd = null;
                                mAdvertisementListener.onLoadResult(false, "admob_mediation", "load fail");
                            }

                            @Override
                            public void onAdLoaded(RewardedAd rewardedAd) {
                                mAdmobRewardedVideoAd = rewardedAd;
                                Log.d(mDebugTag, "onAdLoaded");
                                mAdvertisementListener.onLoadResult(true, "admob_mediation", "");
                                mAdmobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.d(mDebugTag, "Ad was shown.");
                                        // Cleared once shown so the ready check stops reporting
                                        // it; after a failed show the field still holds the ad, so
                                        // it can be shown again.
                                        mAdmobRewardedVideoAd = null;
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        Log.d(mDebugTag, "Ad failed to show.");
                                    }
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.d(mDebugTag, "Ad was dismissed.");
                                        // This is the only place a rewarded result reaches the
                                        // listener, and the rewarded ad is not reloaded here.
                                        if(isAdmobRewarded) mAdvertisementListener.onShowResult(true, "admob_mediation");
                                        else mAdvertisementListener.onShowResult(false, "admob_mediation");
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void createAndLoadRewardInterstitialAd(){
        if(mAdmobRewardedInterstitialAdId == null ||mAdmobRewardedInterstitialAdId.equals(""))
            return;
        AdRequest adRequest = createAdmobAdRequest();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if(mAdmobRewardedInterstitialAdId == null || mAdmobRewardedInterstitialAdId.equals(""))
                    return;
                RewardedInterstitialAd.load(mContext, mAdmobRewardedInterstitialAdId,
                        adRequest, new RewardedInterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error.
                                Log.d(mDebugTag, loadAdError.getMessage());
                                // No listener call and no retry here; the next
                                // isLoadedRewardedInterstitialAd call while the field is null
                                // starts a new load.
                                mAdmobRewardedInterstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                                mAdmobRewardedInterstitialAd = rewardedInterstitialAd;
                                Log.d(mDebugTag, "onAdLoaded");
                                mAdmobRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.d(mDebugTag, "Ad was shown.");
                                        // Cleared as soon as display starts, so a call made during
                                        // the ad reports it as not loaded and starts a new load.
                                        mAdmobRewardedInterstitialAd = null;
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        Log.d(mDebugTag, "Ad failed to show.");
                                    }
                                    // On dismissal a replacement load starts first, and then the
                                    // reward flag set during this show is reported.
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.d(mDebugTag, "Ad was dismissed.");
                                        //reload the rewardedinterstitial
                                        createAndLoadRewardInterstitialAd();
                                        if(isAdmobRewardedInterstitial) mAdvertisementListener.onRewardedInterstitialShowResult(true);
                                        else mAdvertisementListener.onRewardedInterstitialShowResult(false);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Loads an interstitial into mAdmobInterstitialAd; it is reloaded automatically after each
     * dismissal and otherwise only when showIntersitialAds finds nothing ready.
     */
    private void createAndLoadInterstitialAd(){
        if(mAdmobInterstitialId == null || mAdmobInterstitialId.equals(""))
            return;
        AdRequest adRequest = createAdmobAdRequest();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if(mAdmobInterstitialId == null || mAdmobInterstitialId.equals(""))
                    return;
                InterstitialAd.load(mContext, mAdmobInterstitialId,
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mAdmobInterstitialAd = interstitialAd;
                                Log.i(mDebugTag, "onAdLoaded");
                                mAdmobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Reloading on dismissal keeps an interstitial ready for
                                        // the next showIntersitialAds call.
                                        Log.d("TAG", "The ad was dismissed.");
                                        //reload the interstitial
                                        createAndLoadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("TAG", "The ad failed to show.");
                                        // showIntersitialAds cleared the field before the show was
                                        // queued, so a failed show puts the same ad back to be
                                        // retried.
                                        mAdmobInterstitialAd = interstitialAd;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mAdmobInterstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.i(mDebugTag, loadAdError.getMessage());
                                // A failed load leaves the field null; the next showIntersitialAds
                                // call starts a new load.
                                mAdmobInterstitialAd = null;
                            }
                        });
            }
        });
    }
    private void createAndLoadAppOpenAd(){
        if(mAdmobAppOpenAdId == null || mAdmobAppOpenAdId.equals(""))
            return;
        AdRequest request = createAdmobAdRequest();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if(mAdmobAppOpenAdId == null || mAdmobAppOpenAdId.equals(""))
                    return;
                AppOpenAd.load(mContext, mAdmobAppOpenAdId,
                        request, new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd appOpenAd) {
                                mAdmobAppOpenAd = appOpenAd;
                                mAdmobAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                            // The reference was cleared when the show was
                                            // queued; a replacement load starts here.
                                            mAdmobAppOpenAd = null;
                                            // Only dismissal triggers the replacement, so an
                                            // app-open ad that failed to show is kept in the field
                                            // and not replaced.
                                            createAndLoadAppOpenAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Puts back the ad that showAppOpenAds cleared, so the
                                        // next call can try it again.
                                        mAdmobAppOpenAd = appOpenAd;
                                    }
                                });
                            }

                            // A failed app-open load is ignored; the next showAppOpenAds call with
                            // an empty field starts a new load.
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                            }
                        });
            }
        });
    }

    /**
     * Every banner and full-screen load uses this plain request; the test-device setting comes
     * from the global request configuration.
     */
    private AdRequest createAdmobAdRequest(){
        return new AdRequest.Builder().build();
    }

    private void loadAdsWithPlatform(JSONObject parameter){
        String platform = parameter.optString("platform");

        if("upltv".equals(platform))
        {
        }


        else if("admob_mediation".equals(platform))
            createAndLoadRewardAd();
    }

    public int getAdBannerHeightInPixels() {
            // Converts the fixed 50 dp banner height using the device density; at density 3.0 this
            // is 150.
            return AdSize.BANNER.getHeightInPixels(mContext);
    }
    public static String getAndroid(Context context) {
        // Static and independent of controller state; it returns the system's per-device
        // ANDROID_ID string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
