// Stand-in for the AppBrain SDK, which no registry here serves: no ad network is reachable, so an
// interstitial never loads and the banner stays empty. Only the members that the app calls.
package com.appbrain;

public interface InterstitialListener {

    enum InterstitialError {
        NO_FILL
    }

    void onAdFailedToLoad(InterstitialError error);

    void onAdLoaded();

    void onClick();

    void onDismissed(boolean clicked);

    void onPresented();
}
