/*
 * Inflates border_previews and overrides Back to start a fresh Border_ButtonsAct instead of
 * popping back to the previous screen.
 */
package com.telrivia.borderlight.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivia.borderlight.R;

/**
 * Shows a preview picture of the border light. The menu finished when it opened this screen, so
 * Back opens the menu again.
 */
public class Border_Previews extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_previews);
    }

    @Override
    public void onBackPressed() {
        // Finishing after the start keeps this screen from staying under the new menu.
        startActivity(new Intent(getApplicationContext(), Border_ButtonsAct.class));
        finish();
    }
}
