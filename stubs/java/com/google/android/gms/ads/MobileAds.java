/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the classes and
 * members that AdvertisementController calls, doing plain placeholder work.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static Context sContext;
    private static RequestConfiguration sRequestConfiguration;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        sRequestConfiguration = requestConfiguration;
    }
}
