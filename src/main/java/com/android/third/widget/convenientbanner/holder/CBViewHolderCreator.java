package com.android.third.widget.convenientbanner.holder;

/**
 * Makes a new {@link Holder} for each banner page.
 */
public interface CBViewHolderCreator {

    /**
     * @return a new {@link Holder}
     */
    Object createHolder();
}
