/*
 * Drives the AdvertisementController reachable from ControllerActivity through init, load and
 * show, then checks what the game would see: return codes, views on screen and lines sent to the
 * native side. Full-screen ads load only when the looper idles, a tap on the top view of the
 * content area dismisses one, and waiting REWARD_MILLIS first earns the reward.
 */
package com.almetix.platform.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.almetix.candysmash.ControllerActivity;
import com.almetix.candysmash.GameTest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

public class AdvertisementControllerTest extends GameTest {
    /**
     * The native line each successful initAds below produces first.
     */
    private static final String INIT = "nativeCallAction onInitResult {\"isSuccess\":true,\"platform\":\"admob_mediation\"}";
    private static final String LOADED = "nativeCallAction onLoadResult {\"isSuccess\":true,\"platform\":\"admob_mediation\",\"errMsg\":\"\"}";

    /** The controller as the native side reaches it, initialised with these ad unit ids by slot. */
    private AdvertisementController initAds(String... ids) {
        AdvertisementController controller = ControllerActivity.getAdvertisementController();
        // Each id lands in its slot of the parameters array; ("", "ca-app-pub-1/2") gives
        // ["","ca-app-pub-1/2"], which sets only slot 1 (interstitial in these tests). With no ids
        // the array is empty.
        String parameters = ids.length == 0 ? "" : "\"" + String.join("\",\"", ids) + "\"";
        controller.initAds("[{\"platform\":\"admob_mediation\",\"parameters\":[" + parameters + "]}]");
        return controller;
    }

    /** A tap on the full-screen ad that covers the game. */
    private void tapAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The full-screen ad adds its view last to the content area, so the last child is the ad,
        // and a click on it dismisses it.
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    @Test
    public void initReportsOnlyAdmobMediation() {
        AdvertisementController controller = ControllerActivity.getAdvertisementController();
        // Input that is not JSON and entries for other platforms must send nothing to the native
        // side.
        controller.initAds("not json");
        controller.initAds("[{\"platform\":\"upltv\"}]");
        assertEquals(List.of(), nativeLines());
    }

    @Test
    public void rewardedAdRewardsOnlyWhenWatchedToTheEnd() {
        AdvertisementController controller = initAds("ca-app-pub-1/1");
        // Loads are posted to the main looper, so nothing is ready until idle runs them.
        assertEquals("", controller.isAdReady(""));
        idle();
        assertEquals("admob_mediation", controller.isAdReady(""));

        controller.showAds("{\"platform\":\"admob_mediation\"}");
        idleFor(FullScreenAd.REWARD_MILLIS);
        tapAd();
        controller.loadAds("[{\"platform\":\"admob_mediation\"}]");
        idle();
        // This second show is tapped away before REWARD_MILLIS has passed, so its show result is
        // expected to be false.
        controller.showAds("{\"platform\":\"admob_mediation\"}");
        tapAd();

        assertEquals(List.of(INIT, LOADED, LOADED,
                "nativeCallAction onShowResult {\"isSuccess\":true,\"platform\":\"admob_mediation\"}",
                LOADED,
                "nativeCallAction onShowResult {\"isSuccess\":false,\"platform\":\"admob_mediation\"}"), nativeLines());
    }

    @Test
    public void rewardedLoadFailureIsReported() {
        // An id not shaped like ca-app-pub-<digits>/<digits> fails to load and is reported with
        // errMsg "load fail".
        AdvertisementController controller = initAds("invalid");
        idle();
        assertEquals("", controller.isAdReady(""));
        assertEquals(List.of(INIT, "nativeCallAction onLoadResult {\"isSuccess\":false,\"platform\":\"admob_mediation\",\"errMsg\":\"load fail\"}"), nativeLines());
    }

    @Test
    public void interstitialShowsOnceLoadedAndReloadsAfterDismissal() {
        AdvertisementController controller = initAds("", "ca-app-pub-1/2");
        // Returns "0" while nothing is loaded, and "1" when the ad was shown.
        assertEquals("0", controller.showIntersitialAds());
        idle();
        assertEquals("1", controller.isIntersitialAdsReady());
        assertEquals("1", controller.showIntersitialAds());
        // A shown ad is used up; after dismissal a reload makes it ready again once the looper
        // idles.
        assertEquals("0", controller.isIntersitialAdsReady());
        tapAd();
        idle();
        assertEquals("1", controller.isIntersitialAdsReady());
    }

    @Test
    public void rewardedInterstitialReportsWhetherItWasWatched() {
        // Slot 4 holds the rewarded interstitial; a watch of REWARD_MILLIS reports true and a tap
        // before then reports false.
        AdvertisementController controller = initAds("", "", "", "", "ca-app-pub-1/5");
        assertFalse(controller.isLoadedRewardedInterstitialAd());
        idle();
        assertTrue(controller.isLoadedRewardedInterstitialAd());
        controller.showRewardedInterstitialAd();
        idleFor(FullScreenAd.REWARD_MILLIS);
        tapAd();
        idle();
        controller.showRewardedInterstitialAd();
        tapAd();
        assertEquals(List.of(INIT,
                "nativeCallAction onRewardedInterstitialShowResult {\"isSuccess\":true}",
                "nativeCallAction onRewardedInterstitialShowResult {\"isSuccess\":false}"), nativeLines());
    }

    @Test
    public void appOpenAdShowsOnceLoadedAndReloadsAfterDismissal() {
        // Slot 3 holds the app-open ad; it is not shown before its load has run.
        AdvertisementController controller = initAds("", "", "", "ca-app-pub-1/4");
        assertEquals("0", controller.showAppOpenAds());
        idle();
        assertEquals("1", controller.showAppOpenAds());
        tapAd();
        idle();
        assertEquals("1", controller.showAppOpenAds());
    }

    @Test
    public void bannerShowsAtTheBottomUntilHidden() {
        AdvertisementController controller = initAds("", "", "ca-app-pub-1/3");
        // A second show must not add a second banner, and a second hide must not fail.
        controller.showAdBanner();
        controller.showAdBanner();
        idle();
        List<View> banners = banners();
        assertEquals(1, banners.size());
        assertEquals(controller.getAdBannerHeightInPixels(), banners.get(0).getHeight());
        // The mask keeps only the vertical part of the gravity, since horizontal bits may also be
        // set.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) banners.get(0).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        controller.hideAdBanner();
        controller.hideAdBanner();
        assertEquals(List.of(), banners());
    }

    private List<View> banners() {
        // Banners are added to the window manager, not to the content area, so they are looked up
        // there.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        return shadow.getViews().stream().filter(view -> view instanceof AdView).collect(Collectors.toList());
    }

    @Test
    public void getAndroidAnswersTheDeviceId() {
        // getAndroid answers the ANDROID_ID secure setting unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        assertEquals("a1b2c3d4e5f60708", AdvertisementController.getAndroid(activity));
    }
}
