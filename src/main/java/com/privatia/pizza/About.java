package com.privatia.pizza;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows a short text about the app. Started from the drawer's "About" entry in MainActivity.
 */
public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen comes from this layout; no view is set from code.
        setContentView(R.layout.activity_about);
    }
}
