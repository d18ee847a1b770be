package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
 * 设备档案-设备文档：设备的资料文件，点击下载并打开，长按重新下载
 */
public class DeviceDocActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 100;

    private String deviceId;
    private ArchivesType archivesType;

    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;
    DeviceDocAdapter adapter;
    private DocTaskManager docLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        setTitle("设备文档");
        deviceId = getIntent().getStringExtra("extra_deviceid");
        archivesType = ArchivesType.getPointRecType(getIntent().getIntExtra("extra_archivestype",
                ArchivesType.DEVICE.getTypeInt()));

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new DeviceDocAdapter(this);
        adapter.setArchivesType(archivesType);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onDocClick);
        listView.setOnItemLongClickListener(new DocLongClickListener(this));
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (docLoader == null) {
            docLoader = new DocTaskManager(this, new DeviceDocCallback());
        }
        docLoader.startTask(archivesType, deviceId, 1, PAGE_SIZE);
    }

    /** A downloaded file opens; otherwise its download starts. */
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
            adapter.addDownloadTask(doc);
        }
    }

    class DeviceDocCallback implements DocCallback {
        @Override
        public void onResult(DocResData resData) {
            if (resData.getCode() == 201 && resData.getDocs() != null && !resData.getDocs().isEmpty()) {
                emptyView.setVisibility(View.GONE);
                adapter.clearAndAppendData(resData.getDocs());
            } else if (resData.getCode() == 201 || resData.getCode() == -7) {
                // -7 is the loader's answer for an empty list.
                emptyView.setVisibility(View.VISIBLE);
                adapter.clearDatas();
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
