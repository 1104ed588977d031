/*
 * Shows an exit screen whose panel slides into view after 2 s, with buttons that finish the screen
 * or open Border_About. A oneTime flag, read and written through myClass, opens Border_Start once
 * and then clears itself. When online, the shared Utils.exit view is placed in the ad layout, and
 * onDestroy removes it again.
 */
package com.telrivia.borderlight.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.Utility.Utils;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class Border_Exit extends Activity {

    Button exit_id, home_id;
    SharedPreferences pref;
    LinearLayout ll_id, layout_ad1;
    Border_MyClass myClass = new Border_MyClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_exitpage);
        exit_id = (Button) findViewById(R.id.exit_id);
        home_id = (Button) findViewById(R.id.home_id);

        ll_id = (LinearLayout) findViewById(R.id.ll_id);

        // Stays hidden until the delayed animation below shows it.
        ll_id.setVisibility(View.INVISIBLE);

        if (myClass.sharedPreferenceReturningBoolean(this, "oneTime")) {
            startActivity(new Intent(getApplicationContext(), Border_Start.class));
            myClass.sharedPreferenceAcceptingBoolean(this, "oneTime",
                    false);
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Moves the panel from 150 px down to 1 px over one second at a constant speed.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_id, "translationY", 150, 1);
                objectAnimator.setDuration(1000);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                ll_id.setVisibility(View.VISIBLE);

            }
        }, 2000);
        exit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),
                        Border_About.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                );
            }
        });

        if (AppStatus.getInstance(this).isOnline()) {
            pref = PreferenceManager.getDefaultSharedPreferences(this);

            layout_ad1 = (LinearLayout) findViewById(R.id.recyclerView_layout);

            try {

                if (Utils.exit != null) {

                    // Utils.exit is a single shared view, and a view that already has a parent
                    // can't be added again; this is why onDestroy detaches it.
                    layout_ad1.addView(Utils.exit);

                }

            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            if (Utils.exit != null) {
                layout_ad1.removeAllViews();
            }

        } catch (Exception e) {
        }
    }

    /**
     * The empty body stops back from closing the screen, so only the exit button finishes it.
     */
    @Override
    public void onBackPressed() {
    }
}
