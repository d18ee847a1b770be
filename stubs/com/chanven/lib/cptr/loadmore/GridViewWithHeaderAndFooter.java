// Stand-in for the grid view of the pull-to-refresh library.
package com.chanven.lib.cptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in for the grid view of the pull-to-refresh library, written from its callers in this app:
 * they use it as a plain GridView (columns, adapter, item clicks) inside the refresh layout.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Only a plain GridView here; the library's grid also takes header and footer views.
     */
    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
