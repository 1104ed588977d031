/*
 * Stand-in for the Audience Network SDK, which no registry here serves: it shows no ad. By default
 * every load answers "no fill" through the error callback; a test may set AudienceNetworkAds.testFill.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, listener, new Runnable() {
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Calls onInterstitialDisplayed even when nothing loaded, whereas the SDK shows the ad full
     * screen.
     */
    public boolean show() {
        listener.onInterstitialDisplayed(this);
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
