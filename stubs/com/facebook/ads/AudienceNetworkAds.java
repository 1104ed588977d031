/*
 * Stand-in for the Audience Network SDK, which no registry here serves: it shows no ad. By default
 * every load answers "no fill" through the error callback; a test may set AudienceNetworkAds.testFill.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    /** Set only by a test's own call: loads then fill instead of answering "no fill". */
    public static boolean testFill = false;

    /**
     * Does nothing here, whereas the SDK's initialize starts the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }

    /** Answers a load on the main looper, as the SDK does. */
    static void answer(final Ad ad, final AdListener listener, final Runnable fill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (testFill) {
                    fill.run();
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
