/*
 * Subclasses call setupScreen first, which inflates the shared layout, binds the three views and
 * installs the toolbar as the action bar. They then call showTabs with their adapter, which needs
 * the pager that setupScreen bound. The up arrow in the toolbar is routed to the back action.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;

/**
 * Tabs over one pager under a toolbar with an up arrow: the host of the profile, birthday, request
 * and device-song tabs.
 */
public abstract class TabHostActivity extends ThemedActivity {
    TabLayout tabLayout;
    Toolbar tool_bar_tab;
    ViewPager viewPager;

    /**
     * Must run before showTabs and before anything reads the views. setSupportActionBar has to
     * come before getSupportActionBar, so that the bar being changed is this toolbar.
     */
    protected void setupScreen(String title) {
        setContentView(R.layout.activity_tab_host);
        tabLayout = findViewById(R.id.tab_layout);
        tool_bar_tab = findViewById(R.id.tool_bar_tab);
        viewPager = findViewById(R.id.tab_view_pager);
        tool_bar_tab.setTitle(title);
        setSupportActionBar(tool_bar_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void showTabs(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The tab row is built from the adapter's page titles and stays in step with the pager
        // both ways.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow. It acts like the back key, and every item is still
        // passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
