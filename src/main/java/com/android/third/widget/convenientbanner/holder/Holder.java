package com.android.third.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder {

    /**
     * Called once on each new holder, before UpdateUI, to make that page's view.
     */
    View createView(Context context);

    /**
     * Shows the page's data in the view made by {@link #createView(Context)}.
     */
    void UpdateUI(Context context, int position, Object data);
}
