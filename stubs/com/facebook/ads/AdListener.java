/*
 * Stand-in for the Audience Network SDK, which no registry here serves: it shows no ad. By default
 * every load answers "no fill" through the error callback; a test may set AudienceNetworkAds.testFill.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
