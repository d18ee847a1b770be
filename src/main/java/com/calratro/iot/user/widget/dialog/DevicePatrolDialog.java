/*
 * Offers archives and inspect actions for a device, with an item area that closes the dialog.
 * createView inflates the layout and, if setAvailableHeight was called first with a positive
 * value, stretches both buttons to that height less a fixed offset. Button clicks are passed to
 * the click listener and to the item listener, which always receives a null record.
 */
package com.calratro.iot.user.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calratro.iot.user.R;
import com.calratro.iot.user.image.ViewCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;

public class DevicePatrolDialog extends BaseDialog implements View.OnClickListener {

    private static DevicePatrolDialog instance = null;
    private Button archivesButton;
    private Button inspectButton;
    private RelativeLayout itemLayout;
    private View.OnClickListener clickListener;
    private ViewCallback<PatrolTaskRecordVO> itemListener;
    /**
     * Zero means unset; it must be set before createView runs to have any effect.
     */
    private int availableHeight = 0;

    public DevicePatrolDialog(Context context) {
        super(context);
    }

    public DevicePatrolDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setAvailableHeight(int h) {
        availableHeight = h;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setItemListener(ViewCallback<PatrolTaskRecordVO> listener){
        itemListener = listener;
    }

    /**
     * Theme 0 uses the default constructor and a null listener first makes the dialog
     * non-cancelable, but the final call turns on cancel-on-outside-touch for every dialog, which
     * on Android also makes it cancelable.
     */
    public static DevicePatrolDialog create(Context context, int theme, DialogInterface.OnCancelListener listener) {
        if(theme != 0){
            instance = new DevicePatrolDialog(context, theme);
        }else{
            instance = new DevicePatrolDialog(context);
        }
        if(listener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        }else{
            instance.setOnCancelListener(listener);
        }
        instance.setCanceledOnTouchOutside(true);
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_patrol, null);
        archivesButton = (Button) view.findViewById(R.id.btnDeviceArchives);
        archivesButton.setOnClickListener(this);
        inspectButton = (Button) view.findViewById(R.id.btnDeviceInspect);
        inspectButton.setOnClickListener(this);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rlItem);
        itemLayout.setOnClickListener(this);
        if (availableHeight > 0) {
            // Example: with availableHeight 500 and dpToPx returning 220 for 110 dp, each button's
            // height becomes 280.
            int adjusted = availableHeight - DensityUtils.dpToPx(context, 110.0f);
            // Both buttons share the same height; the cast requires them to sit in a LinearLayout.
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) archivesButton
                    .getLayoutParams();
            buttonParams.height = adjusted;
            buttonParams = (LinearLayout.LayoutParams) inspectButton
                    .getLayoutParams();
            buttonParams.height = adjusted;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap on the item area only dismisses and reaches no listener.
        if(v.getId() == R.id.rlItem){
            dismiss();
        } else{
            if(clickListener != null){
                clickListener.onClick(v);
            }
            if(itemListener != null){
                // No record is tied to this dialog, so the item listener always gets null as its
                // data.
                itemListener.onAction(v, null);
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
