package com.android.third.widget.tabLayout.util.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter whose pages are {@link FragmentPagerItems}; the titles feed the tab strip.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private FragmentPagerItems pages;

    /**
     * Raised on every item swap so the pager tags new fragments apart from the old ones.
     */
    private int generation;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    /**
     * Replaces every page; the pager drops the old fragments and makes the new ones.
     */
    public void setFragmentPagerItems(FragmentPagerItems pages) {
        this.pages = pages;
        // Raised before notifyDataSetChanged so getItemPosition and getItemId already see the new
        // generation.
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(pages.getContext());
    }

    @Override
    public long getItemId(int position) {
        // Generation in the high 32 bits, position in the low: generation 1, position 2 gives
        // 0x100000002, so fragment tags after a swap differ from the old ones.
        return ((long) generation << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Until the first swap fragments keep their places; from then on every fragment is
        // reported gone and made again.
        return generation == 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        // No pages gives an empty pager.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
