/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the classes and
 * members that AdvertisementController calls, doing plain placeholder work.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
