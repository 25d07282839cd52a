package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldavan.sanamterikasam.Fragment.UpcomingBirthday.ActorBirthdayListFragment;
import com.meldavan.sanamterikasam.Fragment.UpcomingBirthday.SingerBirthdayListFragment;

public class BirthdayPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{

    /**
     * Must equal the number of cases in getItem(); other positions get null from getItem().
     */
    private static int pageCount = 2;
    Context context;

    public BirthdayPagerAdapter(FragmentManager fm, Context context)
    {
        super(fm);
        this.context = context;
    }

    // Returns the fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ActorBirthdayListFragment.newInstance();
            case 1:
                return SingerBirthdayListFragment.newInstance();
        }
        return null;
    }

    // Number of pages
    @Override
    public int getCount() {
        return pageCount;
    }

    // Title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // Titles are read from static category fields at call time, so they show whatever
                // those fields hold then.
                return ActorBirthdayListFragment.category;
            case 1:
                return SingerBirthdayListFragment.category;
            default:
                return super.getPageTitle(position);
        }
    }
}
