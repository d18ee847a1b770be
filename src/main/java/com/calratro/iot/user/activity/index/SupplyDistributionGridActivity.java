/*
 * Shows a grid of feature entries for one device category and starts the matching screen when an
 * entry is tapped. The category, navType, arrives as the "extra_navtype" int extra written by
 * launch/launchWithTitle. initData reads it, and fillMenu then chooses the entries.
 * handleItemClick first gates and then routes each tap by comparing the tapped title with string
 * resources. navType is also written to the saved state and read back on restore, so menu
 * building, click routing and the lifecycle hooks all share it.
 */
package com.calratro.iot.user.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.inspect.VideoListActivity;
import com.calratro.iot.user.activity.index.maintain.DevicesListActivity;
import com.calratro.iot.user.activity.index.monitor.LoadMonitorActivity;
import com.calratro.iot.user.activity.index.monitor.TransformerMeasureActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecGeneralInfoActivity;
import com.calratro.iot.user.activity.index.powersupply.ElectricalParametersActivity;
import com.calratro.iot.user.activity.index.smartfire.commonsenses.CommonSensesListActivity;
import com.calratro.iot.user.activity.index.smartfire.firecodes.FireCodesListActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.ShiShiJianCeActivity;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.RunningEnvironmentActivity;
import com.calratro.iot.user.activity.index.supplydistribution.RealTimeMonitorActivity;
import com.calratro.iot.user.adapter.IconTitleGridAdapter;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.ElecMonitorType;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;

/**
 * 供配电模块
 */
public class SupplyDistributionGridActivity extends BaseCompatActivity {
    /** GridView*/
    private GridView gridView;
    /** GridAdapter */
    private IconTitleGridAdapter adapter;

