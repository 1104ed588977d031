/*
 * Screen with five seek bars for the notch outline: width, height, top radius, bottom radius and
 * fullness. bindSeekBar starts each bar at the value stored under its key, or 0 when none is
 * stored, and writes every progress change straight back to the borderlightwall preferences file.
 * preferences must be assigned in onCreate before any bindSeekBar call, since every binding reads
 * and writes through it. The close button plays the bounce animation and finishes the screen.
 */
package com.telrivia.borderlight.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;

/**
 * Notch settings. Each seek bar saves its value at once; the wallpaper rebuilds its outline when
 * one of these keys changes.
 */
public class Border_NotchSetings extends AppCompatActivity {

    TextView closeNotchSettings;
    Animation animbounce;

    /**
     * Assigned in onCreate before the bars are bound. Every binding reads and writes through this
     * field.
     */
    public SharedPreferences preferences;

    private void bindSeekBar(int id, final String key) {
        SeekBar seekBar = (SeekBar) findViewById(id);

        // Progress is set before the listener is attached, so loading the stored value does not
        // write it back.
        seekBar.setProgress(preferences.getInt(key, 0));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic changes are stored too. Each step is
                // saved with its own apply.
                preferences.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_notch_settings);

        animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        closeNotchSettings = findViewById(R.id.closeNotchSettings);

        // A named private file, separate from the default preferences that Border_MyClass uses.
        preferences = getSharedPreferences("com.telrivia.borderlight.borderlightwall", Context.MODE_PRIVATE);

        bindSeekBar(R.id.seekBarNotchWidth, "com.telrivia.borderlight.borderlightwall.notchwidth");
        bindSeekBar(R.id.seekBarNotchHeight, "com.telrivia.borderlight.borderlightwall.notchheight");
        bindSeekBar(R.id.seekBarNotchRadiusTop, "com.telrivia.borderlight.borderlightwall.notchradiustop");
        bindSeekBar(R.id.seekBarNotchRadiusBottom, "com.telrivia.borderlight.borderlightwall.notchradiusbottom");
        // The fullness bar is stored under the notchfullnessbottom key.
        bindSeekBar(R.id.seekBarNotchFullness, "com.telrivia.borderlight.borderlightwall.notchfullnessbottom");

        closeNotchSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNotchSettings.startAnimation(animbounce);
                finish();
            }
        });
        // Lets the window lay out beyond the screen limits, under the system bars.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
