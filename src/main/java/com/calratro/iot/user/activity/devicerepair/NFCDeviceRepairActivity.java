/*
 * Looks up the device bound to a tapped NFC card. processIntent turns the tag ID into hex, shows
 * it, and sends it as a query through a QueryManager that is created on first use with a
 * DeviceQueryCallback. completeTask opens DeviceFeedbackUploadActivity for the given device with
 * the maintenance feedback type. onDestroy cancels the query.
 */
package com.calratro.iot.user.activity.devicerepair;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseNFCActivity;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.ble.Util4BLE;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.enums.FeedbackType;

import java.util.Locale;

/**
 * 刷卡报修：刷设备上的巡检卡，找到该卡绑定的设备后进入报修；未绑定时提示先绑定
 */
public class NFCDeviceRepairActivity extends BaseNFCActivity {

    private TextView hintText;
    /**
     * Created on the first card read and then reused. Its idle state also decides whether a new
     * card read is ignored.
     */
    private QueryManager deviceQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_device_repair);
        setupToolbar(true);
        setTitle("刷卡报修");
        hintText = findViewById(R.id.tvHint);
    }

    @Override
    protected void processIntent(Intent intent, boolean self) {
        // A card tapped while a lookup is running is ignored, so only one progress dialog and one
        // query are active at a time.
        if (deviceQuery != null && !deviceQuery.isIdle()) {
            return;
        }
        Tag tag = intent != null ? (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) : null;
        if (tag == null) {
            if (!self) {
                showToast("读卡失败，请重新放卡！");
            }
            return;
        }
        vibrateIfResumed();
        String cardCode = Util4BLE.bytesToHex(tag.getId());
        hintText.setText("卡号：" + cardCode);
        if (deviceQuery == null) {
            deviceQuery = new QueryManager(this, new DeviceQueryCallback(this));
        }
        showProgressDialog("加载中···");
        // patrolCardDeviceInfoUrl is a format string that takes the card code.
        deviceQuery.query(String.format(Locale.CHINA, ApiUrls.patrolCardDeviceInfoUrl, cardCode));
    }

    /** The card's device is known: its repair report opens. */
    void completeTask(DeviceVO device) {
        Intent intent = new Intent(this, DeviceFeedbackUploadActivity.class);
        // These extra keys are the ones DeviceFeedbackUploadActivity is handed; the feedback type
        // is passed as its int code.
        intent.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
        intent.putExtra("extra_deviceid", device.getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (deviceQuery != null) {
            deviceQuery.cancelAll();
        }
        super.onDestroy();
    }
}
