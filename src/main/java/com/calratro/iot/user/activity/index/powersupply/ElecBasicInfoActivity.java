/*
 * Shows a power supply device's basic information. initData reads the device, device id and
 * archives type from the launching intent and fetches the current user from UserCache. It then
 * shows a loading message and starts a query for that device id, whose result goes to a
 * BasicInfoCallback holding this activity. fillViews fills the data-bound layout and, depending on
 * deviceType, hides the rows that kind of device lacks. The same three intent values are written
 * to the saved instance state and read back from it, so they survive the activity being recreated.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.databinding.DeviceDetailBinding;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.UserVO;

/**
 * 设备基础信息
 */
public class ElecBasicInfoActivity extends BaseCompatActivity{

    /**
     * Used as the last path segment of the query in loadDeviceInfo, and kept across recreation.
     */
    private String deviceId;
    /**
     * Device passed in the intent or restored from state; fillViews renders the DeviceVO it is
     * given as an argument, not this field.
     */
    private DeviceVO device;
    /**
     * Current user, read once in initData; only its position is shown, and only when deviceType is
     * 0.
     */
    private UserVO user;
    /**
     * 设备类型，决定显示哪些信息
     */
    int deviceType;

    /**
     * 0 stands for unset: it is then not saved to state, and it is the default when the extra is
     * absent.
     */
    int archivesType;

    /**
     * Generated binding for activity_elec_basic_info; it exists only after onCreate has set the
     * content view, so fillViews cannot run before that.
     */
    private DeviceDetailBinding binding;

