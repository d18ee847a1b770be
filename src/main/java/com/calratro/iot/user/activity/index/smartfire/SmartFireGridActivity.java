/*
 * Smart-fire home screen with two lists: a two-column grid of device overview cards filled from
 * the server, and a fixed icon menu that opens feature screens. onCreate builds views and adapters
 * in setupToolbar, then initData sets the title, appends the menu items and starts the stat load.
 * DeviceStatLoadCallback and FireOverviewClickListener reach back into this activity through its
 * package-private overviewAdapter, the first to fill it and the second to handle card taps. Menu
 * taps are routed by handleMenuClick.
 */
package com.calratro.iot.user.activity.index.smartfire;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.ImportantPartActivity;
import com.calratro.iot.user.activity.index.SmartFireFenxiActivity;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceLedgerActivity;
import com.calratro.iot.user.activity.index.inspect.VideoListActivity;
import com.calratro.iot.user.activity.index.smartfire.commonsenses.CommonSensesListActivity;
import com.calratro.iot.user.activity.index.smartfire.firecodes.FireCodesListActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.ShiShiJianCeActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FireOverviewMenuAdapter;
import com.calratro.iot.user.activity.index.smartfire.rectification.RectificationNoticesListActivity;
import com.calratro.iot.user.activity.index.smartfire.zonghe.SmartFireGeneralInfoActivity;
import com.calratro.iot.user.adapter.IconTitleGridAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.widget.WholeGridView;

/**
 * 智慧消防主页面入口
 */
public class SmartFireGridActivity extends BaseCompatActivity {

    /**
     * Menu adapter for the icon grid; created in setupToolbar, so it must exist before
     * initData appends the menu items.
     */
    private IconTitleGridAdapter iconAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android expects window features to be set before
        // the content view is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_smart_fire_grid1);
        // setupToolbar builds both adapters, so it has to run before initData fills the
        // menu and starts the stat load; swapping the two calls would append to a null
        // iconAdapter.
        setupToolbar(true);
        initData();
    }

    private RecyclerView recyclerView;
    /**
     * Package-private so DeviceStatLoadCallback in the same package can replace its data; it is
     * assigned in setupToolbar.
     */
    FireOverviewMenuAdapter overviewAdapter;

    @Override
    protected void setupToolbar(boolean display_home_as_up_enabled) {
        super.setupToolbar(display_home_as_up_enabled);

        //消防概览列表
        recyclerView = findViewById(R.id.recyclerView);
        {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // Created with null data; cards appear only when DeviceStatLoadCallback calls
            // setNewData after a successful load.
            overviewAdapter = new FireOverviewMenuAdapter(null);
            recyclerView.setAdapter(overviewAdapter);
        }
        //菜单列表
        {
            iconAdapter = new IconTitleGridAdapter(this);
            WholeGridView gridView = (WholeGridView) findViewById(R.id.gridView);
            gridView.setAdapter(iconAdapter);
            // Clicks are routed by the item's title text, not by position, so reordering the items
            // in initMenuItems does not change where each opens.
            gridView.setOnItemClickListener((parent, view, position, id) -> handleMenuClick(parent, view, position, id));
        }
        {
            // The listener is given this activity so it can start the overview screens from it.
            overviewAdapter.setOnItemChildClickListener(new FireOverviewClickListener(this));
        }
    }

    /**
     * Compares the clicked item's title with each menu string resource in turn and opens the
     * matching screen. A null title does nothing and an unmatched title shows a toast. The dongtai
     * and zhishi screens also receive the title under "key_title", and jiance passes its title to
     * ShiShiJianCeActivity.launch along with the SMARTFIRE navigation type.
     */
    private void handleMenuClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Unchecked cast; each item appended in initMenuItems is an IconTitleVo.
        IconTitleVo vo = (IconTitleVo) adapterView.getItemAtPosition(position);
        String title = vo.getTitle();
        if (title == null) {
            return;
        }
        if (title.equals(getString(R.string.title_menu_smart_fire_zonghe))) {
            startActivity(new Intent(context, SmartFireGeneralInfoActivity.class));
        } else if (title.equals(getString(R.string.title_menu_smart_fire_yinhuan))) {
            startActivity(new Intent(context, RectificationNoticesListActivity.class));
        } else if (title.equals(getString(R.string.title_menu_smart_fire_jiankong))) {
            startActivity(new Intent(context, VideoListActivity.class));
        } else if (title.equals(getString(R.string.title_menu_smart_fire_fenxi))) {
            startActivity(new Intent(context, SmartFireFenxiActivity.class));
        } else if (title.equals(getString(R.string.title_menu_smart_fire_jiance))) {
            ShiShiJianCeActivity.launch(this, DevicesNaviType.SMARTFIRE, getString(R.string.title_menu_smart_fire_jiance));
        } else if (title.equals(getString(R.string.title_menu_smart_fire_buwei))) {
            startActivity(new Intent(context, ImportantPartActivity.class));
        } else if (title.equals(getString(R.string.title_menu_smart_fire_yundang))) {
            DeviceLedgerActivity.start(this, DevicesNaviType.SMARTFIRE);
        } else if (title.equals(getString(R.string.title_menu_smart_fire_dongtai))) {
            Intent intent = new Intent(context, FireCodesListActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        } else if (title.equals(getString(R.string.title_menu_smart_fire_zhishi))) {
            Intent intent = new Intent(context, CommonSensesListActivity.class);
            intent.putExtra("key_title", title);
            startActivity(intent);
        } else {
            // Reached by any title without a branch, such as a new menu item added to
            // initMenuItems without a matching case here.
            showToast("暂未开通！");
        }
    }

    /**
     * Runs once from onCreate after setupToolbar. The title and menu are set up before the stat
     * load starts, so the screen is complete while the cards are still loading.
     */
    private void initData() {
        setTitle(R.string.index_menu_smart_fire);
        initMenuItems();
        loadDeviceStats();
    }

    private GenericManager loader;
    /**
     * The GenericManager and its DeviceStatLoadCallback are created on the first call and reused
     * on later ones, each of which calls execute again on the same manager.
     */
    private void loadDeviceStats() {
        if (loader == null) {
            loader = new GenericManager(new DeviceStatLoadCallback(this));
        }
        loader.execute();
    }

    /**
     * Append order is the order shown in the grid. Each title must be the same string resource
     * that handleMenuClick compares against, or a tap on it falls through to the toast.
     */
    private void initMenuItems() {
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zonghe, getString(R.string.title_menu_smart_fire_zonghe)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yinhuan, getString(R.string.title_menu_smart_fire_yinhuan)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_chagang, getString(R.string.title_menu_smart_fire_jiankong)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_jiance, getString(R.string.title_menu_smart_fire_jiance)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_buwei, getString(R.string.title_menu_smart_fire_buwei)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_yundang, getString(R.string.title_menu_smart_fire_yundang)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_dongtai, getString(R.string.title_menu_smart_fire_dongtai)));
        iconAdapter.appendData(new IconTitleVo(R.drawable.ic_smart_fire_zhishi, getString(R.string.title_menu_smart_fire_zhishi)));
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }

}
