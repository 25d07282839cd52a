/*
 * Fills the shared tab screen with three request forms, chosen by page index and titled from
 * titles.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldavan.sanamterikasam.Fragment.Request.AskQuestionFragment;
import com.meldavan.sanamterikasam.Fragment.Request.DialogueRequestFragment;
import com.meldavan.sanamterikasam.Fragment.Request.MovieRequestFragment;

/**
 * Hosts the three request forms (movie or song, dialogue, question) as tabs.
 */
public class RequestLyricsActivity extends TabHostActivity {
    /**
     * Its length sets the page count, and its index order must match the cases in getItem.
     */
    String[] titles = {"Movie / Song", "Dialogue", "Question"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen("Request");
        showTabs(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Index 0, and any index not listed, gives the movie form; FragmentPagerAdapter
                // calls this only when that page has no fragment yet.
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
    }
}
