/*
 * Supplies two profile tabs to a pager. Position 0 maps to the actor name list fragment and
 * position 1 to the singer name list fragment, each titled by a static constant on its class.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meldavan.sanamterikasam.Fragment.Profile.ActorNameListFragment;
import com.meldavan.sanamterikasam.Fragment.Profile.SingerNameListFragment;

public class ProfilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    Context context;
    /**
     * The count must match the two cases below. Any other position gets null from getItem.
     */
    private static int pageCount = 2;

    public ProfilePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ActorNameListFragment.newInstance();
            case 1:
                return SingerNameListFragment.newInstance();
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
                return ActorNameListFragment.ACTOR_TYPE;
            case 1:
                return SingerNameListFragment.SINGER_TYPE;
            default:
                return super.getPageTitle(position);
        }
    }
}
