/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it shows no ad. By default every
 * load answers "no fill" through onAdFailedToLoad; a test may set AdRequest.testFill.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
