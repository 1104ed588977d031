/*
 * Shows a thank-you screen with native ads and two image buttons: one opens this app's store
 * listing and the other does not. Ad loading is handed to Common_nativeads along with both ad
 * containers from the layout. Each click handler ends with the same finish sequence, which closes
 * the app's task stack.
 */
package com.telrivia.borderlight.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.Utility.Common_nativeads;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

public class Border_ThankyouActivity extends AppCompatActivity {
     ImageView rateus,norate;
    private ProgressDialog progressDialog;
   private InterstitialAd ShowSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        // Sets fullscreen mode for this window after the layout is set, which hides the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        NativeAdLayout nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LinearLayout googleNativeLayout = (LinearLayout) findViewById(R.id.google_nativelay);

        // Needs the two container views found above, and they exist only after setContentView has
        // run.
        new Common_nativeads().loadnative(this, nativeAdContainer, googleNativeLayout);

        rateus = (ImageView) findViewById(R.id.rateus);
        norate = (ImageView) findViewById(R.id.norate);

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Only a store app handles the market scheme; without one, startActivity
                    // throws ActivityNotFoundException and the toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(Border_ThankyouActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }

                finish();
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity, so the app exits instead of going back to an earlier screen; this
                // runs even when the store could not be opened.
                finishAffinity();

            }
        });

        norate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                finishAffinity();

            }
        });


    }

}