    private ImageView deviceImage;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is saved only when it carries data, so the restore side checks containsKey
        // before reading and otherwise keeps the field's current value.
        if (StringUtils.isNotBlank(deviceId)) {
            outState.putString("extra_deviceid", deviceId);
        }
        if (archivesType != 0) {
            outState.putInt("extra_archivestype", archivesType);
        }
        if (device != null) {
            outState.putSerializable("extra_data", device);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so restored values replace the ones initData read
        // from the intent, but the query started in onCreate has already used the intent's device
        // id.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
        if (savedInstanceState.containsKey("extra_archivestype")) {
            archivesType = savedInstanceState.getInt("extra_archivestype");
        }
        if (savedInstanceState.containsKey("extra_data")) {
            device = (DeviceVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so the no-title request comes
        // before the content view is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating through data binding makes the binding fields used in fillViews point at this
        // layout's views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_elec_basic_info);
        setupToolbar(true);
        initData();
    }
    @Override
    protected void setupToolbar(boolean enableBack) {
        super.setupToolbar(enableBack);
    }

    /**
     * 读取传入的参数并加载设备信息
     */
    private void initData() {
        setTitle(R.string.list_item_alarm_archives_basic_info);
        Intent intent = this.getIntent();
        // Without an intent there is nothing to load, so the screen closes and nothing else in
        // initData runs.
        if (intent==null) {
            finish();
            return;
        }
        // Each extra is read only when present; an absent one leaves its field unchanged (null or
        // 0).
        if (intent.hasExtra("extra_data")) {
            device = (DeviceVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("extra_deviceid")) {
            deviceId = intent.getStringExtra("extra_deviceid");
        }
        if (intent.hasExtra("extra_archivestype")) {
            archivesType = intent.getIntExtra("extra_archivestype", 0);
        }
        // Read before the query so the user's position is ready when the views are filled.
        user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        updateProgress("加载中···");
        loadDeviceInfo(deviceId);
    }

    private QueryManager deviceInfoLoader;
    private void loadDeviceInfo(String deviceId) {
        // A new QueryManager is created for each load and kept in a field; the callback receives
        // this activity so the result can be applied to it.
        deviceInfoLoader = new QueryManager(this, new BasicInfoCallback(this));
        deviceInfoLoader.query("https://server.example/api/ipsw_devices/"+deviceId);
    }

    /**
     * 根据设备类型配置页面，并填充配置
     */
    void fillViews(DeviceVO device) {

        // The content area is made visible only here, once device data is being filled in.
        binding.layoutContent.setVisibility(View.VISIBLE);


        binding.tvName.setText(device.getName()); //设备名称

        binding.tvModel.setText(device.getModel()); //设备型号

        binding.tvDeviceTypeName.setText(device.getDeviceTypeName()); //设备种类

        binding.tvBelongsName.setText(device.getBelongsName()); //所属单位

        binding.tvImpPositionName.setText(device.getImpPositionName());

        binding.tvManufacturer.setText(device.getManufacturer()); //生产厂家

        binding.tvCurrentVariation.setText(device.getCurrentVariation()); //电流变比

        binding.tvVoltageVariation.setText(device.getVoltageVariation()); //电压比

        binding.tvNum.setText(device.getNum());

        binding.tvVoltageLevel.setText(device.getVoltageLevel()); //电压等级


        // Glide loads the device picture from its file path into ivPicture.
        Glide.with(this).load(device.getFilePath()).into(binding.ivPicture);
        com.orhanobut.logger.Logger.d((Object) ("====== deviceType = " + deviceType));

        // deviceType selects the row set: 0 keeps the distribution box rows, 1 the transformer
        // rows, and any other value a generic set that includes remarks.
        switch (deviceType) {
            case 0: // 配电箱

                binding.tvDataTypeFlag.setText(device.getDataType()==4?"是":"否");
                // A non-null rated current gets an A suffix, e.g. 63 shows as "63A"; null shows
                // blank rather than "null".
                if (device.getRatedCurrent() == null) {
                    binding.tvRatedCurrent.setText(""); //额定电流
                } else {
                    binding.tvRatedCurrent.setText(device.getRatedCurrent() + "A"); //额定电流
                }

                // Number fields are null-checked so a missing value shows blank. Non-null values
                // are turned into strings with + "" because setText(int) would treat a number as a
                // resource id.
                if (device.getLineNum() == null) {
                    binding.tvLineNum.setText(""); //回路数
                } else {
                    binding.tvLineNum.setText(device.getLineNum()+"");
                }

                binding.tvInstallPlace.setText(device.getInstallPlace()); //安装地点
                // The position comes from the logged-in user, not the device; when it is blank the
                // row keeps the layout's default text.
                if (user!=null && StringUtils.isNotBlank(user.getPosition())) {
                    binding.tvPosition.setText(user.getPosition());
                }
                Integer pbt = device.getPowerBoxType();
                // Code 1 shows 单相 and 2 shows 三相; any other non-null code leaves the text
                // unchanged, while null clears it.
                if (pbt != null) {
                    if (pbt.intValue() == 1){
                        binding.tvPowerBoxType.setText("单相"); //电源箱类型
                    }else if (pbt.intValue() == 2){
                        binding.tvPowerBoxType.setText("三相");
                    }
                } else {
                    binding.tvPowerBoxType.setText("");
                }
                // Maintenance, replacement, remarks, capacity, contact and delivery rows do not
                // apply here; for use time the text view itself is hidden, not a row layout.
                binding.layoutMaintenanceCycle.setVisibility(View.GONE);
                binding.layoutReplacementCycle.setVisibility(View.GONE);
                binding.layoutRemarks.setVisibility(View.GONE);
                binding.layoutRatedCapacity.setVisibility(View.GONE);
                binding.layoutLeading.setVisibility(View.GONE);
                binding.layoutPhone.setVisibility(View.GONE);
                binding.layoutDeliveryTime.setVisibility(View.GONE);
                binding.tvUseTime.setVisibility(View.GONE);
                break;
            case 1: // 变压器
                // Transformers have no data type flag, rated current or line count rows.
                setViewsVisibility(View.GONE,
                        binding.layoutDataTypeFlag,
                        binding.layoutRatedCurrent,
                        binding.layoutLineNum);
                binding.tvInstallPlace.setText(device.getInstallPlace()); //安装地点
                if (device.getMaintenanceCycle() == null) {
                    binding.tvMaintenanceCycle.setText(""); //维保周期
                } else {
                    binding.tvMaintenanceCycle.setText(device.getMaintenanceCycle()+"");
                }
                if (device.getReplacementCycle() == null) {
                    binding.tvReplacementCycle.setText(""); //更换周期
                } else {
                    binding.tvReplacementCycle.setText(device.getReplacementCycle()+"");
                }
                // Capacity gets a kVA suffix, e.g. 500 shows as "500kVA".
                binding.tvRatedCapacity.setText(device.getRatedCapacity() + "kVA"); //额定容量
                binding.layoutPowerBoxType.setVisibility(View.GONE);
                binding.layoutRemarks.setVisibility(View.GONE);
                binding.tvLeading.setText(device.getLeading()); //联系人
                binding.tvPhone.setText(device.getPhone()); //联系人电话
                // Any exception thrown while formatting a date leaves that field blank instead of
                // ending the fill partway through.
                try
                {
                    binding.tvDeliveryTime.setText(DateUtils.dayFormat.format(device.getDeliveryTime())); //出品日期
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    binding.tvDeliveryTime.setText("");
                }
                try
                {
                    binding.tvUseTime.setText(DateUtils.dayFormat.format(device.getUseTime())); //启用时间
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    binding.tvUseTime.setText("");
                }
                break;
            default:
                binding.tvDataTypeFlag.setText(device.getDataType()==4?"是":"否");
                // Generic devices keep the data type flag but hide rated current, line count,
                // install place and position.
                setViewsVisibility(View.GONE,
                        binding.layoutRatedCurrent,
                        binding.layoutLineNum,
                        binding.layoutInstallPlace,
                        binding.layoutPosition
                );
                if (device.getMaintenanceCycle() == null) {
                    binding.tvMaintenanceCycle.setText(""); //维保周期
                } else {
                    binding.tvMaintenanceCycle.setText(device.getMaintenanceCycle()+"");
                }

                if (device.getReplacementCycle() == null) {
                    binding.tvReplacementCycle.setText(""); //更换周期
                } else {
                    binding.tvReplacementCycle.setText(device.getReplacementCycle()+"");
                }

                binding.layoutPowerBoxType.setVisibility(View.GONE);
                binding.tvLeading.setText(device.getLeading()); //联系人
                binding.tvPhone.setText(device.getPhone()); //联系人电话
                binding.layoutRatedCapacity.setVisibility(View.GONE);
                binding.tvRemarks.setText(device.getRemarks()); //备注

                // The delivery time row is hidden, while use time is still formatted and shown.
                binding.layoutDeliveryTime.setVisibility(View.GONE);
                try
                {
                    binding.tvUseTime.setText(DateUtils.dayFormat.format(device.getUseTime())); //启用时间
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    binding.tvUseTime.setText("");
                }
                break;
        }

    }

    /**
     * 设置视图可见性
     */
    private void setViewsVisibility(int visibility, View... views) {
        // Applies one visibility value to every view passed in; with no views it does nothing.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

}
