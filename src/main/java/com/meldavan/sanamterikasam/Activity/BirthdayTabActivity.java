package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;

import com.meldavan.sanamterikasam.Adapter.BirthdayPagerAdapter;

/**
 * Hosts the actor and singer upcoming-birthday lists of BirthdayPagerAdapter as two tabs.
 */
public class BirthdayTabActivity extends TabHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen("Upcoming Birthdays");
        showTabs(new BirthdayPagerAdapter(getSupportFragmentManager(), this));
    }
}
