/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: the classes and
 * members that AdvertisementController calls, doing plain placeholder work.
 */
package com.google.android.gms.ads.rewarded;

/** What a rewarded ad hands on once it has been watched. */
public class RewardItem {
}
