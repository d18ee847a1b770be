package com.android.third.widget.tabLayout.util.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a {@link FragmentPagerItemAdapter}: its tab title and the fragment class with its
 * arguments.
 */
public class FragmentPagerItem {

    private final CharSequence title;
    private final String className;
    private final Bundle args;

    FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * A new fragment of the page's class holding a copy of its arguments.
     */
    public Fragment instantiate(Context context) {
        // Each fragment gets its own copy, so changes it makes to its arguments leave the page's
        // bundle as it was; no arguments stay null.
        return Fragment.instantiate(context, className, args == null ? null : new Bundle(args));
    }
}
