/*
 * Shows a menu screen with four buttons. A loading dialog covers the screen, and when a network is
 * connected an interstitial ad loads and is shown as soon as it is ready. The dialog closes on its
 * own after 3 s, when the ad loads, or 2 s after an ad error. Two buttons open another screen and
 * finish this one, and the other two call helpers on myClass.
 */
package com.telrivia.borderlight.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Border_ButtonsAct extends AppCompatActivity implements
        View.OnClickListener {
    Button btn_createvideo_id, btn_rate2, btn_share_id, previews;
    Border_MyClass myClass = new Border_MyClass();

    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23 onward; on older versions nothing
            // is asked.
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_buttons);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dialog must exist before showFbFullAd runs, because the ad callbacks close it.
        showLoadingDialog(Border_ButtonsAct.this);
        // When offline no ad is requested, and only the 3 s timer closes the dialog.
        if (isOnline()) {

            showFbFullAd();
        }
        requestPermission();
        checkSystemWritePermission();
        btn_createvideo_id = (Button) findViewById(R.id.btn_createvideo_id);
        btn_rate2 = (Button) findViewById(R.id.btn_rate2);
        btn_share_id = (Button) findViewById(R.id.btn_share_id);
        previews = (Button) findViewById(R.id.previews);

        btn_createvideo_id.setOnClickListener(this);
        btn_rate2.setOnClickListener(this);
        btn_share_id.setOnClickListener(this);
        previews.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_createvideo_id:
                // CLEAR_TOP together with SINGLE_TOP reuses an existing Border_Activate on the
                // back stack instead of adding a new one.
                startActivity(
                        new Intent(getApplicationContext(),
                                Border_Activate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

                break;
            case R.id.btn_rate2:
                myClass.rateMe(this);
                break;
            case R.id.btn_share_id:
                myClass.share(this);
                break;
            case R.id.previews:
                startActivity(new Intent(getApplicationContext(),
                        Border_Previews.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 101 is handled here; any other code is passed to the superclass.
        if (requestCode != REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
            return;
        }
        int grantResult = grantResults[0];
    }

    private boolean checkSystemWritePermission() {
        boolean retVal = false;
        // Below API 23 this returns false, since Settings.System.canWrite is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            retVal = Settings.System.canWrite(this);
        return retVal;
    }

    private boolean isOnline() {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        // With no active network the value is null, which counts as offline.
        if (networkInfo != null && networkInfo.isConnected() == true) {
            return true;
        } else {
            return false;
        }
    }

    /* HERE INTERSTITIAL FB AD */
    public InterstitialAd showfirstAd;
    ProgressDialog progressDialog;

    private void showFbFullAd() {
        // The listener is attached before loadAd so that the load callbacks reach it.
        showfirstAd = new InterstitialAd(Border_ButtonsAct.this, getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // After a failure the dialog stays up for 2 more seconds before it closes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog closes and the ad is shown only once the SDK reports the ad as
                // loaded.
                if (showfirstAd != null) {
                    if (showfirstAd.isAdLoaded()) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                        showfirstAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        showfirstAd.setAdListener(interstitialAdListener);
        showfirstAd.loadAd();

    }


    public void showLoadingDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait Ad Loading...");
        // The dialog can't be cancelled by the user, so only the timer or the ad callbacks close
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Closes the dialog after 3 s whether or not an ad has arrived.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // The loading dialog may still show when the screen finishes or turns within 3 s.
        progressDialog.dismiss();
        // The ad is created only when online, so this field may be null.
        if (showfirstAd != null) {
            showfirstAd.destroy();
        }
        super.onDestroy();
    }
}
