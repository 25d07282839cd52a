package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.Fragment.Request.AskQuestionFragment;
import com.meldavan.sanamterikasam.Fragment.Request.DialogueRequestFragment;
import com.meldavan.sanamterikasam.Fragment.Request.MovieRequestFragment;
import com.meldavan.sanamterikasam.R;

/**
 * Hosts the three request forms (movie or song, dialogue, question) as tabs.
 */
public class RequestLyricsActivity extends ThemedActivity {
    TabLayout tabLayout;
    Toolbar tool_bar_tab;
    ViewPager viewPager;
    String[] titles = {"Movie / Song", "Dialogue", "Question"};

    private void setupTabs() {
        tool_bar_tab.setTitle("Request");
        setSupportActionBar(tool_bar_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new DialogueRequestFragment();
                    case 2:
                        return new AskQuestionFragment();
                }
                return new MovieRequestFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_lyrics);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tool_bar_tab = (Toolbar) findViewById(R.id.tool_bar_tab);
        viewPager = (ViewPager) findViewById(R.id.request_view_pager);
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
