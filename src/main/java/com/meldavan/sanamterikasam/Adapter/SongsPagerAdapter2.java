package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldavan.sanamterikasam.Fragment.Songs.NewReleaseSongFragment;
import com.meldavan.sanamterikasam.Fragment.Songs.ShuffleSongFragment;
import com.meldavan.sanamterikasam.Fragment.Songs.TrendingSongFragment;

public class SongsPagerAdapter2 extends android.support.v4.app.FragmentPagerAdapter
{

    /**
     * Must equal the number of cases in getItem(); a count above 3 would ask getItem() for a position it
     * answers with null.
     */
    private static int pageCount = 3;
    Context context;

    public SongsPagerAdapter2(FragmentManager fm, Context context)
    {
        super(fm);
        this.context = context;
    }

    // Returns the fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return TrendingSongFragment.newInstance();
            case 1:
                return NewReleaseSongFragment.newInstance();
            case 2:
                return ShuffleSongFragment.newInstance();
        }
        // Any position outside 0 to 2 ends here with null.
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
                return "Trending";
            case 1:
                // Titles 1 and 2 are read from static fields of the fragments each time, so they
                // show whatever those fields hold when the title is asked for.
                return NewReleaseSongFragment.latestReleaseTitle;
            case 2:
                return ShuffleSongFragment.shuffleLabel;
            default:
                return super.getPageTitle(position);
        }
    }
}
