/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it shows no ad. By default every
 * load answers "no fill" through onAdFailedToLoad; a test may set AdRequest.testFill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The answer is posted, so a listener set right after this call still receives it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (AdRequest.testFill) {
                    loaded = true;
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only calls onAdOpened, even when nothing loaded, whereas the SDK shows the ad.
     */
    public void show() {
        listener.onAdOpened();
    }
}
