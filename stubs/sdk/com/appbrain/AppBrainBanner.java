// Stand-in for the AppBrain SDK, which no registry here serves: no ad network is reachable, so an
// interstitial never loads and the banner stays empty. Only the members that the app calls.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

    public AppBrainBanner(Context context) {
        super(context);
    }
}
