/*
 * Disables pull-to-refresh while the drop-down is open, so a swipe inside it starts no refresh. On
 * close, hides the filter menu and the soft keyboard.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.view.View;

import com.hyg.dropdownmenu.DropDownMenu;

class StateMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {

    final Fragment_Electric_State state;

    StateMenuToggleListener(Fragment_Electric_State state) {
        this.state = state;
    }

    @Override
    public void menuToggle(boolean isOpen) {
        state.swipeLayout.setEnabled(!isOpen);
        if (!isOpen) {
            state.filterMenu.setVisibility(View.GONE);
            state.hideKeyboard(state.filterMenu);
        }
    }
}
