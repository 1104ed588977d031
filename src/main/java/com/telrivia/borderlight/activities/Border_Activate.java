/*
 * Runs the activation screen. It shows a loading dialog, requests ads when online, asks for
 * storage permission and reads whether it may write system settings. If this app's live wallpaper
 * is already active, it goes straight to settings. Otherwise it writes default wallpaper settings,
 * plays an intro animation and lets the button open the system live-wallpaper preview for this
 * app's service. introFinished gates onWindowFocusChanged, which moves to settings once the
 * wallpaper has been set. Full-screen ads try Audience Network first and fall back to a Google
 * interstitial, and both close the shared progressDialog.
 */
package com.telrivia.borderlight.activities;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.Utility.Common_Bannerad;
import com.telrivia.borderlight.Utility.Common_nativeads;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Border_Activate extends AppCompatActivity {

    Button intro_button;
    Animation animbounce;
    /**
     * False until the intro is set up, so focus changes before then never redirect.
     */
    boolean introFinished;
    /**
     * Always created in onCreate, because showLoadingDialog runs before any branch; onDestroy
     * relies on this.
     */
    ProgressDialog progressDialog;
    public InterstitialAd mInterstitialAd;
    public com.facebook.ads.InterstitialAd showfirstAd;
    Common_Bannerad common_bannerad;
    Common_nativeads common_nativeads;


    /**
     * Asks only on API 23 and above, with request code 1; older versions grant the permission at
     * install.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_activate_main);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shown even offline; with no ad load, only the 3000 ms timer then closes it.
        showLoadingDialog(this);
        if (isOnline()) {
            // The full-screen ad load starts before the banner and native ads are requested.
            showFbFullAd();
            NativeAdLayout adView = findViewById(R.id.native_banner_ad_container);
            common_bannerad = new Common_Bannerad();
            common_bannerad.loadbannerad(getApplicationContext(), adView);

            NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
            LinearLayout adView1 = findViewById(R.id.google_nativelay);
            common_nativeads = new Common_nativeads();
            common_nativeads.loadnative(Border_Activate.this, nativeAdLayout, adView1);
        }

        requestPermission();
        // The returned value is not kept; the call only reads the current state.
        checkSystemWritePermission();
        intro_button = (Button) findViewById(R.id.intro_button);
        animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        // Cleared before the wallpaper check, so the redirect branch that returns early leaves it
        // false.
        introFinished = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // If this app's live wallpaper is already active, this opens settings and stops, so the
        // stored settings keep their values.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(this.getPackageName())) {
            startActivity(new Intent(this, Border_MainSettings.class));
            finish();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            return;
        }
        // These defaults are written on every other creation of this screen, replacing any
        // earlier values for the same keys.
        SharedPreferences preferences = getSharedPreferences("com.telrivia.borderlight.borderlightwall", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.cyclespeed", 10);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.bordersize", 20);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.bordersizelockscreen", 20);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.radiusbottom", 76);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.radiustop", 96);
        preferencesEditor.putBoolean("com.telrivia.borderlight.borderlightwall.enablenotch", true);
        preferencesEditor.putBoolean("com.telrivia.borderlight.borderlightwall.enableimage", false);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.notchwidth", 158);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.notchheight", 80);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.notchradiustop", 28);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.notchradiusbottom", 50);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.notchfullnessbottom", 82);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.imagevisibilitylocked", 100);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.imagevisibilityunlocked", 40);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.imagedesaturationlocked", 0);
        preferencesEditor.putInt("com.telrivia.borderlight.borderlightwall.imagedesaturationunlocked", 50);
        // apply writes asynchronously, so the new values are visible in memory at once but reach
        // disk later.
        preferencesEditor.apply();

        // From here, onWindowFocusChanged may redirect once this app's wallpaper becomes active.
        introFinished = true;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(getWindow().getDecorView(), "backgroundColor", new ArgbEvaluator(), Color.TRANSPARENT, Color.BLACK);
        backgroundAnimator.setInterpolator(new DecelerateInterpolator());
        backgroundAnimator.setStartDelay(300);
        backgroundAnimator.setDuration(1000);
        // The cast to View lets ofObject take the found view as the target of the textColor
        // property.
        ObjectAnimator titleColorAnimator = ObjectAnimator.ofObject((View) findViewById(R.id.intro_title), "textColor", new ArgbEvaluator(), Color.TRANSPARENT, Color.WHITE).setDuration(1000);
        // With one value, translationY animates from its current value to -50 pixels, which moves
        // the title up.
        ObjectAnimator titleTranslationAnimator = ObjectAnimator.ofFloat(findViewById(R.id.intro_title), "translationY", -50f).setDuration(1000);
        ObjectAnimator buttonAlphaAnimator = ObjectAnimator.ofFloat(findViewById(R.id.intro_button), "alpha", 0f, 1f).setDuration(1000);
        // Timeline: the background fades to black from 300 to 1300 ms, the title colors and rises
        // from 1300 to 2300 ms, and the button fades in from 2300 to 3300 ms.
        animatorSet.play(backgroundAnimator);
        animatorSet.play(titleColorAnimator).after(backgroundAnimator);
        animatorSet.play(titleTranslationAnimator).with(titleColorAnimator);
        animatorSet.play(buttonAlphaAnimator).after(titleColorAnimator);
        animatorSet.start();
        intro_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intro_button.startAnimation(animbounce);
                // Opens the system live-wallpaper preview directly for this app's wallpaper
                // service instead of the general picker.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Border_Activate.this, Border_BorderlightWallpaperService.class));
                startActivity(intent);
                // Replaces the default transition with the intro fade animations.
                overridePendingTransition(R.anim.introfadein, R.anim.introfadeout);
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 101 reaches the else branch; other codes, including the 1 used by
        // requestPermission, go to the superclass.
        if (requestCode != 101) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * Returns false below API 23; otherwise it reports whether the app may modify system settings,
     * without asking for it.
     */
    private boolean checkSystemWritePermission() {

        boolean retVal = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this);

        }

        return retVal;
    }

    /**
     * Focus returns when the wallpaper preview closes, so this is where a newly set wallpaper is
     * detected and the user is sent to settings.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && introFinished) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(this.getPackageName())) {
                startActivity(new Intent(this, Border_MainSettings.class));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * getActiveNetworkInfo is null with no active network, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Example: if no ad loads, the dialog closes at 3000 ms from this timer alone.
     */
    public void showLoadingDialog(Context con) {
        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Please Wait Ad Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }, 3000);
    }

    /**
     * Fallback interstitial, reached only from the Audience Network onError callback.
     */
    private void showgoogleFull() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MyLog", "gerror " + errorCode);


                // Closes the dialog 3000 ms after the failure; if it is already closed, cancel and
                // dismiss have no effect.
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                }, 3000);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                Log.e("full Google >>>", "Load");
                // The dialog is closed first so the ad does not show with the dialog still up.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    progressDialog.cancel();
                    progressDialog.dismiss();
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * The listener is attached before loadAd so every callback finds showfirstAd set.
     */
    private void showFbFullAd() {
        showfirstAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));


        showfirstAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Audience Network error switches to the Google interstitial; the primary ad
                // is not retried.
                showgoogleFull();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // An ad that arrives after the 3000 ms timer still shows over an already closed
                // dialog.
                if (showfirstAd != null && showfirstAd.isAdLoaded()) {

                    progressDialog.cancel();
                    progressDialog.dismiss();
                    showfirstAd.show();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        showfirstAd.loadAd();
    }


    @Override
    public void onDestroy() {
        // Null when offline, because showFbFullAd runs only when isOnline is true.
        if (showfirstAd != null) {
            showfirstAd.destroy();
        }
        // The loading dialog may still show when the screen finishes or turns within 3000 ms.
        progressDialog.dismiss();
        // Called last, after the ad and dialog are released.
        super.onDestroy();
    }


}
