/*
 * Maps the remind filter's radio buttons to MessageRemindActivity.promptMsgType codes: rbAll "0",
 * rbRepair "1", rbKeepUp "2", rbCheck "3", rbTrain "4" and rbManoeuvre "5". The list reloads only
 * when the code actually changes. The activity field holds the current choice, so it has to be set
 * before onRefresh runs for the reload to see it. After any checked change, popupWindow.c is
 * called if a popup is held.
 */
package com.calratro.iot.user.activity.message;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;

class MessageRemindFilterListener implements RadioGroup.OnCheckedChangeListener{

    final MessageRemindActivity activity;
    MessageRemindFilterListener(MessageRemindActivity activity){this.activity = activity;}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbAll:
                // Checking the option that is already current does nothing, so no duplicate reload
                // starts; for example, with promptMsgType "2", checking rbKeepUp skips the
                // refresh.
                if (!activity.promptMsgType.equals("0")) {
                    activity.promptMsgType = "0";
                    // The indicator is shown by hand here because onRefresh is called directly
                    // rather than from a swipe gesture.
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbRepair:
                if (!activity.promptMsgType.equals("1")) {
                    activity.promptMsgType = "1";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbKeepUp:
                if (!activity.promptMsgType.equals("2")) {
                    activity.promptMsgType = "2";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbCheck:
                if (!activity.promptMsgType.equals("3")) {
                    activity.promptMsgType = "3";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbTrain:
                if (!activity.promptMsgType.equals("4")) {
                    activity.promptMsgType = "4";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbManoeuvre:
                if (!activity.promptMsgType.equals("5")) {
                    activity.promptMsgType = "5";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
        }
        // An id matched by no case, such as -1 after a clear, changes nothing above, yet this call
        // still runs.
        if (activity.popupWindow != null) {
            activity.popupWindow.c();
        }
    }
}
