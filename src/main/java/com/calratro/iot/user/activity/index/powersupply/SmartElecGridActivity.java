/*
 * Hub screen for power supply and distribution. It holds text views for transformer, circuit,
 * switch room and patrol counts, four tiles that open a screen for each of those, an image button
 * that opens a web view for the user's organisation, and a six-item grid menu of further screens.
 * setupToolbar binds the views and builds the grid; initData then sets the title, fills the menu
 * and starts the summary request through a GenericManager that has SmartElecGridDataListener as
 * its listener. Grid clicks are routed by item title and the other clicks by view id.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.inspect.VideoListActivity;
import com.calratro.iot.user.activity.index.maintain.DevicesListActivity;
import com.calratro.iot.user.adapter.IconTitleGridAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;

public class SmartElecGridActivity extends BaseCompatActivity implements View.OnClickListener {
    private GridView gridView;
    private IconTitleGridAdapter menuAdapter;
    TextView transformerTotalView;
    TextView transformerOnlineView;
    TextView transformerOfflineView;
    TextView circuitTotalView;
    TextView circuitOnlineView;
    TextView circuitOfflineView;
    TextView switchroomTotalView;
    TextView patrolTotalView;
    private LinearLayout transformerLayout;
    private LinearLayout circuitLayout;
    private LinearLayout switchroomLayout;
    private LinearLayout patrolLayout;
    private ImageView dqtButton;
    private GenericManager summaryRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_smart_elec_grid);
        setupToolbar(true);
        // initMenu appends to the adapter that setupToolbar creates, so setupToolbar has to run
        // first.
        initData();
    }

    @Override
    protected void setupToolbar(boolean setupContent) {
        super.setupToolbar(setupContent);
        transformerTotalView = (TextView) findViewById(R.id.tvTransformerTotal);
        transformerOnlineView = (TextView) findViewById(R.id.tvTransformerOnline);
        transformerOfflineView = (TextView) findViewById(R.id.tvTransformerOffline);
        circuitTotalView = (TextView) findViewById(R.id.tvCircuitTotal);
        circuitOnlineView = (TextView) findViewById(R.id.tvCircuitOnline);
        circuitOfflineView = (TextView) findViewById(R.id.tvCircuitOffline);
        switchroomTotalView = (TextView) findViewById(R.id.tvSwitchroomTotal);
        patrolTotalView = (TextView) findViewById(R.id.tvPatrolTotal);
        transformerLayout = (LinearLayout) findViewById(R.id.llTransformer);
        transformerLayout.setOnClickListener(this);
        circuitLayout = (LinearLayout) findViewById(R.id.llCircuit);
        circuitLayout.setOnClickListener(this);
        switchroomLayout = (LinearLayout) findViewById(R.id.llSwitchroom);
        switchroomLayout.setOnClickListener(this);
        patrolLayout = (LinearLayout) findViewById(R.id.llPatrol);
        patrolLayout.setOnClickListener(this);
        dqtButton = (ImageView) findViewById(R.id.ivDqt);
        dqtButton.setOnClickListener(this);
        // GridView初始化
        gridView = (GridView) findViewById(R.id.gridView);
        menuAdapter = new IconTitleGridAdapter(this);
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition returns the adapter's item, which is cast to IconTitleVo to read
            // its title.
            String parentTitle = ((IconTitleVo) parent.getItemAtPosition(position)).getTitle();
            // Menu items are matched by their displayed title string, so the titles here must
            // equal the ones added in initMenu.
            if (parentTitle == null) return;
            // Each branch opens one screen. Three of them also pass data: the video list gets
            // extra_type "elec", the device list gets the SUPPLYDISTRIBUTION navigation type and
            // the title, and the statistics screen gets key_title.
            if (parentTitle.equals(getString(R.string.title_menu_smart_fire_zonghe))) {
                Intent intent = new Intent(context, ElecGeneralInfoActivity.class);
                startActivity(intent);
            } else if (parentTitle.equals(getString(R.string.tab_index_fun_jiance_shipin))) {
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("extra_type", "elec");
                startActivity(intent);
            } else if (parentTitle.equals(getString(R.string.tab_menu_safe_monitor))) {
                Intent intent = new Intent(context, ElecMonitorActivity.class);
                startActivity(intent);
            } else if (parentTitle.equals(getString(R.string.title_menu_smart_elec_energy_manage))) {
                Intent intent = new Intent(context, ElecEnergyManageActivity.class);
                startActivity(intent);
            } else if (parentTitle.equals(getString(R.string.title_menu_smart_fire_yundang))) {
                DevicesListActivity.start(this, DevicesNaviType.SUPPLYDISTRIBUTION, parentTitle);
            } else if (parentTitle.equals(getString(R.string.title_menu_smart_elec_analysis))) {
                Intent intent = new Intent(context, EleStatisticsActivity.class);
                intent.putExtra("key_title", getString(R.string.title_menu_smart_elec_analysis));
                startActivity(intent);
            } else {
                // The branches are tested from the top, so if two of these string resources had
                // the same text, the first match would win; a title that matches no branch only
                // shows a not-yet-available toast.
                showToast("暂未开通！");
            }
        });
    }

    private void initData() {
        setTitle(R.string.index_menu_powersupply_distribution);
        initMenu();
        loadSummary();
    }

    @Override
    public void onClick(View view) {
        // A single Intent serves all the views; its target class is chosen from the id of the
        // clicked view.
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.llTransformer) {
            intent.setClass(this, ElecTransformerActivity.class);
        } else if (id == R.id.llCircuit) {
            intent.setClass(this, ElecCircuitActivity.class);
        } else if (id == R.id.llSwitchroom) {
            intent.setClass(this, ElecSwitchroomActivity.class);
        } else if (id == R.id.llPatrol) {
            intent.setClass(this, ElecPatrolActivity.class);
        } else if (id == R.id.ivDqt) {
            // For the diagram button, the stored "accPassword" preference, or an empty string when
            // it is not set, is passed to CryptoUtil before the web view is opened.
            PreferUtil preferUtil = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
            String accPassword = preferUtil.getString("accPassword", "");
            CryptoUtil.setPassword(accPassword);
            String url = "";
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            // The web address carries the cached user's org id and type=app; when there is no
            // cached user, url keeps its initial value.
            if (userVO != null) {
                url = "http://tool.example/#/detail?orgId=" + userVO.getOrgId() + "&type=app";
            }
            intent.setClass(this, WebviewActivity.class);
            // The address, a false key_hidden_title flag and the diagram title are passed to
            // WebviewActivity together in one bundle.
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putBoolean("key_hidden_title", false);
            bundle.putString("key_title", getString(R.string.title_menu_smart_fire_zhujiexiantu));
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void initMenu() {
        // Grid positions follow the order of these calls, from the overview item at position 0 to
        // the title_menu_smart_fire_yundang item at position 5. The click handler matches titles,
        // not positions, so reordering these calls needs no change there.
        menuAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zonghe, getString(R.string.title_menu_smart_fire_zonghe)));
        menuAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_elec_video, getString(R.string.tab_index_fun_jiance_shipin)));
        menuAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.tab_menu_safe_monitor)));
        menuAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_elec_energy, getString(R.string.title_menu_smart_elec_energy_manage)));
        menuAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_elec_analysis, getString(R.string.title_menu_smart_elec_analysis)));
        menuAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
    }

    private void loadSummary() {
        // The manager is created only once and reused if loadSummary runs again.
        if (summaryRequest == null)
            summaryRequest = new GenericManager<>(new SmartElecGridDataListener(this));
        summaryRequest.execute();
    }
}
