/*
 * Shows a fixed grid of nine device-archive categories under a header view, with pull-to-refresh
 * that runs a background load through a reused GenericManager. onCreate builds the views in
 * setupToolbar and then runs initData. initData reads the title, device, device ID, archive type
 * and navigation type from the launching Intent, fills the adapter and starts a refresh. The same
 * five values are written to the saved-state Bundle and read back from it under the Intent's own
 * keys. Item clicks go to a DeviceArchivesGridItemListener built with this activity.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.IconTitleAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.hfgridview.HeaderFooterGridView;

/**
 * 设备档案(Grid)
 */
public class DeviceArchivesGridActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    ImprovedSwipeLayout swipeLayout;                    // 刷新控件
    TextView headerView;                                      // GridView header
    private HeaderFooterGridView gridView;              // GridView控件
    private IconTitleAdapter adapter;                // Adapter
    /**
     * Device handed in by the launcher; it travels as a Serializable, both in the Intent extra and
     * in the saved-state Bundle.
     */
    DeviceVO device;

    String title;                       // 标题
    String deviceId;                    // 设备编号
    /**
     * Zero means unset: onSaveInstanceState skips a zero value here, so a zero is never written to
     * the Bundle.
     */
    int archivesType;                    // 档案类型
    int navType;                        // 设备导航类型

    private GenericManager dataLoader;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only values that carry something are saved: a blank title or device ID, a null device
        // and zero ints are left out.
        if(StringUtils.isNotBlank(title)){
            outState.putString("key_title", title);
        }
        if(StringUtils.isNotBlank(deviceId)){
            outState.putString("extra_deviceid", deviceId);
        }
        if (archivesType != 0) {
            outState.putInt("extra_archivestype", archivesType);
        }
        if(null != device) {
            outState.putSerializable("extra_data", device);
        }
        if (navType != 0) {
            outState.putInt("extra_navtype", navType);
        }
    }

    /**
     * Each field is overwritten only if its key was saved; fields whose key is missing keep
     * whatever initData read from the Intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so initData has already read the Intent and started
        // the first refresh before these saved values are applied.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey("key_title")) {
            title = savedInstanceState.getString("key_title");
        }
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
        if (savedInstanceState.containsKey("extra_archivestype")) {
            archivesType = savedInstanceState.getInt("extra_archivestype");
        }
        if(savedInstanceState.containsKey("extra_data")){
            device = (DeviceVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("extra_navtype")) {
            navType = savedInstanceState.getInt("extra_navtype");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题，在setContentView之前
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_archives_grid);
        // setupToolbar must run before initData, which appends to adapter and calls
        // swipeLayout.autoRefresh; both are created in setupToolbar.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        {// 标题
            // Inflated with no parent, so the root layout params of grid_item_safety_index are not
            // applied; the cast requires that layout's root to be a TextView.
            headerView = (TextView) LayoutInflater.from(this).inflate(R.layout.grid_item_safety_index, null);
        }
        swipeLayout = (ImprovedSwipeLayout) this.findViewById(R.id.swipeLayout);
        // Refresh gestures on this layout call back into onRefresh on this activity.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // The adapter starts empty here; initData appends the nine fixed tiles to it afterwards.
        adapter = new IconTitleAdapter(this);
        gridView = (HeaderFooterGridView) this.findViewById(R.id.gridView);
        gridView.addHeaderView(headerView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DeviceArchivesGridItemListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        // Without the extra, title keeps its prior value, which is null on a fresh start, and a
        // blank title falls back to the default heading below.
        if(intent.hasExtra("key_title")){
            title = intent.getStringExtra("key_title");
        }
        if(StringUtils.isNotBlank(title)){
            setTitle(title);
        }else{
            setTitle("资料");
        }
        if(intent.hasExtra("extra_data")){
            device = (DeviceVO) intent.getSerializableExtra("extra_data");
        }

        if (intent.hasExtra("extra_deviceid")) {
            deviceId = intent.getStringExtra("extra_deviceid");
        }
        if (intent.hasExtra("extra_archivestype")) {
            archivesType = intent.getIntExtra("extra_archivestype", 0);
        }
        // 设备导航类型
        if (intent.hasExtra("extra_navtype")) {
            // Because hasExtra is checked first, the default is returned only if the extra exists
            // but does not hold an int.
            navType = intent.getIntExtra("extra_navtype", DevicesNaviType.MAINTAIN.getType());
        }
        {// 显示内容
            // Nine fixed tiles. The two color strings swap from one entry to the next, so
            // neighbouring tiles alternate between two color schemes, and the append order sets
            // each tile's place in the grid.
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_basic_info,
                    getString(R.string.list_item_alarm_archives_basic_info), "#ff770d", "#FFFFFF"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_device_doc_orange,
                    getString(R.string.list_item_alarm_archives_device_doc), "#FFFFFF", "#ff770d"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_main_parts,
                    getString(R.string.list_item_alarm_archives_main_parts), "#ff770d", "#FFFFFF"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_repair_record_orange,
                    getString(R.string.list_item_alarm_archives_repair_record), "#FFFFFF", "#ff770d"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_upkeep_record,
                    getString(R.string.list_item_alarm_archives_upkeep_record), "#ff770d", "#FFFFFF"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_check_record_orange,
                    getString(R.string.list_item_alarm_archives_check_record), "#FFFFFF", "#ff770d"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_patrol_record,
                    getString(R.string.list_item_alarm_archives_patrol_record), "#ff770d", "#FFFFFF"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_alarm_record_orange,
                    getString(R.string.list_item_alarm_archives_alarm_record), "#FFFFFF", "#ff770d"));
            adapter.appendData(new IconTitleVo(R.drawable.ic_alarm_archives_install_position,
                    getString(R.string.list_item_alarm_archives_install_position), "#ff770d", "#FFFFFF"));
        }

        // This is the last step of initData, so the views and the adapter's tiles exist before the
        // refresh starts.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadSafetyIndex();
    }

    private void loadSafetyIndex(){
        // The loader and its SafetyIndexCallback are built on the first refresh and then reused,
        // so each later pull calls execute on the same GenericManager.
        if(null == dataLoader){
            dataLoader = new GenericManager(new SafetyIndexCallback(this));
        }
        dataLoader.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
