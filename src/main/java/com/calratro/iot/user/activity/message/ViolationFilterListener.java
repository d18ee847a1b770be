/*
 * Applies a choice in the violation filter popup to ViolationActivity. Each radio id maps to a
 * filterType code: rbAll "0", rbEnvir "1", rbFire "2" and rbSpecial "3". A changed code shows the
 * refresh indicator and reloads the list, whose request reads filterType when it is built.
 */
package com.calratro.iot.user.activity.message;

import android.widget.RadioGroup;

import com.calratro.iot.user.R;

class ViolationFilterListener implements RadioGroup.OnCheckedChangeListener{

    final ViolationActivity activity;
    ViolationFilterListener(ViolationActivity activity){this.activity = activity;}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbAll:
                // Only a changed code triggers a reload, which also keeps the preselection in
                // initFilterChecks from reloading, since it checks the option that already matches
                // filterType.
                if (!activity.filterType.equals("0")) {
                    activity.filterType = "0";
                    // The indicator is shown by hand because onRefresh is called directly rather
                    // than from a swipe.
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbEnvir:
                if (!activity.filterType.equals("1")) {
                    activity.filterType = "1";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbFire:
                if (!activity.filterType.equals("2")) {
                    activity.filterType = "2";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
            case R.id.rbSpecial:
                if (!activity.filterType.equals("3")) {
                    activity.filterType = "3";
                    activity.swipeLayout.showRefreshIndicator();
                    activity.onRefresh();
                }
                break;
        }
        // This runs after every checked change while a popup is held, including the preselection,
        // when the field still refers to the previously built popup.
        if (activity.filterPopup != null) {
            activity.filterPopup.c();
        }
    }
}
