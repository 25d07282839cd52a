package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meldavan.sanamterikasam.Adapter.ProfilePagerAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;

/**
 * Hosts the actor and singer name lists of ProfilePagerAdapter as two tabs.
 */
public class ProfileTabActivity extends ThemedActivity {
    ProfilePagerAdapter pagerAdapter;
    TabLayout tabLayout;
    Toolbar tool_bar_tab;
    ViewPager viewPager;

    private void setupTabs() {
        tool_bar_tab.setTitle("Profile");
        setSupportActionBar(tool_bar_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tab);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tool_bar_tab = (Toolbar) findViewById(R.id.tool_bar_tab);
        viewPager = (ViewPager) findViewById(R.id.profile_view_pager);
        setupTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
