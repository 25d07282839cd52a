/*
 * Shows a static about screen with a fixed toolbar title and an up arrow that goes back; the only
 * value read at runtime is the installed versionName, which onCreate takes from PackageManager.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;

/**
 * Static about page: app name, installed version and a short description.
 */
public class AboutUsActivity extends ThemedActivity {
    Toolbar toolbar;
    TextView tv_app_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        toolbar = findViewById(R.id.toolbar_about_us);
        tv_app_version = findViewById(R.id.tv_app_version);

        toolbar.setTitle("About Us");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getPackageInfo can throw a checked exception; on any failure the stack trace is logged
        // and the version text keeps its layout default.
        try {
            tv_app_version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home runs the back action, and the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
