// Stand-in for the ad SDK's full-screen ad (an ad service: no network, no real ads). Loading
// always succeeds at once; showing displays nothing, so the ad is dismissed straight away and
// must be loaded again before it can be shown again.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored here.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        // Called at once and synchronously here; the SDK calls onAdLoaded later, after a network
        // load.
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    /** Lets go of the listener, and with it the activity that set it. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
