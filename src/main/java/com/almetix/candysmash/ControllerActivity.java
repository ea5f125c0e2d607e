/*
 * Starts the game: the native library is loaded when the class is first used, and onCreate gives
 * the activity an empty FrameLayout and builds the one AdvertisementController on it. The activity
 * and the controller are kept in static fields so code without an activity reference can reach
 * them; both are null until the first onCreate. Each of the four ad callbacks becomes one
 * DeviceManager.nativeCall with the callback's name as key and a JSON string of its arguments.
 * Pause, resume and destroy are passed on to the controller.
 */
package com.almetix.candysmash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.almetix.client.jni.DeviceManager;
import com.almetix.platform.ads.AdvertisementController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's main activity and the program's start. It loads the native game library, creates the
 * one AdvertisementController and hands each ad result to the native side.
 */
public class ControllerActivity extends Activity {
    static {
        // Runs once, when the class is initialised and before any instance exists; if the library
        // cannot be found, System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    /**
     * Holds the latest activity to run onCreate, so a later instance replaces an earlier one.
     */
    private static ControllerActivity sContext;
    private static AdvertisementController sAdvertisementController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        // Each callback uses its own name as the key and its parameter names as JSON names;
        // onLoadResult(true, "admob_mediation", "") sends onLoadResult with
        // {"isSuccess":true,"platform":"admob_mediation","errMsg":""}.
        sAdvertisementController = new AdvertisementController(this, layout, new AdvertisementController.AdvertisementListener() {
            @Override
            public void onShowResult(boolean isSuccess, String platform) {
                nativeCall("onShowResult", "isSuccess", isSuccess, "platform", platform);
            }

            @Override
            public void onLoadResult(boolean isSuccess, String platform, String errMsg) {
                nativeCall("onLoadResult", "isSuccess", isSuccess, "platform", platform, "errMsg", errMsg);
            }

            @Override
            public void onRewardedInterstitialShowResult(boolean isSuccess) {
                nativeCall("onRewardedInterstitialShowResult", "isSuccess", isSuccess);
            }

            @Override
            public void onInitResult(boolean isSuccess, String platform) {
                nativeCall("onInitResult", "isSuccess", isSuccess, "platform", platform);
            }
        });
    }

    /**
     * Sends the key with a JSON object of the names and values that follow it, in their order.
     */
    private static void nativeCall(String key, Object... namesAndValues) {
        JSONObject content = new JSONObject();
        try {
            // Expects an even count, with a String name at each even index followed by its value,
            // so the loop steps by two.
            for (int i = 0; i < namesAndValues.length; i += 2)
                content.put((String) namesAndValues[i], namesAndValues[i + 1]);
        } catch (JSONException e) {
            // A failed put ends the loop early, but the pairs put before it are still sent below.
            e.printStackTrace();
        }
        // The native side always gets a call, with at least an empty object "{}".
        DeviceManager.nativeCall(key, content.toString());
    }

    public static Context getContext() {
        return sContext;
    }

    public static AdvertisementController getAdvertisementController() {
        return sAdvertisementController;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Safe to dereference here because the lifecycle runs onCreate before onPause and
        // onResume.
        sAdvertisementController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sAdvertisementController.onResume();
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the activity's own onDestroy runs.
        sAdvertisementController.onDestroy();
        super.onDestroy();
    }
}
