/*
 * Stores the picked background image as a PNG in app-private storage under one fixed name, reads
 * it back as a Bitmap, and reports whether it exists. saveImage decodes the picked URI completely
 * before writing anything, overwrites any earlier file, and then sets hasnewimage in the
 * borderlightwall preferences. hasImage and isImageUnlocked look only at whether the file exists,
 * not whether it still decodes.
 */
package com.telrivia.borderlight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the wallpaper's background image in one private file of the app.
 */
public class Adapter1 {

    /**
     * Every save uses this one name, so each new image replaces the last.
     */
    private static final String IMAGE_FILE = "borderlight_image.png";

    /**
     * Throws when the picked content does not decode as an image; nothing is stored then. A stored
     * image sets hasnewimage, so a running wallpaper engine reloads it.
     */
    public void saveImage(Uri uri, Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The input stream is closed when this block ends, before any output is opened.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        try (OutputStream out = context.openFileOutput(IMAGE_FILE, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The flag is set only after the file has been written and closed.
        context.getSharedPreferences("com.telrivia.borderlight.borderlightwall", Context.MODE_PRIVATE).edit()
                .putBoolean("com.telrivia.borderlight.borderlightwall.hasnewimage", true).apply();
    }

    /**
     * Returns null when no image is stored.
     */
    public Bitmap loadBitmap(Context context) {
        File file = context.getFileStreamPath(IMAGE_FILE);
        // A file that exists but fails to decode also gives null.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public boolean hasImage(Context context) {
        return context.getFileStreamPath(IMAGE_FILE).exists();
    }

    /**
     * The image flag may be imported only when an image is stored to show.
     */
    public boolean isImageUnlocked(Context context) {
        return hasImage(context);
    }
}
