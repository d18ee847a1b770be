/*
 * Shows the chosen year and month as a clickable title inside a horizontal layout, and drops a
 * screen-sized date wheel popup below it. setValue must run first: it stores the WheelMain, takes
 * its view as popup content, wires cancel and confirm clicks, and creates the title button. Title
 * clicks go through togglePopup, which builds the PopupWindow lazily and then shows or dismisses
 * it. The package-level listeners reach back into popupWindow, onSelectListener, updateTitle and
 * hideCalendar. When the content view implements PopupCallback, it is told each time the popup
 * opens and each time this code closes it.
 */
package com.calratro.iot.user.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.third.widget.wheelview.WheelMain;
import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.calendar.PopupCallback;

import java.lang.reflect.Method;

public class WheelDateView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * Fixed view id given to the title button created in setValue.
     */
    private static final int TITLE_ID = 0xb;

    private Context context;
    private WheelMain wheelMain;

    /**
     * Screen size in pixels, measured once in init and used as the popup's width and height.
     */
    private int screenWidth;
    private int screenHeight;

    private TextView titleView;
    private View contentView;
    /**
     * Null until the first togglePopup call creates it; the click listeners in this package read
     * it directly.
     */
    PopupWindow popupWindow;

    /**
     * Optional; ConfirmClickListener skips it when null.
     */
    OnSelectListener onSelectListener;

    public WheelMain getWheelMain() {
        return wheelMain;
    }

    public WheelDateView(Context context) {
        super(context);
        this.init(context);
    }

    public WheelDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Needs setValue first, since the title view is created there; the wheel applies the month,
     * then the title shows its current year and month.
     */
    public void setMonth(boolean resetDayToStart) {
        this.wheelMain.setMonth(resetDayToStart);
        this.updateTitle(this.wheelMain.getYear(), this.wheelMain.getMonth());
    }

    public String getTime() {
        return wheelMain.getTime();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    private void setDateTitle(String dateStr){
        this.titleView.setText(dateStr);
    }

    final void updateTitle(int year, int month){
        // Year prints as is and month is padded to two digits: year 7, month 3 gives "7/03".
        this.setDateTitle( String.format("%1$s/%2$02d", year, month));
    }

    public void setValue(final WheelMain wheelMain) {
        this.wheelMain = wheelMain;

        this.wheelMain.setScreenheight(this.screenHeight);

        this.contentView = wheelMain.getView();

        // Without a context, the wheel and content view are still stored, but no listeners are
        // wired and no title is created.
        if(this.context==null){
            return;
        }

        // 取消
        View viewCalendar = this.contentView.findViewById(R.id.viewCalendar);
        // Each button is optional in the content layout; one that is missing is simply left
        // unwired.
        if(viewCalendar!=null){
            viewCalendar.setOnClickListener(new ViewCalendarClickListener(this));
        }

        // 确定
        View confirmBtn = contentView.findViewById(R.id.btnConfirm);
        if(confirmBtn!=null){
            confirmBtn.setOnClickListener(new ConfirmClickListener(this));
        }

        // title-button
        this.titleView = new Button(this.context);

        this.titleView.setId(TITLE_ID);
        // Fully transparent background, so only the text shows.
        this.titleView.setBackgroundColor(Color.parseColor("#00000000"));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        this.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.titleBarColor));
        this.titleView.setGravity(Gravity.CENTER);

        // Default title click toggles the popup; setQueryButtonClickListenerNull can replace or
        // remove this handler.
        titleView.setOnClickListener(new TitleClickListener(this));

        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        this.addView(titleView, wrapParams);

        // 设置日期信息
        this.updateTitle(wheelMain.getYear(),  wheelMain.getMonth());
    }

    /**
     * true removes title clicks entirely; false installs QueryButtonClickListener, which also
     * toggles the popup.
     */
    public void setQueryButtonClickListenerNull(boolean holded){
        if(holded){
            titleView.setOnClickListener(null);
        }else{
            titleView.setOnClickListener(new QueryButtonClickListener(this));
        }
    }

    final void togglePopup() {
        if (popupWindow == null) {
            // Built once with the current content view at screen size; later calls reuse the same
            // window.
            popupWindow = new PopupWindow(contentView,
                    screenWidth, screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            // 弹出
            showPopup();
        } else {
            // 收起
            popupWindow.dismiss();
            // 清除日历
            hideCalendar();
        }
    }

    private void showPopup() {
        // The content view is notified before it appears.
        if (this.contentView instanceof PopupCallback) {
            ((PopupCallback) this.contentView).onPopupShown();
        }
        // Reattaches the content if setValue swapped in another view after the window was built.
        if (this.popupWindow.getContentView() != this.contentView) {
            this.popupWindow.setContentView(this.contentView);
        }
        // Anchored directly under this view with no offset.
        this.popupWindow.showAsDropDown(this, 0, 0); // 直接显示
    }

    /**
     * Returns true only when a showing popup was actually closed, and false if there was nothing
     * to close.
     */
    public boolean hidePopupIfShowing() {
        if (this.isPopupShowing()) {
            popupWindow.dismiss();
            this.hideCalendar();
            return true;
        }
        return false;
    }

    public boolean isPopupShowing() {
        return  popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 清除日历
     */
    final void hideCalendar() {
        if (this.contentView instanceof PopupCallback) {
            ((PopupCallback) this.contentView).onPopupDismissed();
        }
    }

    private void init(Context context) {
        this.context = context;
        // Measured in the constructor so togglePopup already has a size when it builds the window.
        this.getScreenWH();
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * @Title: getScreenWH
     * @Description: 获取屏幕宽高
     */
    private void getScreenWH() {
        @SuppressWarnings("deprecation")
        int currentapiVersion = Build.VERSION.SDK_INT;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        this.screenWidth = dm.widthPixels;
        // API 13 reads getRealHeight and API 14 to 16 read getRawHeight by reflection; other
        // versions use the metrics height. If a reflective call throws, the error is printed and
        // screenHeight keeps its previous value, which is 0 on first use.
        if (currentapiVersion < 13 || currentapiVersion > 16) {
            this.screenHeight = dm.heightPixels;
        } else {
            if (currentapiVersion == 13) {
                try {
                    Method mt = display.getClass().getMethod("getRealHeight");
                    this.screenHeight = (Integer) mt.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentapiVersion > 13) {
                try {
                    Method mt = display.getClass().getMethod("getRawHeight");
                    this.screenHeight = (Integer) mt.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println(this.screenWidth + "\t" + this.screenHeight);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Receives the year and month confirmed through ConfirmClickListener.
     */
    public interface OnSelectListener {
        /**
         * @param year  ：选择的年
         * @param month ：选择的月
         */
        void setValue(int year, int month);
    }

    @Override
    public void onDismiss() {

    }
}
