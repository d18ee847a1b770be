/*
 * A horizontal bar with one transparent button that shows the chosen month and day and opens a
 * DatePopView in a PopupWindow below the bar. Constructors only record the context and the screen
 * size. setValue must run next, because it creates the button, registers the DateValueListener and
 * hooks up the calendar's dismiss area. Clicking the button toggles the popup, which is created
 * lazily at full screen size. togglePopup, dismissIfShowing and the dismiss and value listeners
 * each follow a dismiss with notifyPopupDismissed.
 */
package com.calratro.iot.user.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calratro.iot.user.R;

import java.lang.reflect.Method;

public class DateView extends LinearLayout implements PopupWindow.OnDismissListener {

    /**
     * Fixed id given to the created button.
     */
    private static final int BUTTON_ID = 11;
    private Context context;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Package-visible so the listener classes in this package can dismiss it.
     */
    PopupWindow popupWindow;
    private DatePopView popView;

    /**
     * Set by setValue; DateValueListener writes the picked date into it.
     */
    TextView dateText;

    public DatePopView getDateView() {
        return popView;
    }

    public DateView(Context context) {
        super(context);
        init(context);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public String getTitle(){
        return dateText.getText().toString();
    }

    public void setDateTitle(String title){
        dateText.setText(title);
    }

    public void setValue(DatePopView dateView) {
        this.popView = dateView;
        if(context == null){
            return;
        }
        // A click on the calendar's viewCalendar area closes the popup.
        popView.findViewById(R.id.viewCalendar).setOnClickListener(new DismissClickListener(this) );
        popView.addValueListener(new DateValueListener(this));
        dateText = new Button(context);
        dateText.setId(BUTTON_ID);
        // Starts with the pop view's current schedule month and day, today's date after its init,
        // shown as MM/DD, e.g. 03/07.
        dateText.setText(String.format("%02d/%02d", Integer.parseInt(dateView.getScheduleMonth()), Integer.parseInt(dateView.getScheduleDay())));
        dateText.setBackgroundColor(Color.parseColor("#00000000"));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 16sp.
        dateText.setTextSize(2,16);
        dateText.setTextColor(ContextCompat.getColor(context,R.color.titleBarColor));
        dateText.setGravity(Gravity.CENTER);
        dateText.setOnClickListener(new ToggleClickListener(this));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(dateText,layoutParams);
    }

    /**
     * true leaves the button with no click action; false installs a listener that toggles the
     * popup just as ToggleClickListener does.
     */
    public void setQueryButtonClickListenerNull(boolean isHidden){
        if(isHidden) {
            dateText.setOnClickListener(null);
        }else{
            dateText.setOnClickListener(new QueryClickListener(this));
        }
    }

    final void togglePopup() {
        if (popupWindow == null) {
            // Sized to the screen measured in getScreenWH; not focusable, and told about touches
            // outside its window.
            popupWindow = new PopupWindow(popView, screenWidth, screenHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            showPopup();
        } else {
            popupWindow.dismiss();
            notifyPopupDismissed();
        }
    }
    private void showPopup() {
        // popView is a DatePopView, which implements PopupCallback, so this holds for any non-null
        // popView.
        if (popView instanceof PopupCallback) {
            ((PopupCallback)popView).onPopupShown();
        }
        // Puts popView back as the content if it was swapped, then anchors the popup below this
        // bar with no offset.
        if (popupWindow.getContentView() != popView) {
            popupWindow.setContentView(popView);
        }
        popupWindow.showAsDropDown(this, 0, 0);
    }

    /**
     * Returns true only when it closed a popup that was showing.
     */
    public boolean dismissIfShowing() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
            notifyPopupDismissed();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss() {

    }

    public boolean isPopupShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    final void notifyPopupDismissed() {
        if (popView instanceof PopupCallback)
            ((PopupCallback)popView).onPopupDismissed();
    }

    private void init(Context context) {
        this.context = context;
        getScreenWH();
        setOrientation(HORIZONTAL);
    }
    /**
     * On API 13..16 the DisplayMetrics height is replaced by a reflective call, getRealHeight on
     * 13 and getRawHeight on 14..16; if that call throws, screenHeight keeps its earlier value, 0
     * on the first call.
     */
    private void getScreenWH() {
        int currApiVersion = Build.VERSION.SDK_INT;
        DisplayMetrics dm = new DisplayMetrics();  //创建了一张白纸
        Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); //屏幕实例
        d.getMetrics(dm);
        screenWidth = dm.widthPixels;
        if(currApiVersion < 13 || currApiVersion > 16){
            screenHeight = dm.heightPixels;
        }else{
            //API 13~16 通过反射获取屏幕实际高度
            if(currApiVersion == 13){
                try {
                    Method mt = d.getClass().getMethod("getRealHeight");
                    screenHeight = (Integer) mt.invoke(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(currApiVersion > 13){
                try {
                    Method mt = d.getClass().getMethod("getRawHeight");
                    screenHeight = (Integer) mt.invoke(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.out.println(screenWidth+"\t"+screenHeight);
    }

    /**
     * Closes any open popup first, then shows t on the button.
     */
    public void updateTitle(View view,String t){
        dismissIfShowing();
        dateText.setText(t);
    }
}
