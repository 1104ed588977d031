/*
 * Robolectric tests of Border_About's ad loading. The ad libraries' static testFill flags choose
 * the outcome of each test. With no fill, the native request errors and the AdMob fallbacks run.
 * With Audience Network fill, both native containers are bound. With AdMob fill, the interstitial
 * loads. The noFill hook resets both flags after each test.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telrivia.borderlight.activities.Border_About;
import com.telrivia.borderlight.activities.Border_Activate;
import com.telrivia.borderlight.activities.Border_MainSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The intro screen, and the ads as it loads them. */
@RunWith(RobolectricTestRunner.class)
public class Border_AboutTest {

    @After
    public void noFill() {
        // The flags are static, so without this reset a filled test would leave later tests filled
        // as well.
        AudienceNetworkAds.testFill = false;
        AdRequest.testFill = false;
    }

    @Test
    public void noFillRunsEveryFallbackAndNextOpensActivate() {
        Border_About about = Robolectric.buildActivity(Border_About.class).setup().get();
        // The loading dialog is already showing when setup returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Runs the ad callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(about.mInterstitialAd); // the AdMob interstitial after Audience Network's error
        ViewGroup google = about.findViewById(R.id.google_nativelay);
        assertTrue(google.getChildAt(0) instanceof AdView);
        assertEquals(0, ((ViewGroup) about.findViewById(R.id.native_banner_ad_container)).getChildCount());
        // After 3 s of looper time the dialog has closed, even though no ad filled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        about.findViewById(R.id.btn_next).performClick();
        assertEquals(Border_Activate.class.getName(), Host.opened(about));
    }

    @Test
    public void filledAdsAreBoundIntoTheirContainers() {
        AudienceNetworkAds.testFill = true;
        Border_About about = Robolectric.buildActivity(Border_About.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No interstitial is expected when the native ad fills.
        assertNull(about.mInterstitialAd);
        for (int container : new int[] {R.id.native_banner_ad_container, R.id.native_ad_container}) {
            ViewGroup ad = (ViewGroup) ((ViewGroup) about.findViewById(container)).getChildAt(0);
            // The test fill supplies this advertiser name and call-to-action text, and both
            // containers must show them.
            assertEquals("Test advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
            assertEquals("Install", ((TextView) ad.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        }
        assertEquals(0, ((ViewGroup) about.findViewById(R.id.google_nativelay)).getChildCount());
    }

    @Test
    public void adMobFillClosesTheDialogAtOnce() {
        AdRequest.testFill = true;
        Border_About about = Robolectric.buildActivity(Border_About.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An AdMob fill closes the dialog without waiting out the delay.
        assertTrue(about.mInterstitialAd.isLoaded());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void activeWallpaperGoesStraightToSettings() throws Exception {
        Host.activateWallpaper();
        Border_About about = Robolectric.buildActivity(Border_About.class).setup().get();
        // With the wallpaper already active, the intro opens settings directly and finishes
        // itself.
        assertEquals(Border_MainSettings.class.getName(), Host.opened(about));
        assertTrue(about.isFinishing());
    }
}
