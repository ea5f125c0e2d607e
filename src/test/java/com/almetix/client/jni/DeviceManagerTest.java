/*
 * Checks the figures and actions DeviceManager reports to the game against states set up in
 * Robolectric's shadows. Clock, package manager features and activities, active network and screen
 * qualifiers are each set before the call under test. Started intents, log lines and process state
 * are then read back.
 */
package com.almetix.client.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;

import com.almetix.candysmash.GameTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

public class DeviceManagerTest extends GameTest {
    @Test
    public void getCpuTimeTruncatesTheSecondsSinceBoot() {
        // Moves elapsedRealtime to 12,345,678 ms; the expected "12345" is whole seconds, with the
        // 0.678 s dropped.
        idleFor(12_345_678 - SystemClock.elapsedRealtime());
        assertEquals("12345", DeviceManager.getCpuTime());
    }

    @Test
    public void isIphoneXAnswersWhetherTheDeviceDeclaresACutout() {
        // Answers "0" until the package manager reports the screen feature set below, then "1".
        assertEquals("0", DeviceManager.isIphoneX());
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("1", DeviceManager.isIphoneX());
    }

    @Test
    public void getNetworkStatusSpeaksReachabilityCodes() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The codes differ from ConnectivityManager types: Wi-Fi (type 1) gives "1", mobile (type
        // 0) gives "2" and no active network gives "0".
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("1", DeviceManager.getNetworkStatus());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", DeviceManager.getNetworkStatus());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("0", DeviceManager.getNetworkStatus());
    }

    @Test
    public void openUrlPrefersTheStockBrowser() {
        // A URL outside the store is opened as a plain ACTION_VIEW intent, with no component
        // chosen while no browser is installed.
        DeviceManager.openDownloadUrl("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
        assertNull(intent.getComponent());

        // Once an activity in the com.android.browser package handles https views, openUrl is
        // expected to target it directly.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        DeviceManager.openUrl("https://example.com/news");
        assertEquals(browser, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void openDownloadUrlOpensThatAppsStorePage() {
        DeviceManager.openDownloadUrl("https://play.google.com/store/apps/details?id=com.example.other");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.other"), intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void rateFiveStarGoesOnWithoutAPlayStore() {
        // Without a Play Store, the review request only reaches the PlayCore log once the looper
        // idles, and the game keeps running.
        DeviceManager.rateFiveStar("");
        idle();
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview (com.almetix.candysmash)")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenFiguresComeFromTheDisplay() {
        // At xhdpi one dp is 2 px, so the 640 dp height gives 1280 px; no bottom margin is
        // reserved.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        assertEquals("0", DeviceManager.getSafeBottomMarginInPixels());
        assertEquals(1280, DeviceManager.getRealScreenHeight(activity));
        assertEquals(1280, DeviceManager.getAppUsableScreenHeight(activity));
    }

    @Test
    public void exitFinishesTheGameAndKillsTheProcess() {
        // Both finishing the activity and killing the current process are expected.
        DeviceManager.exit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
