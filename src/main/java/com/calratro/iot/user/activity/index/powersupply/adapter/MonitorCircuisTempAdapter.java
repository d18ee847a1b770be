/*
 * Pages through a caller-supplied list of fragments; FragmentStatePagerAdapter lets pages out of
 * view have their fragments destroyed and their state saved.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MonitorCircuisTempAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    /**
     * The list is held, not copied, and notifyDataSetChanged makes the pager reread getCount, so
     * the new list takes effect at once.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public MonitorCircuisTempAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
