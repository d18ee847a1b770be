/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with optional page
 * titles. The page count and each page come straight from the fragments list, and titles are
 * looked up by position.
 */
package com.calratro.iot.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Stored as passed, not copied, so changes to the caller's list change the pages this adapter
     * reports.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public ViewPagerAdapter(FragmentManager fm,List<Fragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles)
    {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container,position,object);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if(null!=titles&&titles.size()>0){
            // Titles wrap around when there are fewer titles than pages: with 2 titles, position 3
            // gets titles.get(1).
            return titles.get(position%titles.size());
        }
        // A null or empty title list gives every page an empty title.
        return "";
    }
}
