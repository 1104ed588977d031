/*
 * Helpers for sharing and rating the app, and for reading and writing boolean flags in the app's
 * default SharedPreferences. Sharing and rating build ACTION_SEND and ACTION_VIEW intents from the
 * package's store link. The flags are read with a default of true and written with apply, so a key
 * reads true until a caller stores false under it.
 */
package com.telrivia.borderlight.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.telrivia.borderlight.Utility.Utils;

/**
 * Store links and the one-time flags kept in the default preferences.
 */
public class Border_MyClass {

    /**
     * Sends the Utils.StoreLink text as plain text through the system chooser.
     */
    public void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Utils.StoreLink(activity));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store app, or the store's web page when no store app is installed.
     */
    public void rateMe(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.StoreLink(activity))));
        }
    }

    /**
     * True when nothing is stored under the key yet.
     */
    public boolean sharedPreferenceReturningBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public void sharedPreferenceAcceptingBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so an immediate read returns the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
