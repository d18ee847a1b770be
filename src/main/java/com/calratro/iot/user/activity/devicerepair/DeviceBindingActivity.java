/*
 * Binds an NFC card to a device chosen from a list. Card reads arrive through processIntent, which
 * stores the tag ID as hex in cardCode. loadDevices fills the devices list and its adapter from a
 * server search, once when the screen opens and again on the keyboard's search action. The bind
 * button checks that a card has been read and a row is checked before bind posts the pair. Each
 * GenericManager field blocks a second request while one runs, and onDestroy cancels both.
 */
package com.calratro.iot.user.activity.devicerepair;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseNFCActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.ble.Util4BLE;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备绑定卡：刷巡检卡，选择设备，把卡绑定到设备上
 */
public class DeviceBindingActivity extends BaseNFCActivity implements View.OnClickListener {

    private TextView cardText;
    private EditText searchEdit;
    private ListView deviceList;
    private Button bindButton;

    /**
     * Kept index-aligned with deviceAdapter's labels, so a checked list position indexes straight
     * into this list.
     */
    private final List<DeviceVO> devices = new ArrayList<>();
    private ArrayAdapter<String> deviceAdapter;
    /**
     * Hex form of the last tag's ID. It stays null until a card is read, and while it is empty
     * onClick refuses to bind.
     */
    private String cardCode;

    private GenericManager<ResData> devicesTask;
    private GenericManager<ResData> bindTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_binding);
        setupToolbar(true);
        setTitle("设备绑定卡");

        cardText = findViewById(R.id.tvCardCode);
        searchEdit = findViewById(R.id.edtSearch);
        deviceList = findViewById(R.id.lvDevices);
        bindButton = findViewById(R.id.btnBind);

        // Single-choice rows let getCheckedItemPosition in onClick report which device is picked.
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        deviceList.setAdapter(deviceAdapter);
        deviceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bindButton.setOnClickListener(this);
        // Only the IME search action reloads. Returning false for other actions leaves them to the
        // default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput(v);
                loadDevices();
                return true;
            }
            return false;
        });
        loadDevices();
    }

    @Override
    protected void processIntent(Intent intent, boolean self) {
        Tag tag = intent != null ? (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) : null;
        if (tag == null) {
            // A missing tag shows a toast only when self is false; with self true it returns
            // silently.
            if (!self) {
                showToast("读卡失败，请重新放卡！");
            }
            return;
        }
        vibrateIfResumed();
        // The tag's ID bytes, as hex, are what the bind request later sends as the card code.
        cardCode = Util4BLE.bytesToHex(tag.getId());
        cardText.setText("卡号：" + cardCode);
    }

    private void loadDevices() {
        // A search started while the previous one is still running is dropped rather than queued.
        if (devicesTask != null && !devicesTask.isIdle()) {
            return;
        }
        // The text is read here and captured as final, so load2 uses the keyword as it was when
        // the search started.
        final String keyword = searchEdit.getText().toString().trim();
        devicesTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                BaseParams params = new BaseParams();
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                // With no cached user or no org ID, the request goes out without an org filter.
                if (user != null && user.getOrgId() != null) {
                    params.setOrgId(user.getOrgId().toString());
                }
                // Only page 1 is requested; a keyword narrows the results instead of paging
                // through them.
                params.setCurrentPage("1");
                if (!TextUtils.isEmpty(keyword)) {
                    params.setDeviceName(keyword);
                }
                return HttpUtil.getWithAuth(DeviceBindingActivity.this, ApiUrls.devicesUrl, params.toString());
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                List<DeviceVO> list = parseJsonList(result.getData(), DeviceVO.class);
                // All three are reset together so positions stay aligned. clearChoices drops a
                // check that would otherwise point at a different device in the new list.
                devices.clear();
                deviceAdapter.clear();
                deviceList.clearChoices();
                if (list != null) {
                    for (DeviceVO device : list) {
                        devices.add(device);
                        // The label is the name, plus the install place in full-width parentheses
                        // when one is set. For example, name A with place B shows as A（B）.
                        deviceAdapter.add(TextUtils.isEmpty(device.getInstallPlace()) ? device.getName()
                                : device.getName() + "（" + device.getInstallPlace() + "）");
                    }
                }
                if (devices.isEmpty()) {
                    showToast("没有找到设备");
                }
            }

            @Override
            public void onFinished() {
            }
        });
        devicesTask.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnBind) {
            return;
        }
        if (TextUtils.isEmpty(cardCode)) {
            showToast("请先刷卡！");
            return;
        }
        int position = deviceList.getCheckedItemPosition();
        // The size check keeps a stale checked position from indexing past a shorter devices list.
        if (position == ListView.INVALID_POSITION || position >= devices.size()) {
            showToast("请选择要绑定的设备！");
            return;
        }
        bind(cardCode, devices.get(position).getId());
    }

    private void bind(final String card, final String deviceId) {
        if (bindTask != null && !bindTask.isIdle()) {
            return;
        }
        // onFinished below dismisses this dialog whatever the result.
        showProgressDialog("正在绑定···");
        bindTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // patrolCardBindUrl is a format string that takes the card and then the device ID,
                // in that order.
                String url = String.format(Locale.CHINA, ApiUrls.patrolCardBindUrl, card, deviceId);
                // Both IDs travel in the URL, so the body is null.
                return HttpUtil.postWithAuth(DeviceBindingActivity.this, url, null);
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("绑定成功！");
                finish();
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
            }
        });
        bindTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Both pending tasks are cancelled before the activity is torn down.
        if (devicesTask != null) {
            devicesTask.cancelAll();
        }
        if (bindTask != null) {
            bindTask.cancelAll();
        }
        super.onDestroy();
    }
}
