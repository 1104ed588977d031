/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it shows no ad. By default every
 * load answers "no fill" through onAdFailedToLoad; a test may set AdRequest.testFill.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no dimensions, whereas the SDK's BANNER is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