    /**
     * Device category for this screen; it stays null when the starting intent has no
     * "extra_navtype", and then fillMenu adds nothing, leaving the grid empty.
     */
    private DevicesNaviType navType;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null navType is not saved, so on restore the field keeps whatever onCreate read from
        // the intent.
        if (null != navType) {
            outState.putInt("extra_navtype", navType.getType());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The framework calls this after onStart, so onCreate has already rebuilt the menu from
        // the intent; the restored value only affects later clicks.
        if(savedInstanceState.containsKey("extra_navtype")) {
            navType = DevicesNaviType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this call
        // has to stay first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain R.id.gridView, which setupToolbar looks up next.
        setContentView(R.layout.activity_index_smart_fire_grid);
        // setupToolbar creates the adapter, and initData fills it, so these two calls
        // must run in this order.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean showIndicatorWhenBack) {
        super.setupToolbar(showIndicatorWhenBack);
        // The adapter is built here rather than in onCreate; fillMenu appends to it and
        // would fail if it ran first.
        adapter = new IconTitleGridAdapter(this);
        // Because this method makes a fresh empty adapter on each call, running it again after
        // initData would leave an empty grid.
        gridView = (GridView)findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
    }

    /**
     * GridView Item点击事件
     */
    private void handleItemClick(AdapterView parent, View view, int position, long id){
        // Routes a tap by the cell's title; the cast assumes every adapter item is an IconTitleVo,
        // which holds for the items fillMenu adds.
        IconTitleVo vo = (IconTitleVo)parent.getItemAtPosition(position);
        final String title = vo.getTitle();
        // A cell with no title cannot be matched and is ignored.
        if (title == null) {
            return;
        }
        // Gate before routing: unless navType is SUPPLYDISTRIBUTION, only the
        // title_menu_smart_fire_yundang and tab_menu_safe_monitor entries pass. For example, with
        // WATER a tap on the title_menu_smart_fire_zonghe entry stops here with the toast.
        // PRESSURE_BEARING and ELECTROMECHANICAL get the same nine entries as SUPPLYDISTRIBUTION,
        // and none of those nine is one of the two, so every tap for those categories ends here.
        if (navType != DevicesNaviType.SUPPLYDISTRIBUTION && !title.equals(getString(R.string.title_menu_smart_fire_yundang)) && !title.equals(getString(R.string.tab_menu_safe_monitor))){
            showToast("暂未开通！");
            return;
        }
        // The branches compare the title with the same string resources fillMenu uses, and the
        // first equal one wins; a title that matches no branch falls to the final toast.
        if (title.equals(getString(R.string.title_menu_smart_fire_zonghe))){
            //综合信息
            Intent intent = new Intent(context, ElecGeneralInfoActivity.class);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_yinhuan))){
            //隐患排查
            showToast("暂未开通！");
        }else if (title.equals(getString(R.string.tab_index_fun_jiance_shipin))){
            //监测视频
            Intent intent = new Intent(context, VideoListActivity.class);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_fenxi))){
            //数据分析
            Intent intent = new Intent(context, SmartFireFenxiActivity.class);
            startActivity(intent);
        }else if (title.equals(getString(R.string.tab_menu_safe_monitor))){
            //实时监测
            if (navType == DevicesNaviType.SUPPLYDISTRIBUTION) {
                //供配电
                RealTimeMonitorActivity.start(this, RealTimeMonitorType.SUPPLYPOWER);
            }else if (navType == DevicesNaviType.PRESSURE_BEARING){
                //承压设备
                ShiShiJianCeActivity.launch(this, DevicesNaviType.PRESSURE_BEARING, getString(R.string.tab_menu_safe_monitor));
            }else if (navType == DevicesNaviType.ELECTROMECHANICAL){
                //机电设备
                ShiShiJianCeActivity.launch(this, DevicesNaviType.ELECTROMECHANICAL, getString(R.string.tab_menu_safe_monitor));
            }else{
                // Reached for any navType other than the three handled above; for example, the
                // monitor entry under WATER or LIGHT passes the gate and then lands here.
                showToast("暂未开通！");
            }
        }else if (title.equals(getString(R.string.title_menu_smart_fire_yundang))){
            //运维档案
            DevicesListActivity.start(this, navType, title);
        }else if (title.equals(getString(R.string.title_menu_supply_distribution_dongtai))){
            //应急动态
            Intent intent = new Intent(context, FireCodesListActivity.class);
            // The tapped label goes along under "key_title", as in the other branches below that
            // pass a title.
            intent.putExtra("key_title", title);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_supply_distribution_zhishi))){
            //安全知识
            Intent intent = new Intent(context, CommonSensesListActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_huanjing))) {
            //运行环境
            Intent intent = new Intent(context, RunningEnvironmentActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_zhujiexiantu))) {
            //主接线图
            CryptoUtil.decrypt(BFactoryHelper.getBFactory()
                    .getBean(PreferUtil.class).getString("accPassword", ""));
            // The diagram URL needs the organisation id of the cached user.
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            // With no cached user the URL stays empty, and WebviewActivity is still started with
            // it.
            String url = "";
            UserVO user = userCache.getUser();
            if(user != null) {
                // The user's org id becomes the orgId query parameter, next to a fixed type=app.
                url = "http://diagram.example/#/detail?orgId="+user.getOrgId()+"&type=app";
            }
            Intent intent = new Intent(this, WebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            // The title bar stays visible and shows this entry's label.
            bundle.putBoolean("key_hidden_title", false);
            bundle.putString("key_title",getString(R.string.title_menu_smart_fire_zhujiexiantu));
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_dianqi))){
            //电气安全
            ElectricalParametersActivity.start(this, ElecMonitorType.ELEC_SAFETY);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_diancan))){
            //电能参数
            ElectricalParametersActivity.start(this, ElecMonitorType.ELEC_PARAMETERS);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_fuhejiance))){
            //负荷监测
            Intent intent = new Intent(context, LoadMonitorActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_bianyaqijiance))){
            //变压器监测
            Intent intent = new Intent(context, TransformerMeasureActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        }else if (title.equals(getString(R.string.title_menu_smart_fire_changsuo))){
            //场所单位信息
            Intent intent = new Intent(context, IndexPlaceActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        }else{
            showToast("暂未开通！");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){
        Intent intent = getIntent();
        // A non-blank title from launchWithTitle wins; otherwise the title is
        // index_menu_powersupply_distribution.
        if(intent.hasExtra("key_title")) {
            this.setTitle(intent.getStringExtra("key_title"));
        } else {
            this.setTitle(R.string.index_menu_powersupply_distribution);
        }
        if (intent.hasExtra("extra_navtype")){
            // Because of the hasExtra check, the SUPPLYDISTRIBUTION default applies only if the
            // extra exists but is not an int. The stored int is mapped back to the enum with
            // DevicesNaviType.getType.
            navType = DevicesNaviType.getType(intent.getIntExtra("extra_navtype", DevicesNaviType.SUPPLYDISTRIBUTION.getType()));
        }
        // Must run after navType is read from the intent.
        fillMenu();
    }

    /**
     * 按导航类型填充功能菜单
     */
    private void fillMenu(){
        // SUPPLYDISTRIBUTION, PRESSURE_BEARING and ELECTROMECHANICAL share these nine entries. The
        // order of the appendData calls is the order shown in the grid. Every branch compares
        // navType with ==, so null or any other value adds nothing.
        if (navType == DevicesNaviType.SUPPLYDISTRIBUTION || navType == DevicesNaviType.PRESSURE_BEARING || navType == DevicesNaviType.ELECTROMECHANICAL){
            adapter.appendData(new IconTitleVo(R.drawable.zonghexinxi, getString(R.string.title_menu_smart_fire_zonghe)));
            adapter.appendData(new IconTitleVo(R.drawable.zonghexinxi, getString(R.string.title_menu_smart_fire_dianqi)));
            adapter.appendData(new IconTitleVo(R.drawable.zonghexinxi, getString(R.string.title_menu_smart_fire_diancan)));
            adapter.appendData(new IconTitleVo(R.drawable.zonghexinxi, getString(R.string.title_menu_smart_fire_fuhejiance)));
            adapter.appendData(new IconTitleVo(R.drawable.zonghexinxi, getString(R.string.title_menu_smart_fire_bianyaqijiance)));
            adapter.appendData(new IconTitleVo(R.drawable.zhujiexiantu, getString(R.string.title_menu_smart_fire_zhujiexiantu)));
            adapter.appendData(new IconTitleVo(R.drawable.yunxinghuanjing, getString(R.string.title_menu_smart_fire_huanjing)));
            adapter.appendData(new IconTitleVo(R.drawable.shipingjiankong, getString(R.string.tab_index_fun_jiance_shipin)));
            adapter.appendData(new IconTitleVo(R.drawable.shipingjiankong, getString(R.string.title_menu_smart_fire_changsuo)));
        }else if (navType == DevicesNaviType.WATER){
            //给排水
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zonghe, getString(R.string.title_menu_smart_fire_zonghe)));
            // Of WATER's seven entries, only title_menu_smart_fire_yundang opens a screen: the
            // monitor entry passes the gate but has no WATER branch, and the rest stop at the
            // gate.
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_fenxi, getString(R.string.title_menu_smart_fire_fenxi)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_chagang, getString(R.string.tab_index_fun_jiance_shipin)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.tab_menu_safe_monitor)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_dongtai, getString(R.string.title_menu_supply_distribution_dongtai)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zhishi, getString(R.string.title_menu_supply_distribution_zhishi)));
        }else if (navType == DevicesNaviType.HAVC){
            //暖通
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_fenxi, getString(R.string.title_menu_smart_fire_fenxi)));
            // HAVC lists five entries; as with WATER, only the yundang entry leads to a screen.
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.tab_menu_safe_monitor)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_dongtai, getString(R.string.title_menu_supply_distribution_dongtai)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zhishi, getString(R.string.title_menu_supply_distribution_zhishi)));
        }else if (navType == DevicesNaviType.ELEVATORMONITOR){
            //电梯
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.tab_menu_safe_monitor)));
            // ELEVATORMONITOR has seven entries; the title_menu_smart_fire_yinhuan entry and all
            // others except yundang are stopped by the click gate.
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yinhuan, getString(R.string.title_menu_smart_fire_yinhuan)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_chagang, getString(R.string.tab_index_fun_jiance_shipin)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_fenxi, getString(R.string.title_menu_smart_fire_fenxi)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_dongtai, getString(R.string.title_menu_supply_distribution_dongtai)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zhishi, getString(R.string.title_menu_supply_distribution_zhishi)));
        }else if (navType == DevicesNaviType.LIGHT){
            //照明
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zonghe, getString(R.string.title_menu_smart_fire_zonghe)));
            // LIGHT and DEVICEOTHER below each list six entries, and their taps end the same way
            // as WATER's.
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.tab_menu_safe_monitor)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_fenxi, getString(R.string.title_menu_smart_fire_fenxi)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_dongtai, getString(R.string.title_menu_supply_distribution_dongtai)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zhishi, getString(R.string.title_menu_supply_distribution_zhishi)));
        }else if (navType == DevicesNaviType.DEVICEOTHER){
            //其它
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_chagang, getString(R.string.tab_index_fun_jiance_shipin)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_fenxi, getString(R.string.title_menu_smart_fire_fenxi)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.tab_menu_safe_monitor)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_dongtai, getString(R.string.title_menu_supply_distribution_dongtai)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zhishi, getString(R.string.title_menu_supply_distribution_zhishi)));
            adapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
        }
    }

    /**
     * Starts the screen with the default title; navType must not be null, because launchWithTitle
     * calls getType() on it.
     */
    public static void launch(Activity from, DevicesNaviType navType) {
        launchWithTitle(from, navType, null);
    }

    public static void launchWithTitle(Activity from, DevicesNaviType navType, String title) {
        Intent intent = new Intent(from, SupplyDistributionGridActivity.class);
        // The category travels as its int code, the form that initData and onSaveInstanceState
        // both use.
        intent.putExtra("extra_navtype", navType.getType());
        // A null or blank title is left out, so initData falls back to the default resource.
        if(StringUtils.isNotBlank(title)) {
            intent.putExtra("key_title", title);
        }
        from.startActivity(intent);
    }
}
