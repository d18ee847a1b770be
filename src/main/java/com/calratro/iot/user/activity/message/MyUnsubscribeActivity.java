/*
 * Lists the user's devices page by page, lets the user tick some of them, and sends an unsubscribe
 * request for the ticked ones. Loading and submitting each use one LoadCallback task, created on
 * first use and reused, run by one reused GenericManager. A new run is skipped while the previous
 * one is still busy. LoadTask fills the adapter, replacing or appending rows by load type, and
 * decides whether another page may be requested. SubmitTask reads the ticked rows from the same
 * adapter and, on success, calls onRefresh so the list is reloaded.
 */
package com.calratro.iot.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.third.util.StringUtils;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.adapter.UnsubscribeAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.IdsParams;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe layout reports pull-to-refresh through onRefresh, and the footer's OK button reports
 * taps through onClick.
 */
public class MyUnsubscribeActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ListView listView;//列表
    private ImprovedSwipeLayout swipeLayout;//可加载更多的刷新布局
    private ImageView emptyView;//显示加载结果为空的视图
    UnsubscribeAdapter adapter;//适配器
    /**
     * Built around swipeLayout in setupToolbar and updated by LoadTask after every load.
     */
    private n loadMoreLayout;
    /**
     * Each runner/task pair is created on first use, reused for every later run, and cancelled in
     * onDestroy.
     */
    private GenericManager<ResData> loadRunner;// 数据加载
    private LoadTask loadTask;
    private GenericManager<ResData> submitRunner;// 数据提交
    private SubmitTask submitTask;
    /**
     * Footer holding the OK button; handleResult attaches it only while the list has rows.
     */
    private View footerView;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_unsubscribe);
        // The overridden setupToolbar also binds every view, so it must run before startFirstLoad,
        // which uses swipeLayout.
        setupToolbar(true);
        startFirstLoad();
    }

    @Override
    protected void setupToolbar(boolean upEnable) {
        super.setupToolbar(upEnable);
        listView = (ListView) findViewById(R.id.listView);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = (ImageView) findViewById(R.id.viewDataNull);
        adapter = new UnsubscribeAdapter(this);
        // Inflated without a parent because it is attached later through addFooterView.
        footerView = LayoutInflater.from(context).inflate(R.layout.listitem_unsubscribe_botton, null);
        okButton = (Button) footerView.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UnsubscribeItemClickListener(this));

        // Created after swipeLayout has its own refresh listener; it is passed false before any
        // data exists, then given the refresh and load-more listeners.
        loadMoreLayout = new n(swipeLayout);
        loadMoreLayout.a(false);
        loadMoreLayout.a(new UnsubscribeRefreshListener(this));
        loadMoreLayout.a(new UnsubscribeLoadMoreListener(this));

    }

    private void startFirstLoad() {
        setTitle(R.string.title_activity_my_unsubscribe);
        swipeLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOk) {
            // The list built here is used only to reject an empty selection; SubmitTask collects
            // the ticked rows again from the adapter.
            List<NotifiesVO> datas = this.adapter.getDatas();
            List<NotifiesVO> items = new ArrayList<>();
            for (NotifiesVO item : datas) {
                if (item.isChecked()) {
                    items.add(item);
                }
            }
            if (items.size() == 0) {
                showToast("请至少选择一个设备");
                return;
            }
            submitUnsubscribe();
        }

    }




    @Override
    public void onRefresh() {
        // Reached both by pull-to-refresh and by a successful unsubscribe, so each of these
        // reloads the list as a REFRESH.
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据任务
     */
    class LoadTask implements LoadCallback {

        /**
         * loadData sets page and pageSize from the adapter before every run, because this one
         * instance is reused.
         */
        int page;//当前页
        int pageSize;//页大小
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public ResData doInBackground() {
            return fetchDevices();
        }

        @Override
        public void onPostExecute(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public void onFinished() {
            // 表示加载结束
            loadMoreLayout.b();
            loadMoreLayout.c(true);
        }

        /**
         * 设置当前页
         *
         * @param page
         */
        public void setPage(int page) {
            this.page = page;
        }

        /**
         * 设置页大小
         *
         * @param pageSize
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * 拉取设备列表
         *
         * @return
         */
        public ResData fetchDevices() {
            new HttpUtil();
            String uri = "https://server.example/odaw/message_center/devices";
            ResData resData = HttpUtil.getWithAuth(context, uri, new PaginationParams(page, pageSize).toString());
            // Any code other than CODE_CREATED goes back unchanged, so handleResult can show its
            // message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            List<NotifiesVO> notifyList = parseJsonList(resData.getData(), NotifiesVO.class);
            // The parsed list reaches handleResult inside a new ResData through setTransSparams;
            // only the code and message of the reply are kept with it.
            ResData resData1 = new ResData(resData.getCode(), resData.getMessage());
            resData1.setTransSparams(notifyList);
            return resData1;
        }

        /**
         * 处理结果
         *
         * @param resData
         */
        public void handleResult(ResData resData) {

            // On failure a refresh empties the list, a load-more keeps the rows already shown, and
            // false is passed to loadMoreLayout.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    //刷新
                    adapter.clearDatas();
                }
                loadMoreLayout.a(false);
                return;
            }
            //应答数据
            List<NotifiesVO> notifyList = resData.getTransSparams();
            if (notifyList != null && notifyList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // The count check stops the footer from being added twice across successive loads.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
                if (loadType == LoadDataType.REFRESH) {
                    //刷新
                    adapter.clearAndAppendData(notifyList);
                } else {
                    //加载更多
                    adapter.appendDatas(notifyList);
                }
            } else {
                // An empty load-more page leaves the list untouched; only an empty refresh clears
                // it, shows the empty image and removes the footer.
                if (loadType == LoadDataType.REFRESH) {
                    //刷新
                    adapter.clearDatas();
                    //显示加载讯息为空视图
                    emptyView.setVisibility(View.VISIBLE);
                    if (listView.getFooterViewsCount() == 1) {
                        listView.removeFooterView(footerView);
                    }
                }
            }
            //处理加载更多返回
            if (loadType == LoadDataType.REFRESH) {
                //是否可加载更多
                if (notifyList != null && adapter.getRefreshPageSize() <= notifyList.size()) {
                    // A full page means more may follow: with a refresh page size of 10, 10 rows
                    // pass true and 7 rows pass false; a null list always passes false.
                    loadMoreLayout.a(true);
                } else {
                    loadMoreLayout.a(false);
                }
            } else {
                //是否可加载更多
                if (notifyList != null && adapter.getLoadMorePageSize() <= notifyList.size()) {
                    // Same test against the load-more page size.
                    loadMoreLayout.a(true);
                } else {
                    loadMoreLayout.a(false);
                }
            }
        }
    }

    /**
     * 加载数据
     */
    void loadData(LoadDataType loadType) {
        // Only the first call creates the task. After that, a call made while the runner is busy
        // returns before changing the task, so the page values of a running load are not
        // overwritten.
        if (loadTask == null) {
            loadTask = new LoadTask();
        } else if (loadRunner != null && !loadRunner.isIdle()) {
            return;
        }
        loadTask.setLoadType(loadType);
        // The adapter owns the paging numbers: a load-more asks it for the next page, any other
        // type asks for the refresh page.
        if (loadType == LoadDataType.LOADMORE) {
            loadTask.setPage(adapter.getLoadMorePage());
            loadTask.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loadTask.setPage(adapter.getRefreshPage());
            loadTask.setPageSize(adapter.getRefreshPageSize());
        }
        if (loadRunner == null) {
            loadRunner = new GenericManager<ResData>(loadTask);
        }
        loadRunner.execute();
    }

    protected void submitUnsubscribe() {

        // Same busy guard as loadData, so repeated taps on OK send one request at a time.
        if (submitTask == null) {
            submitTask = new SubmitTask();
        } else if (submitRunner != null && !submitRunner.isIdle()) {
            return;
        }

        if (submitRunner == null) {
            submitRunner = new GenericManager<ResData>(submitTask);
        }
        // Opened before execute and closed in SubmitTask.onFinished.
        showProgressWithCancel("正在提交···", false);
        submitRunner.execute();

    }


    /**
     * 提交结果
     */
    class SubmitTask implements LoadCallback {

        public SubmitTask() {
        }

        @Override
        public ResData doInBackground() {
            return requestUnsubscribe();
        }

        @Override
        public void onPostExecute(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
        /**
         * 取消订阅所选设备，参数为所选消息ID与设备ID（逗号分隔）
         */
        public ResData requestUnsubscribe() {

            // Only ticked rows count. Ids are added only when not blank, device ids for every
            // ticked row. Example: ticked rows (id "a", device "d1") and (blank id, device "d2")
            // give ids "a" and deviceIds "d1,d2".
            List<NotifiesVO> datas = adapter.getDatas();
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (NotifiesVO item : datas) {
                if (item.isChecked()) {
                    if (com.android.third.util.StringUtils.isNotBlank(item.getId())) {
                        sb.append(item.getId());
                        sb.append(",");
                    }
                    sb2.append(item.getDeviceId());
                    sb2.append(",");
                }
            }

            String ids = sb.toString();
            String deviceIds = sb2.toString();
            // Drops the trailing comma left by the loop; a list with nothing in it stays an empty
            // string.
            if (ids.contains(",")) {
                ids = ids.substring(0, ids.lastIndexOf(","));
            }

            if (deviceIds.contains(",")) {
                deviceIds = deviceIds.substring(0, deviceIds.lastIndexOf(","));
            }
            IdsParams params = new IdsParams();
            params.setIds(ids);
            params.setDeviceIds(deviceIds);
            String uri = "https://server.example/odaw/message_center/subscribe";
            // Both comma lists go in one DELETE request, built from params.toString().
            return HttpUtil.deleteWithAuth(context, uri, params.toString());
        }

        /**
         * 处理结果
         *
         * @param resData
         */
        public void handleResult(ResData resData) {

            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
            } else {
                //刷新界面
                onRefresh();
                showToast(resData.getMessage());
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyUnsubscribeActivity.class);
        context.startActivity(intent);

    }

    /** Same as start; some screens use this name. */
    public static void start15(Context context) {
        start(context);
    }

    @Override
    protected void onDestroy() {
        // Pending work of both runners is cancelled before the activity is torn down.
        if (loadRunner != null) {
            loadRunner.cancelAll();
        }
        if (submitRunner != null) {
            submitRunner.cancelAll();
        }
        super.onDestroy();
    }


}
