/*
 * Runs the main border settings screen. It shows an interstitial ad behind a timed loading dialog
 * and binds the speed, size and corner-radius seek bars and the notch and image switches to the
 * shared "com.telrivia.borderlight.borderlightwall" preferences. It also lets the user clear this
 * app's live wallpaper and copy settings to or from the clipboard. The ad path tries the
 * com.facebook.ads interstitial and, on its error, a Google interstitial; both close
 * progressDialog, as does the 3000 ms timer. Settings serialisation and parsing go through
 * Adapter2 and the image check through Adapter1.
 */
package com.telrivia.borderlight.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.adapter.Adapter1;
import com.telrivia.borderlight.adapter.Adapter2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Border_MainSettings extends AppCompatActivity {

    public SharedPreferences preferences;
    public TextView showNotchSettings, showImageSettings;
    public Button deactive;
    Animation animbounce;

    /**
     * Created in showLoadingDialog and closed by whichever comes first: the 3000 ms timer, a
     * loaded ad or onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * Created only when isOnline reports a connection and left null otherwise, which onDestroy
     * checks.
     */
    public com.facebook.ads.InterstitialAd showfirstAd;

    public InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_settings);

        // The dialog goes up before the connectivity check, so an offline start still shows it for
        // the full 3000 ms.
        showLoadingDialog(this);
        if (isOnline()){
            showFbFullAd();
        }

        showNotchSettings = (TextView) findViewById(R.id.showNotchSettings);
        showImageSettings = (TextView) findViewById(R.id.showImageSettings);
        deactive = (Button) findViewById(R.id.diactive);

        // Both entry buttons start hidden; the switch checks further down reveal them from the
        // stored flags.
        showImageSettings.setVisibility(View.GONE);
        showNotchSettings.setVisibility(View.GONE);

        animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        deactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deactive.startAnimation(animbounce);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(Border_MainSettings.this);
                // Acts only when the current wallpaper is a live wallpaper from this app's
                // package. getWallpaperInfo returns null for a static wallpaper, so the click then
                // does nothing.
                if(wallpaperManager.getWallpaperInfo() != null && wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName())){
                    try {

                        // If clear() throws IOException, Border_Start is not opened, but the
                        // window flag below is still set.
                        wallpaperManager.clear();

                        Intent mainIntent = new Intent(getBaseContext(),Border_Start.class);
                        mainIntent.putExtra("flag","false");
                        startActivity(mainIntent);

                    }catch(IOException e){
                        e.printStackTrace();
                    }
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
        });

        // Must be assigned before bindSeekBar and the switch setup read it. The deactivate
        // listener above does not touch preferences, so registering it earlier is harmless.
        preferences = getSharedPreferences("com.telrivia.borderlight.borderlightwall", Context.MODE_PRIVATE);

        bindSeekBar(R.id.seekBarSpeed, "com.telrivia.borderlight.borderlightwall.cyclespeed");
        bindSeekBar(R.id.seekBarBorderSize, "com.telrivia.borderlight.borderlightwall.bordersize");
        bindSeekBar(R.id.seekBarRadiusBottom, "com.telrivia.borderlight.borderlightwall.radiusbottom");
        bindSeekBar(R.id.seekBarRadiusTop, "com.telrivia.borderlight.borderlightwall.radiustop");

        Switch switchNotch = (Switch) findViewById(R.id.switchNotch);
        // Restored before the listener is attached, so the stored value triggers no write and no
        // visibility change; the explicit check below sets the visibility instead.
        switchNotch.setChecked(preferences.getBoolean("com.telrivia.borderlight.borderlightwall.enablenotch", false));
        switchNotch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {

                if (checked){
                    showNotchSettings.setVisibility(View.VISIBLE);
                } else {
                    showNotchSettings.setVisibility(View.GONE);
                }
                preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enablenotch", checked).apply();
            }
        });
        if (switchNotch.isChecked()){
            showNotchSettings.setVisibility(View.VISIBLE);
        } else {
            showNotchSettings.setVisibility(View.GONE);
        }

        Switch switchImage = (Switch) findViewById(R.id.switchImage);
        // Follows the same order as the notch switch: restore the value, attach the listener, then
        // set visibility from the restored state.
        switchImage.setChecked(preferences.getBoolean("com.telrivia.borderlight.borderlightwall.enableimage", false));
        switchImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked){
                if (checked){
                    showImageSettings.setVisibility(View.VISIBLE);
                } else {
                    showImageSettings.setVisibility(View.GONE);
                }
                // Enabling only sticks when an image is available
                if(!checked || new Adapter1().hasImage(Border_MainSettings.this))
                    preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enableimage", checked).apply();
            }
        });
        if (switchImage.isChecked()){
            showImageSettings.setVisibility(View.VISIBLE);
        } else {
            showImageSettings.setVisibility(View.GONE);
        }

        showNotchSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotchSettings.startAnimation(animbounce);
                startActivity(new Intent(Border_MainSettings.this, Border_NotchSetings.class));
            }
        });
        showImageSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSettings.startAnimation(animbounce);
                startActivity(new Intent(Border_MainSettings.this, Border_ImgSettings.class));
            }
        });

        findViewById(R.id.copySettings).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // Adapter2.exportSettings returns null on failure, which this branch reports with
                // a toast instead of copying anything.
                String str = new Adapter2(Border_MainSettings.this).exportSettings();
                if(str != null){
                    ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Borderlight border_settings", str));
                    Toast.makeText(Border_MainSettings.this, "Settings copied to clipboard!", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(Border_MainSettings.this, "Failed to export border_settings!", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.importSettings).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                try{
                    // An empty clipboard or a clip without text makes this call chain throw, which
                    // lands in the catch below with the generic failure toast.
                    String str = ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
                    // Two formats are accepted. A string starting with "BORDERLIGHT_SET" has its
                    // text after that 15-character prefix passed to applySettingsString; for
                    // example "BORDERLIGHT_SETabc" hands on "abc". A string wrapped in square
                    // brackets goes whole to Adapter2.importSettings.
                    if(str.startsWith("BORDERLIGHT_SET")){
                        if(applySettingsString(str.substring(15))){
                            Toast.makeText(Border_MainSettings.this, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                            // Finishing and restarting with the same intent rebuilds the screen,
                            // so every bar and switch rereads the imported preferences.
                            Intent intent  = getIntent();
                            finish();
                            startActivity(intent);
                        }else{
                            Toast.makeText(Border_MainSettings.this, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                        }
                    }else if(str.startsWith("[") && str.endsWith("]")){
                        if(new Adapter2(Border_MainSettings.this).importSettings(str)){
                            Toast.makeText(Border_MainSettings.this, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                            Intent intent  = getIntent();
                            finish();
                            startActivity(intent);
                        }else{
                            Toast.makeText(Border_MainSettings.this, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(Border_MainSettings.this, "Clipboard does not contain Borderlight border_settings!", Toast.LENGTH_LONG).show();
                    }
                }catch(Exception e){
                    Toast.makeText(Border_MainSettings.this, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                }
            }
        });

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onResume() {
        super.onResume();

        Switch switchImage = (Switch) findViewById(R.id.switchImage);
        // Rereads enableimage on return, because Border_ImgSettings rewrites it from hasImage. If
        // the state changed, setChecked fires the switch listener, which also updates the
        // visibility of showImageSettings.
        switchImage.setChecked(preferences.getBoolean("com.telrivia.borderlight.borderlightwall.enableimage", false));
    }

    /**
     * Binds one SeekBar to one int key. The bar is restored to the stored value, or 0 if unset,
     * before its listener is attached; after that, each progress change is saved with apply(),
     * whether made by touch or by code.
     */
    private void bindSeekBar(int seekBarID, final String key){
        SeekBar seekBar = (SeekBar) findViewById(seekBarID);

        seekBar.setProgress(preferences.getInt(key, 0));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                preferences.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar){
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar){
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Every outcome other than a successful save under request code 1 leaves enableimage
        // false: another request code, a cancelled pick, null data or an exception from saveImage.
        if(requestCode == 1 && resultCode == RESULT_OK){
            if(data != null){
                try{
                    new Adapter1().saveImage(data.getData(), this);
                    preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enableimage", true).apply();
                    // This return skips the false writes below, so only a successful save keeps
                    // enableimage true.
                    return;
                }catch(Exception e){
                    e.printStackTrace();
                }
                preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enableimage", false).apply();
                return;
            }
        }
        preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enableimage", false).apply();
    }

    public boolean applySettingsString(String SettingsString){

        // Each call uses a fresh Adapter2 bound to this activity; its boolean is returned
        // unchanged and picks the toast in the import handler.
        return new Adapter2(this).applySettingsString(SettingsString);
    }
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then Border_Start opens with the same "flag"
        // extra of "false" that the deactivate path sends.
        super.onBackPressed();
        Intent mainIntent = new Intent(getBaseContext(),Border_Start.class);
        mainIntent.putExtra("flag","false");
        startActivity(mainIntent);
    }

    public void showLoadingDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait Ad Loading...");
        // Non-cancelable, so the user cannot close it; only the timer, an ad load or onDestroy do.
        progressDialog.setCancelable(false);

        progressDialog.show();
        // After 3000 ms the dialog closes whether or not an ad arrived, so a slow or missing ad
        // blocks the screen for at most that long.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                progressDialog.cancel();
                progressDialog.dismiss();

            }
        }, 3000);
    }

    private void showgoogleFull() {

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("full Google >>>", "Load");
                // Shows the ad as soon as it loads, closing the loading dialog first so that it
                // does not sit over the ad.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    progressDialog.cancel();
                    progressDialog.dismiss();
                    mInterstitialAd.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MyLog", "gerror " + errorCode);

                // After a load failure the dialog is closed 3000 ms later, though the timer from
                // showLoadingDialog may already have closed it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        progressDialog.cancel();
                        progressDialog.dismiss();

                    }
                }, 3000);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

        });
    }

    private void showFbFullAd() {
        // Called only from onCreate when online; the placement id comes from the string resource
        // fb_interstitial.
        showfirstAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the Google interstitial
                showgoogleFull();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad straight from its load callback, after closing the dialog.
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
        };

        showfirstAd.setAdListener(interstitialAdListener);
        // Loading is asynchronous; the result arrives through the listener set just above, in
        // either onAdLoaded or onError.
        showfirstAd.loadAd();
    }

    @Override
    public void onDestroy() {
        if (showfirstAd != null) {
            // Releases the interstitial; skipped when the screen opened offline and no ad was
            // created.
            showfirstAd.destroy();
        }
        // The loading dialog may still show when the screen finishes or turns within 3000 ms.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
