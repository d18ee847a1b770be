package com.calratro.iot.user.activity.mine.plane;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.DeviceDocAdapter;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.FileOpener;
import com.calratro.iot.user.util.task.doc.DocCallback;
import com.calratro.iot.user.util.task.doc.DocResData;
import com.calratro.iot.user.util.task.doc.DocTaskManager;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.io.File;

/**
 * 我的方案：本单位的预案文档，点击打开已下载的文档，未下载的开始下载
 */
public class MyPlaneActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 100;

    private ImprovedSwipeLayout swipeLayout;
    private TextView emptyView;
    private ListView listView;
    private DeviceDocAdapter docAdapter;
    private DocTaskManager docLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_plane);
        setupToolbar(true);
        String title = getIntent().getStringExtra("key_title");
        setTitle(title == null ? getString(R.string.title_activity_my_plan) : title);
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.tvNoDataNotify);
        listView = findViewById(R.id.listView);
        docAdapter = new DeviceDocAdapter(this);
        docAdapter.setArchivesType(ArchivesType.PLANING);
        listView.setAdapter(docAdapter);
        listView.setOnItemClickListener(this::onDocClick);
    }

    @Override
    public void onRefresh() {
        if (docLoader == null) {
            docLoader = new DocTaskManager(this, new PlanDocCallback());
        }
        // Plans are queried by organisation only, so no id is given.
        docLoader.startTask(ArchivesType.PLANING, null, 1, PAGE_SIZE);
    }

    private void onDocClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceDocsVO doc = (DeviceDocsVO) parent.getItemAtPosition(position);
        if (doc == null) {
            return;
        }
        if (doc.getFinished() >= 100) {
            try {
                new FileOpener().openFile(this, new File(AppUtils.getDocDownloadDir(this), doc.getName()));
            } catch (Exception e) {
                e.printStackTrace();
                showToast("文件类型暂不支持！");
            }
        } else if (!AppUtils.isNetworkConnected(this)) {
            showToast("没有检测到可用网络，请检查网络是否开启！");
        } else if (doc.getFinished() > 0) {
            showToast("正在下载，请稍候...");
        } else {
            showToast("开始下载，请稍候...");
            docAdapter.addDownloadTask(doc);
        }
    }

    class PlanDocCallback implements DocCallback {
        @Override
        public void onResult(DocResData resData) {
            if (resData.getCode() == 201 && resData.getDocs() != null && !resData.getDocs().isEmpty()) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                docAdapter.clearAndAppendData(resData.getDocs());
            } else if (resData.getCode() == 201 || resData.getCode() == -7) {
                // -7 is the loader's answer for an empty list.
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                docAdapter.clearDatas();
            } else {
                showToast(resData.getMessage());
            }
        }

        @Override
        public void onFinish() {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (docLoader != null) {
            docLoader.cancelAll();
        }
        super.onDestroy();
    }
}
