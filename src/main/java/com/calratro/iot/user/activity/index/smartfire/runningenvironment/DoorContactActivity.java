/*
 * Shows the door contacts of a monitor passed in by the caller, as a list under a header row. The
 * MonitorVO comes from the "data" intent extra, and its get_$4 list is filtered into the adapter.
 * A swipe refresh repeats that step from the same extra, so no new data is fetched.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.adapter.DoorContactAdapter;
import com.calratro.iot.user.vo.DoorContactVO;
import com.calratro.iot.user.vo.MonitorVO;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 门磁
 */
public class DoorContactActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    ListView listView;
    DoorContactAdapter adapter;

    private ImprovedSwipeLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        // setupToolbar creates the adapter and swipe layout, so it must run before
        // showDoorContacts, which uses both.
        setupToolbar(true);
        this.showDoorContacts();
    }

    private void showDoorContacts() {
        MonitorVO monitorVO = (MonitorVO) getIntent().getSerializableExtra("data");
        // With no extra, the rows stay as they are, but the spinner is still stopped below.
        if(monitorVO != null ) {
            List<DoorContactVO> doorContactVOs = monitorVO.get_$4();
            List<DoorContactVO> tempList = new ArrayList<>();

            // Keeps only non-null entries that have a non-empty part name. For example, [A("1F"),
            // null, B("")] becomes [A].
            for (int i=0; i<doorContactVOs.size(); i++) {
                if (doorContactVOs.get(i) != null && !TextUtils.isEmpty(doorContactVOs.get(i).getPartName())) {
                    tempList.add(doorContactVOs.get(i));
                }
            }
            // The rows are replaced, not appended, so repeated refreshes do not duplicate them.
            adapter.clearAndAppendData(tempList);
        }
        // This runs on both paths, so a pull-to-refresh never leaves the spinner showing.
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void setupToolbar(boolean isShowBacking) {
        super.setupToolbar(isShowBacking);
        setTitle(R.string.title_menu_smart_fire_mengci);

        listView = (ListView) findViewById(R.id.listView);
        // The header is inflated with no parent and added before setAdapter, because older
        // ListView versions require header views to be added first.
        View view = LayoutInflater.from(this).inflate(R.layout.listitem_doorcontact_header, null);
        listView.addHeaderView(view);
        adapter = new DoorContactAdapter(this);
        listView.setAdapter(adapter);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
    }

    @Override
    public void onRefresh() {
        showDoorContacts();
    }
}
