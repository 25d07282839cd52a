/*
 * Supplies four movie tabs to a pager. Positions 0 to 3 map to the upcoming, new release, old and
 * calendar movie fragments, each made through its newInstance. Tab titles come from static fields
 * of the same four fragment classes.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldavan.sanamterikasam.Fragment.Movies.CalendarMoviesFragment;
import com.meldavan.sanamterikasam.Fragment.Movies.NewReleaseMoviesFragment;
import com.meldavan.sanamterikasam.Fragment.Movies.OldMoviesFragment;
import com.meldavan.sanamterikasam.Fragment.Movies.UpcomingMoviesFragment;

public class MoviesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    Context context;
    /**
     * The count must match the cases in getItem and getPageTitle. Any position outside 0 to 3 gets
     * null from getItem.
     */
    private static int pageCount = 4;

    public MoviesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return UpcomingMoviesFragment.newInstance();
            case 1:
                return NewReleaseMoviesFragment.newInstance();
            case 2:
                return OldMoviesFragment.newInstance();
            case 3:
                return CalendarMoviesFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //Generate title based on item position
        switch (position) {
            case 0:
                return UpcomingMoviesFragment.label;
            case 1:
                return NewReleaseMoviesFragment.sectionTitle;
            case 2:
                return OldMoviesFragment.title;
            case 3:
                return CalendarMoviesFragment.title;
            default:
                return super.getPageTitle(position);
        }
    }
}
