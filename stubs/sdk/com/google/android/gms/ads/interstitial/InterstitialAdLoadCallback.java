// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reachable, so
// every load reports no fill on the main thread. Only the members that the app calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
