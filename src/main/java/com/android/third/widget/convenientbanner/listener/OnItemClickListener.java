package com.android.third.widget.convenientbanner.listener;

/**
 * Told of a tap on a banner page.
 */
public interface OnItemClickListener {

    /**
     * position is the index of the page's item in the banner's data list.
     */
    void onItemClick(int position);
}
