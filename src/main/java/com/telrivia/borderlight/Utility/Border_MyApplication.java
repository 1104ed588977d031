/*
 * Starts the Audience Network ads SDK when the application object is created, before anything else
 * in the process.
 */
package com.telrivia.borderlight.Utility;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class Border_MyApplication extends Application {
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);

    }
}
