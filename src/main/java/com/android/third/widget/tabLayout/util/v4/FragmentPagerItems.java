/*
 * Collects the pages of a pager adapter in tab order, together with the Context used to resolve
 * resource titles and to instantiate fragments. A Creator wraps one list made up front. Each add
 * appends one page, and create returns that same list, so later adds through the same Creator
 * still change it.
 */
package com.android.third.widget.tabLayout.util.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * The pages of a {@link FragmentPagerItemAdapter}, in tab order; built with {@link #with(Context)}.
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {

        private final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        /**
         * The resource title is resolved right away through the list's context and stored as that
         * string.
         */
        public Creator add(int titleRes, Class<? extends Fragment> clazz) {
            return add(items.getContext().getString(titleRes), clazz, null);
        }

        public Creator add(int titleRes, Class<? extends Fragment> clazz, Bundle args) {
            return add(items.getContext().getString(titleRes), clazz, args);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            return add(title, clazz, null);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            // Only the class name is kept, because FragmentPagerItem builds the fragment from it
            // by name; a null clazz throws here.
            items.add(new FragmentPagerItem(title, clazz.getName(), args));
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
