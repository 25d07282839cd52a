/*
 * Hosts a tabbed movie screen made of a toolbar, a TabLayout and a ViewPager whose pages come from
 * MoviesPagerAdapter. Four public fields hold tab handlers; this class reads them but never
 * assigns them. The toolbar search action is passed to the handler for the current page and is
 * skipped when that field is still null.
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

import com.meldavan.sanamterikasam.Adapter.MoviesPagerAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.fragment.movie.FirstMovieTabFragment;
import com.meldavan.sanamterikasam.fragment.movie.FourthMovieTabFragment;
import com.meldavan.sanamterikasam.fragment.movie.SearchListener;
import com.meldavan.sanamterikasam.ui.tabs.SearchToggleListener;

public class MoviesTabActivity extends ThemedActivity {
    MoviesPagerAdapter pagerAdapter;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tool_bar_tab)
    Toolbar tool_bar_tab;
    @BindView(R.id.movie_view_pager)
    ViewPager viewPager;


    /**
     * The first and fourth handlers are concrete fragment types, while the second and third are
     * reached through interfaces that provide showSearch.
     */
    public FirstMovieTabFragment firstFragment;
    public SearchToggleListener secondFragment;
    public SearchListener thirdFragment;
    public FourthMovieTabFragment fourthFragment;


    private void setupTabs() {
        tool_bar_tab.setTitle(getString(R.string.movie_tab_activity_header));
        setSupportActionBar(tool_bar_tab);
        // setSupportActionBar must come first so that getSupportActionBar returns this toolbar.
        // Its home arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new MoviesPagerAdapter(getSupportFragmentManager(), MoviesTabActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to 1, so one neighbouring page on each side is still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        // Creates one tab per adapter page, taking the tab titles from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_tab);
        ButterKnife.bind(this);
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {
            // forward the search action to the fragment of the current tab
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (firstFragment != null) {
                        firstFragment.showSearch();
                    }
                    break;

                case 1:
                    if (secondFragment != null) {
                        secondFragment.showSearch();
                    }
                    break;

                case 2:
                    if (thirdFragment != null) {
                        thirdFragment.showSearch();
                    }
                    break;

                case 3:
                    if (fourthFragment != null) {
                        fourthFragment.showSearch();
                    }
                    break;

            }
        }
        // The super result is returned even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
