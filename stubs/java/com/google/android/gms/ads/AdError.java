/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the classes and
 * members that AdvertisementController calls, doing plain placeholder work.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
