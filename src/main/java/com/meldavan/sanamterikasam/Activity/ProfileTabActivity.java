package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;

import com.meldavan.sanamterikasam.Adapter.ProfilePagerAdapter;

/**
 * Hosts the actor and singer name lists of ProfilePagerAdapter as two tabs.
 */
public class ProfileTabActivity extends TabHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen("Profile");
        showTabs(new ProfilePagerAdapter(getSupportFragmentManager(), this));
    }
}
