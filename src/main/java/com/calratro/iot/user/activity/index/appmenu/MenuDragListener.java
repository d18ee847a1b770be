/*
 * Connects the drag grid of the user's menus to the surrounding scroll view. Each drag start or
 * end position is logged and then passed to DragForScrollView.startDrag or endDrag.
 */
package com.calratro.iot.user.activity.index.appmenu;

import com.orhanobut.logger.Logger;
import com.calratro.iot.user.widget.appmenu.drag.DragCallback;

class MenuDragListener implements DragCallback {
    final MenuManageActivity activity;

    MenuDragListener(MenuManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart(int startPosition) {
        Logger.i("start drag at ", startPosition + "");
        activity.scrollView.startDrag(startPosition);
    }

    @Override
    public void onDragEnd(int endPosition) {
        Logger.i("end drag at ", endPosition + "");
        activity.scrollView.endDrag(endPosition);
    }
}
