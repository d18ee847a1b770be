/*
 * Hooks that DateView calls on its pop view when it shows or dismisses the popup.
 */
package com.calratro.iot.user.widget.calendar;

public interface PopupCallback {
    void onPopupShown();
    void onPopupDismissed();
}
