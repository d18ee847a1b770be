/*
 * Shows a centred dialog with a title, the device name, position and type, and four action
 * buttons. The static create builds the dialog with an optional theme and sets how it may be
 * cancelled. createView inflates the layout, keeps each widget and sends every button click to
 * this class. The chained setters fill those widgets and do nothing until createView has run.
 * onClick closes the dialog on the close button and then passes every click to the listener from
 * setClickListener, which tells the buttons apart by view id. switchToViewMode turns the dialog
 * into a read-only view with one button.
 */
package com.calratro.iot.user.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;

/**
 * 设备操作弹窗：维修、保养、检查、实时监测
 */
public class DeviceRepairDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Holds the most recently created dialog.
     */
    private static DeviceRepairDialog instance;

    /**
     * Each widget is looked up once in createView and stays null until then, which is why every
     * setter checks for null first.
     */
    private TextView title;
    private TextView deviceName;
    private TextView devicePosition;
    private TextView deviceType;
    private Button repairButton;
    private Button upkeepButton;
    private Button checkButton;
    private Button realTimeMonButton;
    private ImageButton dismissButton;
    private RelativeLayout titleLayout;
    /**
     * Divider beside the position text, hidden while the position is blank.
     */
    private View positionDivider;
    /**
     * Header fields filled by setTitleInfo, kept apart from the device fields in the body.
     */
    private TextView titleName;
    private TextView titlePosition;
    private TextView titleModel;

    public DeviceRepairDialog(Context context) {
        super(context);
    }

    public DeviceRepairDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Receives every button click after onClick's own handling. Without it, only the close button
     * has any effect.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A theme of 0 picks the one-argument constructor; any other value is passed on as the theme
     * resource. Without a cancel listener, neither back nor an outside touch can cancel the
     * dialog, so it closes only through dismiss. With one, cancelling keeps its default behaviour
     * and is reported to the listener. Each call also replaces the static instance.
     */
    public static DeviceRepairDialog create(Context context,
                                            int theme,
                                            DialogInterface.OnCancelListener cancelListener) {
        if (theme != 0) {
            instance = new DeviceRepairDialog(context, theme);
        } else {
            instance = new DeviceRepairDialog(context);
        }
        if (cancelListener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        } else {
            instance.setOnCancelListener(cancelListener);
        }
        return instance;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected View createView(Context context) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied at
        // this step.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_repair, null);
        title = (TextView) view.findViewById(R.id.tvDialogTitle);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
        deviceName = (TextView) view.findViewById(R.id.tvDeviceName);
        devicePosition = (TextView) view.findViewById(R.id.tvDevicePosition);
        deviceType = (TextView) view.findViewById(R.id.tvDeviceType);
        titleName = (TextView) view.findViewById(R.id.tvTitleName);
        titlePosition = (TextView) view.findViewById(R.id.tvTitlePosition);
        titleModel = (TextView) view.findViewById(R.id.tvTitleModel);
        positionDivider = view.findViewById(R.id.viewDevicePosition);
        repairButton = (Button) view.findViewById(R.id.btnRepair);
        repairButton.setOnClickListener(this);
        upkeepButton = (Button) view.findViewById(R.id.btnUpkeep);
        upkeepButton.setOnClickListener(this);
        checkButton = (Button) view.findViewById(R.id.btnCheck);
        checkButton.setOnClickListener(this);
        realTimeMonButton = view.findViewById(R.id.btnRealTimeMon);
        realTimeMonButton.setOnClickListener(this);
        dismissButton = (ImageButton) view.findViewById(R.id.ibtnDialogDismiss);
        dismissButton.setOnClickListener(this);
        return view;
    }

    public DeviceRepairDialog setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
        return this;
    }

    public DeviceRepairDialog setRepairButtonText(String text) {
        if (repairButton != null) {
            repairButton.setText(text);
        }
        return this;
    }

    public DeviceRepairDialog setUpkeepButtonText(String text) {
        if (upkeepButton != null) {
            upkeepButton.setText(text);
        }
        return this;
    }

    public DeviceRepairDialog setDeviceName(String text) {
        if (deviceName != null) {
            deviceName.setText(text);
        }
        return this;
    }

    public DeviceRepairDialog setDevicePosition(String text) {
        if (devicePosition != null) {
            devicePosition.setText(text);
            // A blank position hides the divider so no separator is left hanging. Any other text
            // shows it again, so repeated calls keep the divider in step with the text.
            if (StringUtils.isBlank(text) && positionDivider != null) {
                positionDivider.setVisibility(View.GONE);
            } else if (positionDivider != null) {
                positionDivider.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public DeviceRepairDialog setDeviceType(String text) {
        if (deviceType != null) {
            deviceType.setText(text);
        }
        return this;
    }

    /**
     * Hides the check and upkeep buttons and shows the repair button with a fixed label. It also
     * recolours the header, swaps the close icon and left-aligns the three device fields. The
     * styling runs only when repairButton exists, that is, after createView. The real-time
     * monitoring button keeps whatever visibility it had.
     */
    public void switchToViewMode() {
        if (checkButton != null) {
            checkButton.setVisibility(View.GONE);
        }
        if (upkeepButton != null) {
            upkeepButton.setVisibility(View.GONE);
        }
        if (repairButton != null) {
            repairButton.setVisibility(View.VISIBLE);
            repairButton.setText("查看");
            title.setTextColor(Color.WHITE);
            titleLayout.setBackgroundResource(R.drawable.dialog_title_bg);
            dismissButton.setImageResource(R.drawable.ic_close_black_24dp);
            deviceName.setGravity(Gravity.LEFT);
            devicePosition.setGravity(Gravity.LEFT);
            deviceType.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Fills the header's name, position and model. Each part is skipped on its own if its view is
     * not there yet.
     */
    public void setTitleInfo(String name, String position, String model) {
        if (titleName != null) {
            titleName.setText(name);
        }
        if (titlePosition != null) {
            titlePosition.setText(position);
        }
        if (titleModel != null) {
            titleModel.setText(model);
        }
    }

    /**
     * The dismiss check runs first, then the listener gets the same view. So a listener also sees
     * the close button's click, and by then the dialog is already dismissed.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtnDialogDismiss) {
            dismiss();
        }
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Reports centre gravity to BaseDialog for placing the dialog.
     */
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
