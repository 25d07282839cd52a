/*
 * Supplies four song tabs to a pager. Positions 0 to 3 map to the all, artist, album and year song
 * fragments. Each fragment gets the current selectedSort listener when it is created, and the tab
 * titles come from static fields of the same classes.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldavan.sanamterikasam.Fragment.Audio.SongAlbumFragment;
import com.meldavan.sanamterikasam.Fragment.Audio.SongAllFragment;
import com.meldavan.sanamterikasam.Fragment.Audio.SongArtistFragment;
import com.meldavan.sanamterikasam.Fragment.Audio.SongYearFragment;
import com.meldavan.sanamterikasam.Listener.SongSelectionListener;

public class SongsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    Context context;
    /**
     * Handed to each fragment through newInstance. A FragmentPagerAdapter calls getItem only when
     * it has no fragment for that position yet, so this must be set before the pages are first
     * built to reach them.
     */
    public SongSelectionListener selectedSort = null;
    private static int pageCount = 4;

    public SongsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SongAllFragment.newInstance(selectedSort);
            case 1:
                return SongArtistFragment.newInstance(selectedSort);
            case 2:
                return SongAlbumFragment.newInstance(selectedSort);
            case 3:
                return SongYearFragment.newInstance(selectedSort);
        }
        // A position outside 0 to 3 falls back to the all-songs fragment instead of returning
        // null.
        return SongAllFragment.newInstance(selectedSort);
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
                return SongAllFragment.title;
            case 1:
                return SongArtistFragment.title;
            case 2:
                return SongAlbumFragment.title;
            case 3:
                // The year tab's title is read from that fragment's sortOrder field.
                return SongYearFragment.sortOrder;
            default:
                return super.getPageTitle(position);
        }
    }
}
