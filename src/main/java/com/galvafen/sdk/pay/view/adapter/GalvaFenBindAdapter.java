/*
 * Serves a fixed list of fragments as pager pages, using the title at the same index as each
 * page's tab label; the page count comes from the fragment list alone.
 */
package com.galvafen.sdk.pay.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the bind screen (phone / ID card), one title per page.
 */
public class GalvaFenBindAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private ArrayList<Fragment> fragments;

    public GalvaFenBindAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or a position past its end throws.
        return titles[position];
    }
}
