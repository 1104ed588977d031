/*
 * Stand-in for the Audience Network SDK, which no registry here serves: it shows no ad. By default
 * every load answers "no fill" through the error callback; a test may set AudienceNetworkAds.testFill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private boolean loaded;

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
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
     * Fixed texts here, unlike the SDK, which returns the loaded ad's fields.
     */
    public String getAdvertiserName() {
        return "Test advertiser";
    }

    public String getAdBodyText() {
        return "Test ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    /** Binds the ad: a click on any clickable view reports onAdClicked. */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            });
        }
        listener.onLoggingImpression(this);
    }

    /**
     * Does nothing here, whereas the SDK unbinds the registered views.
     */
    public void unregisterView() {
    }
}
