/*
 * Keeps the devices list's floating section header in step with scrolling. On each scroll it finds
 * the section of the first visible row and the row where the next section begins. It updates the
 * header letter whenever the first visible row changes, and shifts the header upward while the
 * next section's first row pushes into it. The activity's scrollPosition field carries the last
 * first-visible row between calls, and a touch scroll also hides the keyboard.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.adapter.DeviceListAdapter;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.Locale;

class DevicesListScrollListener implements AbsListView.OnScrollListener {
    final DevicesListActivity activity;

    DevicesListScrollListener(DevicesListActivity activity) {
        this.activity = activity;
    }

    /**
     * 滚动状态监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当滚动的时候
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.hideSoftInput(view);
                break;
            // 开始滚动
            case SCROLL_STATE_FLING:
                break;
            // 停止滚动
            case SCROLL_STATE_IDLE:
                break;
            default:
                break;
        }
    }

    /**
     * 滚动时，浮动标题切换
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty adapter has no sections, so the header is left as it is and scrollPosition is
        // not updated.
        if (activity.adapter.getCount() == 0) {
            return;
        }
        DeviceListAdapter adapter = activity.adapter;
        //字母索引
        int sectionPosition = adapter.getSectionForPosition(firstVisibleItem);
        // The section of the row after the first visible one gives the start row of the next
        // section, which is compared below with firstVisibleItem + 1.
        int nextSectionPosition = adapter.getSectionForPosition(firstVisibleItem + 1);
        //下一个字母的position
        int nextPosition = adapter.getPositionForSection(nextSectionPosition);

        //浮动标题切换
        if (firstVisibleItem != activity.scrollPosition) {
            int positionForSection = adapter.getPositionForSection(sectionPosition);
            // A negative start row returns before scrollPosition is saved, so the next scroll
            // event tries again.
            if (positionForSection < 0) {
                return;
            }

            //设置浮动项的上边距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout.getLayoutParams();
            // The margin is reset whenever the first visible row changes, clearing any push offset
            // left over from the previous section.
            params.topMargin = 0;
            activity.titleLayout.setLayoutParams(params);
            //设置浮动项的字母，取排序键的首字母
            DeviceVO deviceVO = (DeviceVO) adapter.getItem(positionForSection);
            if (null != deviceVO && StringUtils.isNotBlank(deviceVO.getSortKey())) {
                try {
                    String catalog = deviceVO.getSortKey().substring(0, 1);
                    catalog = catalog.toUpperCase(Locale.CHINA);
                    Log.d("device_catalog", "onScroll--" + catalog);
                    activity.catalogText.setText(catalog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //分组滚动效果
        if (nextPosition == firstVisibleItem + 1) {
            //滚动区域分类item
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = activity.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout.getLayoutParams();

                // While the last row of a section slides under the header, the header moves up by
                // the overlap. For example, a header height of 40 and a row bottom of 25 give a
                // topMargin of -15; once the bottom reaches 40 or more, the margin goes back to 0.
                if (bottom < titleHeight) {
                    //设置浮动项的上边距
                    params.topMargin = (int) ((bottom - titleHeight) + 0.0f);
                    activity.titleLayout.setLayoutParams(params);
                } else if (params.topMargin != 0) {
                    //设置浮动项的上边距
                    params.topMargin = 0;
                    activity.titleLayout.setLayoutParams(params);
                }
            }
        }
        activity.scrollPosition = firstVisibleItem;
    }
}
