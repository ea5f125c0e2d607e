/*
 * Static helpers that report device facts as short strings such as "1" or "0" and perform platform
 * actions such as opening links, asking for a store review and quitting, plus a bridge,
 * nativeCall, that hands a key and content pair to native code. Many methods reach the device
 * through ControllerActivity.getContext(), and several cast it to Activity, so they need that
 * context to be a live activity. Link opening sends store detail links to the store app and other
 * links first to a fixed browser component, then to any app that accepts a generic view intent.
 * Notch detection runs three vendor-specific probes, each of which yields false when its check
 * cannot run.
 */
package com.almetix.client.jni;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.almetix.candysmash.ControllerActivity;
import com.almetix.utils.AndroidUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DeviceManager {
    /**
     * Implemented in native code; calling it before its implementation is linked throws
     * UnsatisfiedLinkError.
     */
    private static native void nativeCallAction(String key, String content);

    /**
     * Public entry that forwards unchanged to the native method, so Java callers never touch the
     * native declaration directly.
     */
    public static void nativeCall(String key, String content){
        nativeCallAction(key, content);
    }



    public static String getCpuTime(){
        // Integer division drops the milliseconds, and elapsedRealtime keeps counting through deep
        // sleep; 3,725,400 ms gives "3725".
        long time= SystemClock.elapsedRealtime()/1000; //开机以来的秒数

        return time+"";
    }

    public static String isIphoneX(){
        Context context = ControllerActivity.getContext();

        // The probes short-circuit in this order, so a later probe runs only when the earlier ones
        // report no notch; any true gives "1".
        if(hasNotchInVivo(context) || hasNotchInOppo(context) || hasNotchInHuawei(context))
            return "1";
        return "0";
    }



    //获取当前网络状态
    public static String getNetworkStatus(){
        int result = AndroidUtil.getNetworkStatus(ControllerActivity.getContext());
        // Remaps the AndroidUtil code: mobile becomes "2", Wi-Fi "1", and any other value gives "0".
        switch (result){
            case ConnectivityManager.TYPE_MOBILE:
                return "2";
            case ConnectivityManager.TYPE_WIFI:
                return "1";
            default:
                return "0";
        }
    }
    /**
     * Package name given to the store intent so that it opens in the store app and not in a
     * browser or a chooser.
     */
    private static String shopPkg = "com.android.vending";
    public static void openDownloadUrl(String url){
        // Only store detail links take this path; everything after the marker becomes the id, so
        // "…/details?id=com.x.y&hl=en" passes "com.x.y&hl=en" to the market URI.
        if(url.toLowerCase().contains("details?id=")){
            String id = url.substring(url.indexOf("details?id=") + "details?id=".length());
            Uri uri = Uri.parse("market://details?id="+id);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // NEW_TASK allows the start to work when the returned context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(shopPkg);
            ControllerActivity.getContext().startActivity(intent);
        } else {



            openUrl(url);

        }
    }

    public static void openUrl(String url) {
        //也可以用系统自带的Intent.ACTION_VIEW
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Targets one specific browser activity; the availability check below stops the start from
        // failing on devices that lack it.
        it.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
        if (isIntentAvailable(ControllerActivity.getContext(), it)) {
            try {
                ControllerActivity.getContext().startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Fallback drops the explicit component so the system resolves any app that can view
            // the URI; a failure to start is only printed.
            it = new Intent(Intent.ACTION_VIEW,uri);
            try{
                ControllerActivity.getContext().startActivity(it);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    public static void rateFiveStar(String content) {
        Activity activity = (Activity)ControllerActivity.getContext();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // The review info is fetched asynchronously, and launchReviewFlow must wait for it, so the
        // launch happens inside the completion listener.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // Uses the same activity captured above; the cast on the earlier line fails with
                // ClassCastException if the context is not an Activity.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(flowTask -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                // There was some problem, continue regardless of the result.
            }
        });
    }

    //底部安全边距，目前固定为0
    public static String getSafeBottomMarginInPixels(){
        int safeBottomMarginInPixels = 0;



        return safeBottomMarginInPixels+"";
    }

    public static int getAppUsableScreenHeight(Context context)
    {
        // Display.getSize can leave out system decoration such as the navigation bar, so this can
        // be smaller than getRealScreenHeight.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }
    public static int getRealScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // API 17 and up report the full physical size directly; API 14 to 16 use the hidden
        // raw-size getters through reflection.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                size.x = (Integer) mGetRawW.invoke(display);
                size.y = (Integer) mGetRawH.invoke(display);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }

        // Stays 0 when the SDK is below API 14 or any reflective call throws, because the
        // exceptions are swallowed.
        return size.y;
    }

    public static void exit(){
        // Lets the analytics agent save its session before the process is torn down, since nothing
        // runs after killProcess.
        MobclickAgent.onKillProcess(ControllerActivity.getContext());
        Activity activity = (Activity)ControllerActivity.getContext();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True when at least one activity resolves the intent, which lets openUrl skip a start that
     * would throw.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    private static String _packageName;
    /**
     * Reads the package name once and keeps it in the static field; later calls return the cached
     * value unless it is empty.
     */
    private String get_packageName() {
        if(TextUtils.isEmpty(_packageName)){
            _packageName = ControllerActivity.getContext().getPackageName();
        }
        return _packageName;
    }


    private static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loading the class throws on devices without it; the catch below turns that into
            // false.
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method[] declaredMethods = ftFeature.getDeclaredMethods();
            if (declaredMethods != null) {
                for (int i = 0; i < declaredMethods.length; i++) {
                    if (declaredMethods[i] != null && declaredMethods[i].getName().equalsIgnoreCase("isFeatureSupport")) {
                        // The reflective call passes the class as receiver, which a static method
                        // ignores; the boxed result is unboxed to the flag.
                        ret = (boolean) declaredMethods[i].invoke(ftFeature, 0x00000020);//0x00000020:VIVO_NOTCH 是否有刘海
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasNotchInOppo(Context context) {
        // Asks the package manager whether the device declares this vendor feature; devices
        // without it report false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as receiver for a static call; a missing class or method
            // ends in the catch and returns false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
