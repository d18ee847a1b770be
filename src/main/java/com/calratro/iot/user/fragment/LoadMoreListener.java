/*
 * Forwards the list's load-more event to the read-message fragment, which loads data in LOADMORE
 * mode.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements com.chanven.lib.cptr.loadmore.j {
    final Fragment_ReadMessage fragment;

    LoadMoreListener(final Fragment_ReadMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
