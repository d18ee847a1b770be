/*
 * Shows the environmental protection menu as an icon grid, plus a scrolling reminder line. At
 * creation, setupToolbar finds the views and attaches the adapter. initData then appends the nine
 * menu entries and, when the cached user has an org id, starts the reduction-scheme notice query.
 * The reminder starts invisible and opens ReductionPlanActivity when tapped. Any pending notice
 * query is cancelled when the activity is destroyed.
 */
package com.calratro.iot.user.activity.index;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.reductionplan.ReductionPlanActivity;
import com.calratro.iot.user.adapter.IconTitleGridAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.IconTitleVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.widget.MarqueTextView;

import java.util.Locale;

/**
 * 环保应用栏目
 */
public class EnvironmentalProtectionGridActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Grid item clicks go to EnvironmentalGridItemClickListener; this activity handles only the
     * reminder click.
     */
    private GridView gridView;
    private IconTitleGridAdapter adapter;
    private QueryManager noticeLoader;

    /**
     * Package-visible and not private, unlike the other views, so code outside this class can
     * reach it.
     */
    MarqueTextView remindText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_smart_fire_grid);
        // The toolbar setup also builds the adapter and finds the views, so it must run before
        // initData fills the grid and starts the query.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasToolbar) {
        super.setupToolbar(hasToolbar);
        adapter = new IconTitleGridAdapter(this);
        remindText = (MarqueTextView) findViewById(R.id.mtv_remind);
        // Hidden until later code makes it visible, so an empty reminder line is not shown before
        // any notice is loaded.
        remindText.setVisibility(View.INVISIBLE);
        remindText.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        //添加适配器。
        gridView.setAdapter(adapter);
        //添加监听器，作用是页面主体部分的点击事件触发。
        gridView.setOnItemClickListener(new EnvironmentalGridItemClickListener(this));
    }

    /**
     * Sets the title, fills the grid items and starts the reminder query.
     */
    private void initData() {
        setTitle(R.string.index_menu_environmental_protection);
        fillMenu();
        // Runs after fillMenu, so the grid is already filled whether or not the notice query is
        // sent.
        loadReductionNotice();
    }

    /**
     * 环保应用中各个子项
     */
    private void fillMenu() {
        // The order of these appends sets each entry's position in the grid, starting at 0 for
        // this first one.
        adapter.appendData(new IconTitleVo(R.drawable.duban, getString(R.string.title_menu_environmental_protection_renwu)));
        adapter.appendData(new IconTitleVo(R.drawable.jiance, getString(R.string.title_menu_environmental_protection_jiance)));
        adapter.appendData(new IconTitleVo(R.drawable.shipin, getString(R.string.title_menu_environmental_protection_shipin)));
        adapter.appendData(new IconTitleVo(R.drawable.wuranyuan, getString(R.string.title_menu_environmental_protection_wuranyuan)));
        adapter.appendData(new IconTitleVo(R.drawable.yichang, getString(R.string.title_menu_environmental_protection_baobei)));
        adapter.appendData(new IconTitleVo(R.drawable.shengchan, getString(R.string.tab_protection_wuranyuan_shengchang)));
        adapter.appendData(new IconTitleVo(R.drawable.zhiwu, getString(R.string.tab_protection_wuranyuan_zhiwu)));
        adapter.appendData(new IconTitleVo(R.drawable.paikou, getString(R.string.title_menu_environmental_protection_paikouguangli)));
        adapter.appendData(new IconTitleVo(R.drawable.shebei, getString(R.string.title_menu_environmental_protection_shebeiguanli)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mtv_remind) {
            // Passes null as the extra argument, so the plan screen opens without any data from
            // this screen.
            ReductionPlanActivity.start(context, ReductionPlanActivity.class, null);
        }
    }

    /**
     * 环保应用的减排方案提醒
     */
    private void loadReductionNotice() {
        // Created lazily and kept, so later calls reuse one QueryManager, and onDestroy has a
        // single object to cancel.
        if (noticeLoader == null) {
            noticeLoader = new QueryManager(context, new ReductionSchemeCallback(this));
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // With no cached user or no org id, no request is sent and the reminder keeps its initial
        // INVISIBLE state.
        if (userVO != null && userVO.getOrgId() != null) {
            // The org id fills the %1$s slot as the last path segment. For example, org id 42
            // gives .../notice/42.
            noticeLoader.query(String.format(Locale.CHINA, "https://iot.example/api/reduction_schemes/notice/%1$s", userVO.getOrgId().toString()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeLoader != null) {
            // Stops an outstanding notice query so its callback does not run against a destroyed
            // activity.
            noticeLoader.cancelAll();
        }
    }
}
