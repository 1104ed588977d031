/*
 * Helpers over Robolectric's shadows that the tests share. They make this app's wallpaper service
 * the active live wallpaper, read which screen an activity launched, and serve a generated PNG
 * through a content Uri.
 */
package com.telrivia.borderlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telrivia.borderlight.activities.Border_BorderlightWallpaperService;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** What the tests ask of Robolectric, the app's host. */
final class Host {

    /** Makes this app's live wallpaper the active one, as the system picker does. */
    static void activateWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The wallpaper call below requires this permission, so it is granted first.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, Border_BorderlightWallpaperService.class));
    }

    /** The screen that the activity opened last, or null. */
    static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call removes one intent from the queue. An intent with no component, such as the
        // store link's market Uri, also gives null.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** A content Uri that serves the given bytes, as an image picker hands one back. */
    static Uri content(byte[] bytes) {
        // The path holds only the byte count, so two arrays of equal size share one Uri.
        Uri uri = Uri.parse("content://picker/" + bytes.length);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /** A PNG file of one colour. */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
