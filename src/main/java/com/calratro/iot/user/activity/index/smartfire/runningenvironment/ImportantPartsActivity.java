/*
 * Lists the important parts handed over in the "list" intent extra and lets the user pick one,
 * which ImportantPartsItemClickListener returns to the caller. Pull-to-refresh reloads the same
 * extra, so the rows change only if the intent does.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Window;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.adapter.ImportantPartsAdapter;
import com.calratro.iot.user.vo.ImportantPartsVO;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 重点部位列表
 */
public class ImportantPartsActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    ImportantPartsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh1);
        // setupToolbar creates swipeLayout and the adapter, which showImportantParts needs.
        setupToolbar(true);
        this.showImportantParts();
    }

    private void showImportantParts() {
        // The spinner is stopped before loading, so it clears even when the extra is missing.
        swipeLayout.setRefreshing(false);
        // This is an unchecked cast, so the caller must put a serializable List of
        // ImportantPartsVO in the extra.
        List<ImportantPartsVO> importantPartsVOList = (List<ImportantPartsVO>) getIntent().getSerializableExtra("list");
        if(importantPartsVOList != null) {
            // A missing extra leaves the current rows as they are. A present one replaces all of
            // them.
            adapter.clearAndAppendData(importantPartsVOList);
        }
    }

    @Override
    protected void setupToolbar(boolean isShowBacking) {
        super.setupToolbar(isShowBacking);
        setTitle("重点部位");
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new ImportantPartsAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Tapping a row closes this screen and returns the chosen part as its result.
        listView.setOnItemClickListener(new ImportantPartsItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        showImportantParts();
    }
}
