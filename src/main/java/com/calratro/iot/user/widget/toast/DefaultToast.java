/*
 * Toast view holding one line of text, shared as a single lazily created instance. Each makeText
 * call overwrites that instance's text and duration, so repeated toasts refresh one window view
 * rather than stacking.
 */
package com.calratro.iot.user.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;

public class DefaultToast extends BaseToast {

    private static DefaultToast instance = null;
    private TextView messageView;

    public DefaultToast(Context context) { super(context);}

    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_default_toast, null);
        messageView = (TextView) view.findViewById(R.id.tv_toast_msg);
        return view;
    }

    @Override
    public void setText(String message) {
        messageView.setText(message);
    }

    /**
     * Only the first caller's context builds the instance; later contexts are ignored.
     */
    public static synchronized IToast makeText(Context context, String message, int duration){
        if (instance == null) {
            instance = new DefaultToast(context);
        }
        instance.setText(message);
        instance.setDuration(duration);
        return instance;
    }
}
