/*
 * Pager adapter that shows a prepared list of fragments as tabs titled by device guid. The page
 * count comes from guids, so fragments must hold at least as many entries. Returning null from
 * saveState keeps the pager from saving any state of its own.
 */
package com.dratelor.main;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ChannelTabFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private final String[] guids;

    public ChannelTabFragmentAdapter(List<Fragment> fragments, String[] guids, FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.guids = guids;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return guids.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return guids[position];
    }


    @Override
    public Parcelable saveState() {
        return null;
    }
}
