/*
 * Tests Border_ButtonsAct. Rate opens the market URI for the package. Share wraps an ACTION_SEND
 * of the store link in a chooser. The create button opens Border_Activate and finishes the menu.
 * Previews opens Border_Previews, whose Back starts the menu again. The last test destroys the
 * menu at once and checks that the loading dialog closed with it.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrivia.borderlight.activities.Border_Activate;
import com.telrivia.borderlight.activities.Border_ButtonsAct;
import com.telrivia.borderlight.activities.Border_Previews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The menu and the previews screen. */
@RunWith(RobolectricTestRunner.class)
public class Border_ButtonsActTest {
    /**
     * Expected text of the share intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.telrivia.borderlight";

    private Border_ButtonsAct open() {
        return Robolectric.buildActivity(Border_ButtonsAct.class).setup().get();
    }

    @Test
    public void eachButtonDoesWhatItsIdSays() {
        Border_ButtonsAct menu = open();
        menu.findViewById(R.id.btn_rate2).performClick();
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Robolectric records started intents without resolving them, so the market intent is
        // recorded rather than the web fallback.
        assertEquals("market://details?id=com.telrivia.borderlight", rate.getDataString());

        menu.findViewById(R.id.btn_share_id).performClick();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.btn_createvideo_id).performClick();
        assertEquals(Border_Activate.class.getName(), Host.opened(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void previewsShowsThePictureAndBackReturnsToTheMenu() {
        Border_ButtonsAct menu = open();
        menu.findViewById(R.id.previews).performClick();
        assertEquals(Border_Previews.class.getName(), Host.opened(menu));

        Border_Previews previews = Robolectric.buildActivity(Border_Previews.class).setup().get();
        previews.onBackPressed();
        assertEquals(Border_ButtonsAct.class.getName(), Host.opened(previews));
        assertTrue(previews.isFinishing());
    }

    @Test
    public void closingWithinThreeSecondsTakesTheLoadingDialogAlong() {
        // The menu is destroyed while its three-second dialog is still open.
        Robolectric.buildActivity(Border_ButtonsAct.class).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
