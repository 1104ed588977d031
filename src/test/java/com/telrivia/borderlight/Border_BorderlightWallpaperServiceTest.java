/*
 * Drives the wallpaper engine through a fake Surface whose canvas draws into a 200×400 bitmap and
 * counts posted frames, so pixels can be read after each frame. startEngine stores a known set of
 * settings, creates the engine, sizes the surface and makes it visible. drawFrame then runs
 * main-looper tasks until a new frame is posted. The tests check border and notch pixels against
 * the stored sizes, the switch to the lock-screen size when the keyguard is in restricted input
 * mode, and the drawing of an image picked through Border_ImgSettings.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.widget.SeekBar;

import com.telrivia.borderlight.activities.Border_BorderlightWallpaperService;
import com.telrivia.borderlight.activities.Border_ImgSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/** The wallpaper engine draws each frame from the stored settings and the picked image. */
@RunWith(RobolectricTestRunner.class)
public class Border_BorderlightWallpaperServiceTest {
    private static final String KEY = "com.telrivia.borderlight.borderlightwall.";

    /**
     * Each lock wraps this bitmap in a new Canvas, so the bitmap always holds the last frame
     * drawn.
     */
    private final Bitmap screen = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
    /**
     * Incremented on every unlockCanvasAndPost; drawFrame waits for it to change.
     */
    private int frames;
    private SharedPreferences prefs;
    private WallpaperService.Engine engine;

    @Before
    public void startEngine() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.telrivia.borderlight.borderlightwall", 0);
        // Sets a 20-pixel border on both screens, the notch off, and the image fully visible and
        // not desaturated, so the first frame has a known shape. commit makes these values stored
        // before the engine is created.
        prefs.edit().putInt(KEY + "cyclespeed", 10).putInt(KEY + "bordersize", 20).putInt(KEY + "bordersizelockscreen", 20)
                .putInt(KEY + "notchwidth", 40).putInt(KEY + "notchheight", 60).putBoolean(KEY + "enablenotch", false)
                .putInt(KEY + "imagevisibilityunlocked", 100).putInt(KEY + "imagedesaturationunlocked", 0).commit();
        final Surface surface = new Surface() {
            @Override
            public Canvas lockHardwareCanvas() {
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                frames++;
            }
        };
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        engine = Robolectric.setupService(Border_BorderlightWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        // Matches the bitmap's size, so each frame covers it exactly.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 200, 400);
        engine.onVisibilityChanged(true);
    }

    private void drawFrame() {
        // Runs one task at a time and stops at the first task that posts a frame.
        for (int before = frames; frames == before; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void frameFollowsTheStoredSettings() throws InterruptedException {
        Thread.sleep(1400); // the border grows in over the first 1.3 s
        drawFrame();
        // x=3 lies inside the 20-pixel left border, so it is opaque. The centre pixel (100,200)
        // and the top pixel (100,30) are clear while the notch is off.
        assertEquals(255, Color.alpha(screen.getPixel(3, 200)));
        assertEquals(0, Color.alpha(screen.getPixel(100, 200)));
        assertEquals(0, Color.alpha(screen.getPixel(100, 30)));

        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true); // locked: the lock-screen border size applies
        prefs.edit().putBoolean(KEY + "enablenotch", true).putInt(KEY + "bordersizelockscreen", 0).apply();
        // Notch on with a lock-screen border of 0: the top-centre pixel must become the black
        // notch, and the left edge must turn clear.
        drawFrame();
        assertEquals(Color.BLACK, screen.getPixel(100, 30));
        assertEquals(0, Color.alpha(screen.getPixel(3, 200)));
    }

    @Test
    public void pickedImageIsDrawnUnderTheBorder() {
        engine.onVisibilityChanged(false); // its redraw loop would keep the activity's looper busy
        Activity settings = Robolectric.buildActivity(Border_ImgSettings.class).setup().get();
        assertFalse(prefs.getBoolean(KEY + "enableimage", false)); // no image stored yet
        // Content that does not decode must leave the image flag off.
        pick(settings, "not an image".getBytes());
        assertFalse(prefs.getBoolean(KEY + "enableimage", false));

        // A red PNG turns enableimage on once it is stored.
        pick(settings, Host.png(Color.RED));
        assertTrue(prefs.getBoolean(KEY + "enableimage", false));

        ((SeekBar) settings.findViewById(R.id.seekBarVisibilityUnlocked)).setProgress(50);
        // The seek bar writes its new value through at once.
        assertEquals(50, prefs.getInt(KEY + "imagevisibilityunlocked", 0));
        engine.onVisibilityChanged(true);
        drawFrame();
        // The packed colour ints are compared as numbers, so a delta of 0x010000 lets the red byte
        // differ by one. At visibility 50, red 255 is expected at about half, which is 127.
        assertEquals(Color.rgb(127, 0, 0), screen.getPixel(100, 200), 0x010000);
    }

    /**
     * Clicks the image button, then answers the picker intent it started with RESULT_OK and a
     * content URI holding the given bytes.
     */
    private static void pick(Activity settings, byte[] content) {
        Uri uri = Host.content(content);
        settings.findViewById(R.id.setBgImage).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }
}
