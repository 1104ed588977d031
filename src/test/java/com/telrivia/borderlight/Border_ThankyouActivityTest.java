/*
 * Robolectric tests of Border_ThankyouActivity, where both buttons close the screen and rate first
 * opens the app's store page. Ad answers are posted to the main looper, so each test idles it
 * before looking at the ad containers. The second test turns on the Audience Network fill flag to
 * get a native ad.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.telrivia.borderlight.activities.Border_ThankyouActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class Border_ThankyouActivityTest {

    /**
     * testFill is static, so it is reset after each test; otherwise a filled ad would carry into
     * the next test.
     */
    @After
    public void noFill() {
        AudienceNetworkAds.testFill = false;
    }

    @Test
    public void rateOpensTheStoreAndCloses() {
        Border_ThankyouActivity thanks = Robolectric.buildActivity(Border_ThankyouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The Google banner view is added even though no ad ever loads into it.
        assertTrue(((ViewGroup) thanks.findViewById(R.id.google_nativelay)).getChildAt(0) instanceof AdView);
        thanks.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=com.telrivia.borderlight", shadowOf(thanks).getNextStartedActivity().getDataString());
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void noClosesWithTheNativeAdShown() {
        AudienceNetworkAds.testFill = true;
        Border_ThankyouActivity thanks = Robolectric.buildActivity(Border_ThankyouActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) thanks.findViewById(R.id.native_ad_container)).getChildCount());
        thanks.findViewById(R.id.norate).performClick();
        assertTrue(thanks.isFinishing());
    }
}
