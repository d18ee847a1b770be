/*
 * Base for screens that list the documents of one archives type, either for one device or for the
 * whole unit, loaded through DocTaskManager as a single page of up to 100. A subclass calls
 * setupList after setContentView; that wires the swipe layout, the list and its click handler, and
 * starts the first load. A tap opens a finished download from the doc download directory, or else
 * starts or reports its download through the adapter. Results arrive in DocListCallback, which
 * fills or empties the list.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.DeviceDocAdapter;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.FileOpener;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.task.doc.DocCallback;
import com.calratro.iot.user.util.task.doc.DocResData;
import com.calratro.iot.user.util.task.doc.DocTaskManager;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.io.File;

/**
 * 文档列表父类：下拉刷新，点击打开已下载的文档，未下载的开始下载
 */
public abstract class BaseDocListActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only page 1 is ever requested, so at most this many docs show.
     */
    private static final int PAGE_SIZE = 100;

    private ArchivesType archivesType;
    private String deviceId;

    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;
    DeviceDocAdapter adapter;
    private DocTaskManager docLoader;

    /**
     * 配置列表（布局的 swipeLayout 与 listView）并加载文档；setContentView 之后调用
     *
     * @param deviceId    文档所属的设备，null 为本单位的全部文档
     * @param emptyViewId 无数据时显示的视图
     */
    protected ListView setupList(ArchivesType archivesType, String deviceId, int emptyViewId) {
        this.archivesType = archivesType;
        this.deviceId = deviceId;
        // The layout must hold views with the ids swipeLayout and listView, which is why this runs
        // after setContentView.
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(emptyViewId);
        adapter = new DeviceDocAdapter(this);
        adapter.setArchivesType(archivesType);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onDocClick);
        swipeLayout.setRefreshing(true);
        onRefresh();
        return listView;
    }

    /** Shows the empty view when the answer holds no docs. */
    protected void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // The loader is built once and reused for every refresh, and onDestroy cancels it.
        if (docLoader == null) {
            docLoader = new DocTaskManager(this, new DocListCallback());
        }
        docLoader.startTask(archivesType, deviceId, 1, PAGE_SIZE);
    }

    /** A downloaded file opens; otherwise its download starts. */
    private void onDocClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceDocsVO doc = (DeviceDocsVO) parent.getItemAtPosition(position);
        if (doc == null) {
            return;
        }
        // finished is compared as progress: 100 or more opens the file, 1 to 99 means a download
        // is under way, and 0 starts one. For example, 40 only shows the wait message.
        if (doc.getFinished() >= 100) {
            try {
                // The file is looked up by the doc's name in the download directory, and any
                // failure to open it is reported as an unsupported type.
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
            // Hands the doc to the adapter, which takes over the download.
            adapter.addDownloadTask(doc);
        }
    }

    class DocListCallback implements DocCallback {
        @Override
        public void onResult(DocResData resData) {
            // Docs replace the current list only when the call succeeded and returned at least
            // one.
            if (resData.getCode() == ErrorCodes.CODE_CREATED && resData.getDocs() != null && !resData.getDocs().isEmpty()) {
                showEmpty(false);
                adapter.clearAndAppendData(resData.getDocs());
            } else if (resData.getCode() == ErrorCodes.CODE_CREATED || resData.getCode() == -7) {
                // -7 is the loader's answer for an empty list.
                showEmpty(true);
                adapter.clearDatas();
            } else {
                // Other failures keep the rows already shown and only show the message.
                showToast(resData.getMessage());
            }
        }

        @Override
        public void onFinish() {
            // Runs for every outcome, so the spinner always stops.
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
