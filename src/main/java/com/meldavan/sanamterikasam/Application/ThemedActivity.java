/*
 * A base activity that applies the light or dark theme from saved preferences before creation, and
 * gives subclasses a shortcut to the navigation drawer screen.
 */
package com.meldavan.sanamterikasam.Application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meldavan.sanamterikasam.Activity.NavigationDrawerActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;

public abstract class ThemedActivity extends AppCompatActivity {

    protected void openNavigationDrawer() {
        Intent intent = new Intent(getApplicationContext(), NavigationDrawerActivity.class);
        // If the drawer activity is already in the task, the activities above it are finished
        // rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        overridePendingTransition(R.anim.appear, R.anim.disappear);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so that every view inflated afterwards uses
        // it.
        int mode = AppPreferences.getCurrentMode(this);
        // mode 1 selects the dark theme
        setTheme(mode == 1 ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

}
