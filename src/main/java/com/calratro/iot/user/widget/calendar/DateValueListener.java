/*
 * Reacts to a day picked in DatePopView: it writes the day as MM/DD on DateView's button, closes
 * the popup if one exists, and tells the pop view it was dismissed.
 */
package com.calratro.iot.user.widget.calendar;

class DateValueListener implements DatePopView.DateSelectListener {
    final DateView dateView;
    DateValueListener(DateView view) {dateView = view;}

    @Override
    public void setValue(String day, String year, String month) {
        dateView.dateText.setText(String.format("%02d/%02d", Integer.parseInt(month), Integer.parseInt(day)));
        if (dateView.popupWindow != null) dateView.popupWindow.dismiss();
        dateView.notifyPopupDismissed();
    }
}
