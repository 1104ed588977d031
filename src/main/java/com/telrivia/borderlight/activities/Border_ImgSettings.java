/*
 * Lets the user pick a background image and tune its visibility and desaturation for the locked
 * and unlocked states. Every choice is written into the SharedPreferences file
 * "com.telrivia.borderlight.borderlightwall". onCreate opens that file before the bindSeekBar
 * calls, because each bar reads and writes through preferences. The image button starts a system
 * chooser with request code 1, and onActivityResult hands the returned Uri to Adapter1.saveImage.
 * The following onResume then resets the enableimage flag from Adapter1.hasImage.
 */
package com.telrivia.borderlight.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.adapter.Adapter1;

public class Border_ImgSettings extends AppCompatActivity {

    TextView setBgImage, closeImageSettings;
    Animation animbounce;

    public SharedPreferences preferences;

    /**
     * Ties one SeekBar to one int preference key. The bar starts at the stored value, or 0 if
     * unset, and each progress change is written back at once with apply(). Because fromUser is
     * ignored, changes made in code are saved as well as changes made by touch.
     */
    private void bindSeekBar(int id, final String key){
        SeekBar seekBar = (SeekBar) findViewById(id);

        // Set before the listener is attached, so loading the stored value does not write it
        // straight back.
        seekBar.setProgress(preferences.getInt(key, 0));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preferences.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 1 matches the picker started below. A cancelled pick or null data leaves
        // the preferences untouched.
        if(requestCode == 1 && resultCode == RESULT_OK){
            if(data != null){
                try {
                    // An exception from saving is printed and swallowed, so a failed save leaves
                    // enableimage as it was until the following onResume rewrites it from
                    // hasImage.
                    new Adapter1().saveImage(data.getData(), this);
                    preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enableimage",true).apply();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sets enableimage to whether an image is stored, whatever the picker returned.
        preferences.edit().putBoolean("com.telrivia.borderlight.borderlightwall.enableimage",new Adapter1().hasImage(this)).apply();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_img_settings);

        animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        setBgImage = findViewById(R.id.setBgImage);
        closeImageSettings = findViewById(R.id.closeImageSettings);

        // Must run before the bindSeekBar calls below, which dereference preferences.
        preferences = getSharedPreferences("com.telrivia.borderlight.borderlightwall", Context.MODE_PRIVATE);

        bindSeekBar(R.id.seekBarVisibilityLocked, "com.telrivia.borderlight.borderlightwall.imagevisibilitylocked");
        bindSeekBar(R.id.seekBarVisibilityUnlocked, "com.telrivia.borderlight.borderlightwall.imagevisibilityunlocked");
        bindSeekBar(R.id.seekBarDesaturationLocked, "com.telrivia.borderlight.borderlightwall.imagedesaturationlocked");
        bindSeekBar(R.id.seekBarDesaturationUnlocked, "com.telrivia.borderlight.borderlightwall.imagedesaturationunlocked");

        setBgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBgImage.startAnimation(animbounce);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
            }
        });

        closeImageSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeImageSettings.startAnimation(animbounce);
                finish();
            }
        });
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past screen decorations such as the status
        // bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
