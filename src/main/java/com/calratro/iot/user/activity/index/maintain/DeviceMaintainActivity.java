package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseNFCActivity;
import com.calratro.iot.user.activity.index.maintain.fragment.Fragment_Maintain_Todo;
import com.calratro.iot.user.activity.index.maintain.fragment.Fragment_Maintain_Todo_Repair;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.ble.BleLogUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.FeedbackType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.widget.dialog.DeviceRepairDialog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检修管理
 *
 */
public class DeviceMaintainActivity extends BaseNFCActivity {

    /* 图片 */
    private ImageView gifView;

    private FragmentManager fragmentManager;
    private FragmentPagerItemAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * 反馈类型
     */
    private FeedbackType feedbackType;
    /**
     * Created on the first gotoFillOrderActivity call and reused afterwards, along with the
     * listener attached to it then.
     */
    DeviceRepairDialog deviceDialog;
    /**
     * Reused between cards; only its device is replaced, so the dialog always acts on the latest
     * device.
     */
    DeviceActionListener clickListener;
    /**
     * Created lazily in loadDeviceInfo; while it is not idle, both processIntent and NFCEvent
     * ignore new cards.
     */
    private QueryManager requester;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (feedbackType != null) {
            // Stored as its int code and mapped back through FeedbackType.getFeedbackType on
            // restore.
            outState.putInt("extra_navtype", feedbackType.getTypeInt());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_navtype")) {
            feedbackType = FeedbackType.getFeedbackType(savedInstanceState.getInt("extra_navtype", FeedbackType.DEVICE_MAINTENANCE.getTypeInt()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initNfc uses gifView, viewPager, tabLayout and fragmentManager, which are set in
        // setupToolbar, so setupToolbar must already have run by this line.
        initNfc();
    }

    @Override
    protected void setupToolbar(boolean hasActionBar) {
        // The window feature must be requested before setContentView, and the layout must exist
        // before super.setupToolbar and the findViewById calls below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_inspect_manage);
        super.setupToolbar(hasActionBar);
        gifView = findViewById(R.id.imageView);
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
    }

    private void initNfc() {
        setTitle(R.string.index_menu_device_maintain);
        Intent intent = getIntent();
        if(intent.hasExtra("extra_feedbackType")) {
            feedbackType = FeedbackType.getFeedbackType(intent.getIntExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt()));
        }
        Glide.with(this).asGif()
                .load(R.drawable.gif_device_inspect).into(gifView);

        pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, FragmentPagerItems.with(this)
                .add(R.string.tab_message_center_todo_repair, Fragment_Maintain_Todo_Repair.class)
                .add(R.string.tab_message_center_todo_upkeep, Fragment_Maintain_Todo.class, createNavBundle(TodoType.UPKEEP.getType()))
                .add(R.string.tab_message_center_todo_check, Fragment_Maintain_Todo.class, createNavBundle(TodoType.CHECK.getType()))
                .create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // GIF loading resumes and pauses with the activity, so the animation does not load while
        // the screen is hidden.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_device_repair, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.action_device_claim) {
            Intent intent = new Intent(this, DeviceRepairClaimActivity.class);
            startActivity(intent);
            return true;
        }  else if (itemId == R.id.action_device_list) {
            DevicesListActivity.start(this, DevicesNaviType.MAINTAIN);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void processIntent(Intent intent, boolean silent) {
        // Cards read while a device-info query is running are dropped.
        if (requester != null && !requester.isIdle()) {
            return;
        }
        if (intent != null && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            if (deviceDialog != null && deviceDialog.isShowing()) {
                deviceDialog.dismiss();
            }
            // Blank stored credentials cause a logout before the tag is read, so no query is made
            // without a login.
            final String accName = getPrefs().getString("accName", "");
            final String accPassword = getPrefs().getString("accPassword", "");
            if (StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword)) {
                showToast("登录超时，请重新登录！");
                logout();
                return;
            }
            //检测到标签
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Clears the IsoDep, MifareClassic and card UID state; silent only suppresses the
            // toast.
            if (tag == null) {
                setIsoDep(null);
                setMifareClassic(null);
                setCardUid(null);
                if (!silent) {
                    showToast("读卡失败，请重新放卡！");
                }
            } else {
                dismissDialog();
                vibrateIfResumed();
                // The tag id is turned into a string and handed to setCardUid before
                // getCardUid yields the value that goes into the device-info path.
                final String tagId = BleLogUtil.bytesToString(tag.getId());
                setCardUid(tagId);
                String cardUid = getCardUid();
                loadDeviceInfo(cardUid);
            }
        } else {
            // An intent with no tag clears the UID and closes any open device dialog.
            setCardUid(null);
            if (!silent) {
                showToast("读卡失败，请重新放卡！");
            }
            if (deviceDialog != null && deviceDialog.isShowing()) {
                deviceDialog.dismiss();
            }
        }
    }

    /**
     * Reuses one QueryManager whose result callback is given this activity; the progress message
     * is shown before the query starts.
     */
    private void loadDeviceInfo(String cardUid) {
        if (requester == null) {
            requester = new QueryManager(this,  new DeviceMaintainResultCallback(this));
        }
        showProgress("加载中···", false);
        // cardUid goes into the URL path as it is, through the first positional format
        // argument.
        final String url = String.format(Locale.CHINA, "https://iot.example/odaw/patrol_cards/%1$s/device_info", cardUid);
        requester.query(url);
    }

    /**
     * The listener and the dialog are created on first use and then updated in place; name,
     * install place and model are rewritten before every show.
     */
    void gotoFillOrderActivity(DeviceVO deviceVO) {
        if (clickListener == null) {
            clickListener = new DeviceActionListener(deviceVO);
        } else {
            clickListener.setDevice(deviceVO);
        }
        if (deviceDialog == null) {
            deviceDialog = new DeviceRepairDialog(this);
            deviceDialog.setClickListener(clickListener);
        }
        deviceDialog.setTitleText(getString(R.string.nfc_device_title));
        deviceDialog.setDeviceName(deviceVO.getName());
        deviceDialog.setDevicePosition(deviceVO.getInstallPlace());
        deviceDialog.setDeviceType(deviceVO.getModel());
        deviceDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is limited to the visible period, from onStart to onStop, and sticky
        // delivery means a TextPair posted earlier still arrives on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Card IDs that come through EventBus instead of an NFC intent; it uses the same busy check,
     * login check and query path as processIntent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NFCEvent(TextPair pair) {
        if (requester != null && !requester.isIdle()) {
            return;
        }
        // A null pair only clears the UID and closes the dialog; it does not check the login.
        if (pair == null) {
            setCardUid(null);
            if (deviceDialog != null && deviceDialog.isShowing()) {
                deviceDialog.dismiss();
            }
            return;
        }
        if (deviceDialog != null && deviceDialog.isShowing()) {
            deviceDialog.dismiss();
        }
        final String accName = getPrefs().getString("accName", "");
        final String accPassword = getPrefs().getString("accPassword", "");
        if (StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword)) {
            showToast("登录超时，请重新登录！");
            logout();
            return;
        }
        dismissDialog();
        String simpleName = this.getClass().getSimpleName();
        // Pairs addressed to other screens are dropped, but only after the dialog has been closed
        // and the login checked.
        if (!simpleName.equals(pair.first)) {
            return;
        }
        final String tagId = pair.second;
        // An empty tag ID is ignored without any message.
        if (!TextUtils.isEmpty(tagId)) {
            setCardUid(tagId);
            String cardUid = getCardUid();
            loadDeviceInfo(cardUid);
        }
    }

    /**
     * 设备的操作事件
     *
     */
    class DeviceActionListener implements View.OnClickListener{

        /**
         * The device the dialog buttons act on; it is replaced through setDevice each time a new
         * card is read.
         */
        DeviceVO device;

        public DeviceActionListener(DeviceVO device) {
            this.device = device;
        }

        public void setDevice(DeviceVO device) {
            this.device = device;
        }

        /**
         * Repair starts with request code 1. Upkeep and check both open
         * MaintainUpkeepCheckActivity with code 2 and differ only in extra_navtype. The real-time
         * button only closes the dialog.
         */
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.btnRealTimeMon) {
                deviceDialog.dismiss();
            } else if(view.getId() == R.id.btnRepair) {
                deviceDialog.dismiss();
                Intent intent = new Intent(DeviceMaintainActivity.this, MaintainRepairsActivity.class);
                intent.putExtra("extra_data", device);
                startActivityForResult(intent, 1);
            } else if(view.getId() == R.id.btnUpkeep) {
                deviceDialog.dismiss();
                Intent intent = new Intent(DeviceMaintainActivity.this, MaintainUpkeepCheckActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_navtype", TodoType.UPKEEP.getType());
                startActivityForResult(intent, 2);
            } else if(view.getId() == R.id.btnCheck) {
                deviceDialog.dismiss();
                Intent intent = new Intent(DeviceMaintainActivity.this, MaintainUpkeepCheckActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_navtype", TodoType.CHECK.getType());
                startActivityForResult(intent, 2);
            }
        }
    }
}
