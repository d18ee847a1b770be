/*
 * Lists Bluetooth LE devices in a dialog with a title and a cancel button. createView inflates the
 * layout and attaches a BluetoothDeviceAdapter to the list, setDevices later replaces the
 * adapter's data and sizes the list, and item taps and button clicks are forwarded to the
 * listeners set by the caller. The text setters only work once createView has built the views.
 */
package com.calratro.iot.user.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.repairrecord.BluetoothDeviceAdapter;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

public class BluetoothListDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Overwritten by each create call; holds only the latest dialog.
     */
    private static BluetoothListDialog instance = null;
    private TextView titleView;
    private ListView listView;
    private Button cancelButton;
    private BluetoothDeviceAdapter adapter;
    private View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public BluetoothListDialog(Context context) {
        super(context);
    }

    public BluetoothListDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Theme 0 selects the default constructor; a null cancel listener makes the dialog
     * non-cancelable, otherwise the listener is attached.
     */
    public static BluetoothListDialog create(Context context, int theme, DialogInterface.OnCancelListener listener) {
        if(theme != 0){
            instance = new BluetoothListDialog(context, theme);
        }else{
            instance = new BluetoothListDialog(context);
        }
        if(listener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        }else{
            instance.setOnCancelListener(listener);
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_bluetooth, null);
        titleView = (TextView) view.findViewById(R.id.tvDialogTitle);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter exists only after this point, which is why setDevices checks it for null.
        adapter = new BluetoothDeviceAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        return view;
    }

    public BluetoothListDialog setTitleText(String title){
        if(titleView != null){
            titleView.setText(title);
        }
        return this;
    }

    public BluetoothListDialog setCancelText(String text){
        if(cancelButton != null){
            cancelButton.setText(text);
        }
        return this;
    }

    /**
     * Replaces the list contents and caps its height: with more than five devices the list gets
     * half of maxHeight, e.g. 6 devices and maxHeight 1200 give 600, while five or fewer, or a
     * null list, use WRAP_CONTENT so it shrinks to fit.
     */
    public BluetoothListDialog setDevices(List<BluetoothLeDevice> devices, int maxHeight){
        if(adapter != null){
            adapter.clearAndAppendData(devices);
        }
        // The cast assumes the list view sits directly inside a LinearLayout in
        // dialog_list_bluetooth.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
        if(devices != null && devices.size() > 5){
            lp.height = (int) (maxHeight / 2.0f);
        }else {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses first and the click is still forwarded below, so the listener sees
        // cancel taps too.
        if(v.getId() == R.id.btnCancel){
            dismiss();
        }
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only forwards the tap; the dialog stays open unless the listener dismisses it.
        if(itemClickListener != null){
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
