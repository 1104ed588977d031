/*
 * Robolectric tests of Border_MainSettings and Border_NotchSetings against the preferences file
 * they share. Each test seeds values with commit() before building the activity, so setup() binds
 * the controls to them. It then moves a control and reads the file back at once, because changes
 * save with no confirm step. The last two tests copy all settings to the clipboard and import
 * them. They check that an import applies a clipboard text only when every entry parses; otherwise
 * nothing changes and only a toast appears.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.telrivia.borderlight.activities.Border_ImgSettings;
import com.telrivia.borderlight.activities.Border_MainSettings;
import com.telrivia.borderlight.activities.Border_NotchSetings;
import com.telrivia.borderlight.activities.Border_Start;
import com.telrivia.borderlight.adapter.Adapter1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Border settings, copying and importing them, and the notch settings. */
@RunWith(RobolectricTestRunner.class)
public class Border_MainSettingsTest {
    /**
     * Each stored setting is this prefix plus its name, for example KEY + "radiusbottom". The file
     * name is the same text without the trailing dot.
     */
    private static final String KEY = "com.telrivia.borderlight.borderlightwall.";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.telrivia.borderlight.borderlightwall", 0);

    private Border_MainSettings open() {
        return Robolectric.buildActivity(Border_MainSettings.class).setup().get();
    }

    @Test
    public void seekBarsAndSwitchesSaveAtOnce() throws Exception {
        prefs.edit().putInt(KEY + "cyclespeed", 20).putInt(KEY + "radiustop", 96).commit();
        Border_MainSettings settings = open();
        assertEquals(20, ((SeekBar) settings.findViewById(R.id.seekBarSpeed)).getProgress());
        assertEquals(96, ((SeekBar) settings.findViewById(R.id.seekBarRadiusTop)).getProgress());
        ((SeekBar) settings.findViewById(R.id.seekBarRadiusBottom)).setProgress(33);
        assertEquals(33, prefs.getInt(KEY + "radiusbottom", 0));

        ((Switch) settings.findViewById(R.id.switchNotch)).setChecked(true);
        assertTrue(prefs.getBoolean(KEY + "enablenotch", false));
        assertEquals(View.VISIBLE, settings.showNotchSettings.getVisibility());
        settings.showNotchSettings.performClick();
        assertEquals(Border_NotchSetings.class.getName(), Host.opened(settings));

        Switch image = settings.findViewById(R.id.switchImage);
        image.setChecked(true);
        assertFalse(prefs.getBoolean(KEY + "enableimage", false)); // no image stored yet
        new Adapter1().saveImage(Host.content(Host.png(Color.RED)), app);
        // The switch is turned off and on again because setChecked with an unchanged state calls
        // no listener, so a second setChecked(true) alone would save nothing.
        image.setChecked(false);
        image.setChecked(true);
        assertTrue(prefs.getBoolean(KEY + "enableimage", false));
        settings.showImageSettings.performClick();
        assertEquals(Border_ImgSettings.class.getName(), Host.opened(settings));
    }

    @Test
    public void notchSeekBarsSaveAtOnce() {
        prefs.edit().putInt(KEY + "notchwidth", 158).commit();
        Border_NotchSetings notch = Robolectric.buildActivity(Border_NotchSetings.class).setup().get();
        assertEquals(158, ((SeekBar) notch.findViewById(R.id.seekBarNotchWidth)).getProgress());
        int[] bars = {R.id.seekBarNotchWidth, R.id.seekBarNotchHeight, R.id.seekBarNotchRadiusTop,
                R.id.seekBarNotchRadiusBottom, R.id.seekBarNotchFullness};
        String[] keys = {"notchwidth", "notchheight", "notchradiustop", "notchradiusbottom", "notchfullnessbottom"};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) notch.findViewById(bars[i])).setProgress(90 + i);
            assertEquals(90 + i, prefs.getInt(KEY + keys[i], 0));
        }
        notch.findViewById(R.id.closeNotchSettings).performClick();
        assertTrue(notch.isFinishing());
    }

    @Test
    public void deactivateWorksOnlyOnThisWallpaper() throws Exception {
        Border_MainSettings settings = open();
        // With no wallpaper of this app active, deactivate opens nothing.
        settings.deactive.performClick();
        assertNull(Host.opened(settings));

        Host.activateWallpaper(); // Robolectric's clear() leaves the live wallpaper's info set
        settings.deactive.performClick();
        // The whole intent is read, not just its class, to check the extra: flag is the string
        // "false", not a boolean.
        Intent start = shadowOf(settings).getNextStartedActivity();
        assertEquals(Border_Start.class.getName(), start.getComponent().getClassName());
        assertEquals("false", start.getStringExtra("flag"));
    }

    @Test
    public void copyThenImportRestoresEverySetting() {
        prefs.edit().putInt(KEY + "radiusbottom", 76).putInt(KEY + "notchwidth", 158).putBoolean(KEY + "enablenotch", true).commit();
        Border_MainSettings settings = open();
        settings.findViewById(R.id.copySettings).performClick();
        // Only the brackets of the copied text are checked here; the round trip below proves its
        // content.
        String copied = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("[") && copied.endsWith("]"));

        // All three values are overwritten so the import must restore each of 76, 158 and true.
        prefs.edit().putInt(KEY + "radiusbottom", 1).putInt(KEY + "notchwidth", 1).putBoolean(KEY + "enablenotch", false).commit();
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals(76, prefs.getInt(KEY + "radiusbottom", 0));
        assertEquals(158, prefs.getInt(KEY + "notchwidth", 0));
        assertTrue(prefs.getBoolean(KEY + "enablenotch", false));
        // After importing, the screen finishes and opens a new Border_MainSettings.
        assertTrue(settings.isFinishing());
        assertEquals(Border_MainSettings.class.getName(), Host.opened(settings));
    }

    @Test
    public void importTakesOnlyWholeBorderlightSettings() {
        prefs.edit().putInt(KEY + "radiusbottom", 76).commit();
        Border_MainSettings settings = open();
        // Only "hello" lacks the settings markers and gets the "does not contain" toast; the
        // others look like settings but fail. The third string begins with a valid radiusbottom:9,
        // yet radiusbottom stays 76, so an import applies all of its entries or none.
        String[] refused = {"hello", "[not gzip]", "BORDERLIGHT_SETradiusbottom:9_bordersize", "BORDERLIGHT_SETradiusbottom:x"};
        for (String text : refused) {
            assertEquals(text, text.equals("hello") ? "Clipboard does not contain Borderlight border_settings!"
                    : "Failed to import border_settings!", importing(settings, text));
            assertEquals(76, prefs.getInt(KEY + "radiusbottom", 0));
        }
        assertEquals("Settings successfully imported from clipboard",
                importing(settings, "BORDERLIGHT_SETradiusbottom:9_bordersize:30_enablenotch:1"));
        assertEquals(9, prefs.getInt(KEY + "radiusbottom", 0));
        assertEquals(30, prefs.getInt(KEY + "bordersize", 0));
        assertTrue(prefs.getBoolean(KEY + "enablenotch", false));
    }

    /**
     * Returns the latest toast text, which is the import's own only if the import shows a toast.
     */
    private String importing(Border_MainSettings settings, String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("test", text));
        settings.findViewById(R.id.importSettings).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The application's clipboard is the one the activity copies to and imports from.
     */
    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
