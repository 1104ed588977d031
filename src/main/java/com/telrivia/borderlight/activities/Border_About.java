/*
 * Shows the about screen. When online, it fills a native banner and a native ad. If this app's
 * live wallpaper is already active, it forwards to settings. Otherwise it shows a loading dialog
 * while it tries a full-screen ad: Audience Network first, then a Google interstitial if that
 * errors. The shared progressDialog closes on whichever comes first: a 3000 ms timer, a loaded ad,
 * or the Google failure path. The next button opens the activation screen.
 */
package com.telrivia.borderlight.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class Border_About extends AppCompatActivity implements View.OnClickListener {

    ImageView btn_next;
    /**
     * Set only on the fallback path, after the Audience Network interstitial reports an error.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Created in showLoadingDialog; the ad callbacks and onDestroy close it, so they depend on
     * that method having run.
     */
    ProgressDialog progressDialog;
    public com.facebook.ads.InterstitialAd showfirstAd;
    Animation animbounce;
    Common_Bannerad common_bannerad;
    Common_nativeads common_nativeads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_about);
        // Ads are requested only when a connected network exists; offline, both ad containers stay
        // empty.
        if (isOnline()) {
            NativeAdLayout adView = findViewById(R.id.native_banner_ad_container);
            common_bannerad = new Common_Bannerad();
            common_bannerad.loadbannerad(getApplicationContext(), adView);


            NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
            LinearLayout adView1 = findViewById(R.id.google_nativelay);
            common_nativeads = new Common_nativeads();
            common_nativeads.loadnative(Border_About.this, nativeAdLayout, adView1);
        }


        animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // getWallpaperInfo returns null for a static wallpaper, so the null test guards the
        // package comparison.
        if (wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(this.getPackageName())) {
            startActivity(new Intent(this, Border_MainSettings.class));
            finish();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // The dialog is created before the ad load starts, so the ad callbacks that close it
            // find the field set.
            showLoadingDialog(this);
            showFbFullAd();
        }

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // The animation and the next screen start together; this screen is not finished and
            // stays on the back stack.
            btn_next.startAnimation(animbounce);
            startActivity(new Intent(getApplicationContext(), Border_Activate.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * getActiveNetworkInfo is null when there is no active network, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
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


                // Closes the dialog 3000 ms after the failure. By then the showLoadingDialog timer
                // has usually closed it already, and cancel and dismiss on a closed dialog do
                // nothing.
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
                // The dialog is closed before the ad shows, so the ad is not shown with the dialog
                // still up.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    progressDialog.cancel();
                    progressDialog.dismiss();
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * Primary full-screen path: the ad is built and its listener attached before loadAd, so every
     * callback finds showfirstAd set.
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
                // Any error from Audience Network switches to the Google interstitial; the primary
                // ad is not retried.
                showgoogleFull();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // If the ad arrives after the 3000 ms timer, the dialog is already closed and the
                // ad still shows.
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

    /**
     * Example: if an ad loads at 1200 ms, the dialog closes then, and this timer at 3000 ms calls
     * cancel and dismiss again on the closed dialog with no effect.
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

    @Override
    public void onDestroy() {
        // Both exist only when the wallpaper was not active at creation.
        if (showfirstAd != null) {
            // Releases the interstitial and closes the dialog so neither is left tied to the
            // finishing screen.
            showfirstAd.destroy();
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
