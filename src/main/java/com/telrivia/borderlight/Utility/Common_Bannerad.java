/*
 * Loads one Audience Network native banner ad and shows it in a NativeAdLayout that the caller
 * supplies. loadbannerad stores the context and starts the load. When the ad arrives, its listener
 * passes it to bannerShowAd. That method inflates a banner layout into the container, fills it
 * with the ad's text, options view and icon, and registers it for clicks. bannerShowAd reads the
 * stored context, so loadbannerad must run first. Errors, clicks and impressions are ignored, so a
 * failed load leaves the container as it was.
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class Common_Bannerad {

    /**
     * Holds the most recently requested ad; onAdLoaded compares callbacks against it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set by loadbannerad and read by bannerShowAd for inflation and for the options view.
     */
    Context con;
    private LinearLayout adViewBanner;

    public void loadbannerad(Context con, final NativeAdLayout nativeAdLayout) {


        this.con = con;
        // The placement id comes from the fb_banner string resource of the given context.
        nativeBannerAd = new NativeBannerAd(con, con.getResources().getString(R.string.fb_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores any loaded ad that is not the one this instance holds now, such as an
                // older ad whose field was replaced by a later loadbannerad call.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                bannerShowAd(nativeBannerAd, nativeAdLayout);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeBannerAd.loadAd();
    }

    private void bannerShowAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {

        // Clears any earlier view registration for this ad before the new layout is registered at
        // the end of this method.
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(con);
        // Inflated with attachToRoot false and then added on the next line, so each loaded ad
        // appends one banner layout to the container.
        adViewBanner = (LinearLayout) inflater.inflate(R.layout.native_bannerads_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adViewBanner);

        RelativeLayout adChoicesContainer = adViewBanner.findViewById(R.id.ad_choices_container);
        // The container is emptied first, so only the new options view sits at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(con, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adViewBanner.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewBanner.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewBanner.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adViewBanner.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewBanner.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());



        // Only the title and the call-to-action button are listed as clickable; the social context
        // and sponsored label are not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Binds the whole banner layout and the icon view to the ad so the SDK can handle clicks
        // on the listed views.
        nativeBannerAd.registerViewForInteraction(adViewBanner, nativeAdIconView, clickableViews);


    }
}
