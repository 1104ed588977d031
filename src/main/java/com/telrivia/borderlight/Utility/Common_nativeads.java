/*
 * Requests one Audience Network native ad and, when it loads, inflates native_ad_layout into the
 * caller's NativeAdLayout, fills in the ad's text, and registers the title and button as
 * clickable. If the request fails, an AdMob banner is built and added to the caller's
 * LinearLayout; the banner path runs only from onError. loadnative must run first, because it
 * stores the Context in con, and both showGoogleAd and nativeShowAd build their views from it. The
 * two containers reach the callbacks as captured final parameters.
 */
package com.telrivia.borderlight.Utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrivia.borderlight.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one native ad and inflates it into the given NativeAdLayout when it arrives; on error an
 * AdMob banner goes into the given LinearLayout instead.
 */
public class Common_nativeads {

    /**
     * Holds the current request. If loadnative is called again, this field is replaced, so
     * onAdLoaded from the earlier listener finds a different ad and returns without showing it.
     */
    private NativeAd nativeAd;
    /**
     * Set only by loadnative. showGoogleAd and nativeShowAd both read it, so neither may run
     * before loadnative.
     */
    Context con;

    /**
     * Returns at once. The outcome arrives later through one of the listener callbacks below,
     * after loadAd has been called.
     */
    public void loadnative(Context con, final NativeAdLayout nativeAdLayout, final LinearLayout googleLayout) {
        this.con = con;
        // The placement id is read from the fb_native string resource.
        nativeAd = new NativeAd(con, con.getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a failed request the native layout is never inflated, so the banner is the
                // only fill.
                showGoogleAd(googleLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips a callback whose ad is not the current request, as well as any callback
                // that arrives when no request is stored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                nativeShowAd(nativeAd, nativeAdLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Called after setAdListener, so this request's result reaches the callbacks above.
        nativeAd.loadAd();
    }

    private void showGoogleAd(LinearLayout googleLayout) {
        // A new AdView is built on every error, and each one is added to googleLayout rather than
        // replacing an earlier banner.
        AdView adView = new AdView(con);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(con.getResources().getString(R.string.google_banner));
        googleLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void nativeShowAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Clears any earlier view registration before the ad is bound to the newly inflated views.
        nativeAd.unregisterView();

        // Passing the parent with attachToRoot false gives the root layout params for
        // nativeAdLayout. The view is then added by hand on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(con).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Index 0 places the options view first inside its container.
        adChoicesContainer.addView(new AdOptionsView(con, nativeAd, nativeAdLayout), 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Only the title and the call-to-action button are registered for clicks; the body and
        // social text are not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // adView is registered as the whole ad, and nativeAdIconView is the view that receives the
        // ad icon.
        nativeAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }
}
