/*
 * Tests Border_Activate against the borderlightwall preferences file. The first test checks three
 * things: opening the screen writes default settings, the intro button opens the live-wallpaper
 * picker for Border_BorderlightWallpaperService, and regaining window focus with the wallpaper
 * active opens Border_MainSettings. The second test checks that an active wallpaper leaves stored
 * values alone and that destroying the screen closes its loading dialog.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telrivia.borderlight.activities.Border_Activate;
import com.telrivia.borderlight.activities.Border_BorderlightWallpaperService;
import com.telrivia.borderlight.activities.Border_MainSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The activation screen and the live-wallpaper picker. */
@RunWith(RobolectricTestRunner.class)
public class Border_ActivateTest {
    /**
     * Prefix shared by every settings key.
     */
    private static final String KEY = "com.telrivia.borderlight.borderlightwall.";
    /**
     * The same file name the app uses, opened with mode 0, which is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.telrivia.borderlight.borderlightwall", 0);

    @Test
    public void writesDefaultsOpensThePickerAndThenSettings() throws Exception {
        Border_Activate activate = Robolectric.buildActivity(Border_Activate.class).setup().get();
        // Each read falls back to 0, so a non-zero result shows the screen wrote the key. For
        // example, cyclespeed must read 10.
        assertEquals(10, prefs.getInt(KEY + "cyclespeed", 0));
        assertEquals(76, prefs.getInt(KEY + "radiusbottom", 0));
        assertEquals(82, prefs.getInt(KEY + "notchfullnessbottom", 0));

        activate.findViewById(R.id.intro_button).performClick();
        Intent picker = shadowOf(activate).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activate, Border_BorderlightWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Returning from the picker restores window focus, so the wallpaper is made active first
        // and onWindowFocusChanged(true) is called by hand.
        Host.activateWallpaper();
        activate.onWindowFocusChanged(true);
        assertEquals(Border_MainSettings.class.getName(), Host.opened(activate));
        assertTrue(activate.isFinishing());
    }

    @Test
    public void activeWallpaperKeepsTheStoredSettings() throws Exception {
        // commit writes synchronously, so the value is stored before the activity starts.
        prefs.edit().putInt(KEY + "radiustop", 5).commit();
        Host.activateWallpaper();
        ActivityController<Border_Activate> controller = Robolectric.buildActivity(Border_Activate.class).setup();
        assertEquals(Border_MainSettings.class.getName(), Host.opened(controller.get()));
        // A value of 5 surviving setup shows the defaults were not written over it.
        assertEquals(5, prefs.getInt(KEY + "radiustop", 0));
        controller.destroy(); // finished at once: the loading dialog goes with it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
