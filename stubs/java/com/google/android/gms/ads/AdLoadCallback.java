/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the classes and
 * members that AdvertisementController calls, doing plain placeholder work.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
