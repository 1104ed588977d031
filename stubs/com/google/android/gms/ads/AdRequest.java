/*
 * Stand-in for Google Mobile Ads, which no registry here serves: it shows no ad. By default every
 * load answers "no fill" through onAdFailedToLoad; a test may set AdRequest.testFill.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Set only by a test's own call: loads then fill instead of answering "no fill". */
    public static boolean testFill = false;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
