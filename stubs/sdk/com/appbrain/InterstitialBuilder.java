// Stand-in for the AppBrain SDK, which no registry here serves: no ad network is reachable, so an
// interstitial never loads and the banner stays empty. Only the members that the app calls.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialBuilder {

    private InterstitialListener listener;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
        });
        return this;
    }

    public boolean show(Context context) {
        return false;
    }
}
