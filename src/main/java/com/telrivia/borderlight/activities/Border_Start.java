/*
 * Main screen with start, menu and exit buttons. Each button plays the bounce animation and opens
 * Border_About, Border_ButtonsAct or Border_Exit. When online, it attaches the shared Utils.start
 * view to start_wall and detaches it again in onDestroy, so the next Border_Start can attach the
 * same view. Back opens Border_ExitActivity and finishes this screen.
 */
package com.telrivia.borderlight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.Utility.Utils;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

/**
 * Launcher screen and start page of the app wall. The other screens come back here with the flag
 * "false", and the walls are then not loaded again.
 */
public class Border_Start extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned only when the device is online; it stays null otherwise, and onDestroy relies on
     * its try block for that case.
     */
    LinearLayout layout_ad;
    Animation animbounce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_start);

        // An intent with no flag extra gives null, and null fails the equality check, so a plain
        // launch loads both walls. Only the exact string "false" skips them.
        if (!"false".equals(getIntent().getStringExtra("flag"))) {
            Utils.StartAppWall(this);
            Utils.ExitAppWall(this);
        }

        animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);

        if (AppStatus.getInstance(this).isOnline()) {
            layout_ad = (LinearLayout) findViewById(R.id.start_wall);
            try {
                // Utils.start is a shared view; adding it fails while it still has another parent.
                if (Utils.start != null) {
                    layout_ad.addView(Utils.start);
                }
            } catch (Exception e) {
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onClick(View v) {
        // One Animation instance is shared by all three buttons.
        v.startAnimation(animbounce);
        // A view id outside these three cases only plays the animation.
        switch (v.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(getApplicationContext(), Border_About.class));
                break;
            case R.id.btn_menu:
                startActivity(new Intent(getApplicationContext(), Border_ButtonsAct.class));
                break;
            case R.id.btn_exit:
                startActivity(new Intent(getApplicationContext(), Border_Exit.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Detaches the shared wall so the next Border_Start can attach it; offline, layout_ad
            // was never set.
            if (Utils.start != null) {
                layout_ad.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both exit pages end the app or come back with a new Border_Start.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Border_ExitActivity.class));
        finish();
    }
}
