/*
 * Hosts a three-tab song screen. The toolbar becomes the action bar with an up arrow, a
 * SongsPagerAdapter2 supplies the ViewPager's pages, and the TabLayout mirrors those pages. The
 * search menu item is routed to the search listener of the page currently shown. ButterKnife.bind
 * must run after setContentView and before initViews, because initViews uses the bound views.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.Adapter.SongsPagerAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.ui.tabs.SearchToggleListener;
import com.meldavan.sanamterikasam.ui.tabs.SearchToggleListener2;
import com.meldavan.sanamterikasam.ui.tabs.SearchableTabThree;

public class SongsTabActivity extends ThemedActivity {
    /**
     * Listeners for tabs 0, 1 and 2, matched by pager position in onOptionsItemSelected. They are
     * public, so they can be assigned from outside the activity; while one is null, the search
     * action does nothing on that tab.
     */
    public SearchToggleListener2 firstTabSearch;
    public SearchToggleListener secondTabSearch;
    public SearchableTabThree thirdTabSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;
    SongsPagerAdapter2 tabPagerAdapter;
    @BindView(R.id.song_view_pager)
    ViewPager viewPager;

    private void initViews() {
        tool_bar_tab.setTitle(getString(R.string.song_tab_activity_header));
        setSupportActionBar(tool_bar_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabPagerAdapter = new SongsPagerAdapter2(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        ButterKnife.bind(this);
        initViews();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow: onBackPressed runs, and because the method does not return here, super is
        // still called below.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {
            // Forward the search action to the tab currently shown
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (firstTabSearch != null) {
                        firstTabSearch.showSearch();
                        break;
                    }
                    break;
                case 1:
                    if (secondTabSearch != null) {
                        secondTabSearch.showSearch();
                        break;
                    }
                    break;
                case 2:
                    if (thirdTabSearch != null) {
                        thirdTabSearch.showSearch();
                        break;
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
