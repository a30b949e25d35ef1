/*
 * Supplies a view pager with fragments and tab titles from two caller-owned lists matched by
 * index: the fragment list sets the page count, and the title list gives each page's label.
 */
package com.jaldalio.nbox.activities.folder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter
{
    private List<String> mList;
    private List<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, List<String> list, List<Fragment> fragments)
    {
        super(fm);
        this.mList = list;
        this.mFragments = fragments;
    }

    @Override
    public int getCount()
    {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mList.get(position);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Positions past the end of the title list yield null instead of a fragment.
        if (position < mList.size())
        {
            return mFragments.get(position);
        } else
            {
                return null;
            }
    }
}
