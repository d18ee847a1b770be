/*
 * Shows the measure points of one device part as a paged pull-to-refresh list and lets the user
 * send switch-control requests for single points. setupToolbar reads the DevicePartsVO from the
 * intent and wires the list, the adapter and the listener classes, then initData calls
 * swipeLayout.autoRefresh. Refresh requests reach onRefresh and loadData, which fills one reused
 * RealTimeDataLoader with page values from the adapter and runs it through one GenericManager.
 * handleResult then updates the adapter, the empty view and loadMoreHelper. switchControl follows
 * the same reuse pattern with SwitchControlCallback and a QueryManager, and reloads the first page
 * after a successful request.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.MeasurePointAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.AlarmConfirmParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.text.MessageFormat;
import java.util.List;

/**
 * 设施实时数据
 */
public class RealTimeDataActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private MeasurePointAdapter adapter;

    /**
     * Built over swipeLayout in setupToolbar; handleResult and RealTimeDataLoader.onFinished call
     * its a, b and c methods after a load.
     */
    private n loadMoreHelper;
    /**
     * Created on the first loadData and reused afterwards; loadData skips a new request while
     * isIdle reports false, and onDestroy cancels its work.
     */
    private GenericManager requestTask;
    /**
     * One loader instance whose load type and paging fields are overwritten before each execute,
     * so those fields always describe the latest request.
     */
    private RealTimeDataLoader dataLoader;

    /**
     * Created lazily in switchControl around controlCallback; a later switchControl call returns
     * without sending while this task is not idle.
     */
    private QueryManager controlTask;
    /**
     * Built on the first showPasswordDialog and reused, then dismissed in
     * SwitchControlCallback.onFinished.
     */
    private MonitorControlPasswordDialog passwordDialog;

    /**
     * 设施传递过来的对象
     */
    DevicePartsVO devicePart;

    /**
     * ----------------------------------------------------------------------------
     * <p>
     * Override Methods
     * <p>
     * ----------------------------------------------------------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because Android only accepts
        // window features before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        // setupToolbar must run before initData, because initData uses swipeLayout, which is
        // assigned only in setupToolbar.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasElevation) {
        super.setupToolbar(hasElevation);
        // Stays null when the intent lacks the extra, in which case requestData sends no part id.
        devicePart = (DevicePartsVO) getIntent().getSerializableExtra("extra_data");

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);
        adapter = new MeasurePointAdapter(this);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RealTimeDataItemClickListener(this));

        // The refresh and load-more listener objects both go to loadMoreHelper's overloaded a
        // method, and both end up in loadData.
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new RealTimeDataRefreshListener(this));
        loadMoreHelper.a(new RealTimeDataLoadMoreListener(this));

        // Row actions reach RealTimeDataActionListener, which picks between showPasswordDialog and
        // switchControl.
        adapter.setListener(new RealTimeDataActionListener(this));
    }

    // =========== Private Methods ==========

    /**
     * 控制
     */
    void switchControl(MeasurePointVO point, String password, String controlType) {
        // The first call only creates the callback and then sends. Later calls return early while
        // the previous control request is still running, so repeated taps do not stack requests.
        if (controlCallback == null) {
            controlCallback = new SwitchControlCallback();
        } else if (controlTask != null && !controlTask.isIdle()) {
            return;
        }
        // The type is replaced on every call, so the toast that onResult chooses matches the most
        // recent request.
        controlCallback.setOperationType(controlType);
        if (controlTask == null) {
            controlTask = new QueryManager(this, controlCallback);
        }
        // This progress dialog is closed in SwitchControlCallback.onFinished.
        updateProgress("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The org id is sent only when a cached user with an org id exists; otherwise the field
        // stays unset.
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setPointId(point.getId());
        // The value sent is the inverse of the current one. A point reading "1" is sent "0", and
        // any other value, including null, is sent "1".
        if ("1".equals(point.getPointValue())) {
            params.setPointValue("0");
        } else {
            params.setPointValue("1");
        }
        // This is null for non-"5" actions from RealTimeDataActionListener, and the entered text
        // when PasswordConfirmListener calls with "5".
        params.setPassWord(password);
        params.setType(controlType);
        controlTask.query("https://iot-server.example/app/measure_points/switch_control", params.toString());
    }

    /**
     * Created lazily by switchControl, which uses its null state to tell the first call from later
     * ones.
     */
    SwitchControlCallback controlCallback;


    /**
     * 输入密码
     */
    void showPasswordDialog(MeasurePointVO point) {
        // The dialog is built once and dismissed if it is already showing. A new
        // PasswordConfirmListener then ties the next confirm to the newly chosen point.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(this.context);
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PasswordConfirmListener(point));
        passwordDialog.show();
    }

    private void initData() {
        setTitle(R.string.title_menu_environmental_realtimedata);
        swipeLayout.autoRefresh();
    }

    /**
     * ----------------------------------------------------------------------------
     * <p>
     * SwipeRefreshLayout.OnRefreshListener
     * <p>
     * ----------------------------------------------------------------------------
     */

    @Override
    public void onRefresh() {
        // Reached from swipeLayout, from RealTimeDataRefreshListener and after a successful switch
        // control; it requests the first page.
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Uses the same guard as switchControl: the first call creates the loader, and later calls are
     * dropped while requestTask is not idle.
     */
    void loadData(LoadDataType loadType) {
        if (dataLoader == null) {
            dataLoader = new RealTimeDataLoader();
        } else if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        dataLoader.setLoadType(loadType);
        // Load-more asks the adapter for the next page and the normal page size. A refresh
        // restarts from the first page with the refresh page size, and handleResult later compares
        // that size against the number of rows returned.
        if (loadType == LoadDataType.LOADMORE) {
            dataLoader.setPageNum(adapter.getNextPage());
            dataLoader.setPageSize(adapter.getPageSize());
        } else {
            dataLoader.setPageNum(adapter.getFirstPage());
            dataLoader.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager is built once around dataLoader, so each execute runs the same loader with
        // the fields just set.
        if (requestTask == null) {
            requestTask = new GenericManager<>(dataLoader);
        }
        requestTask.execute();
    }

    @Override
    protected void onDestroy() {
        // The pending list request is cancelled before the activity is torn down.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Sends the list request in load, then applies its result to the outer activity's adapter,
     * empty view and loadMoreHelper.
     */
    class RealTimeDataLoader implements LoadCallback {

        LoadDataType loadType;
        int pageNum, pageSize;

        public RealTimeDataLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load() {
            return requestData();
        }

        public ResData requestData() {
            // The paging values set by loadData go into the request parameters along with the org
            // id and the part id.
            AlarmConfirmParams params = new AlarmConfirmParams(pageNum, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            if (devicePart != null) {
                params.setPartId("" + devicePart.getId());
            }
            // MessageFormat puts "15" into the {0} slot of the path.
            String url = MessageFormat.format("https://iot-server.example/app/real_time_monitor/real_time_data_second/{0}", "15");
            ResData resData = HttpUtil.getWithAuth(RealTimeDataActivity.this, url, params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        @Override
        public void onResult(Object object) {
            // Casts back the ResData that load returned.
            ResData resData = (ResData) object;
            handleResult(resData);
        }

        public void handleResult(ResData resData) {
            List<MeasurePointVO> datas;
            // On any code other than CODE_CREATED, the server message is shown as a toast, a
            // refresh empties the list, and false is passed to loadMoreHelper.a before returning.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            datas = parseJsonList(resData.getData(), MeasurePointVO.class);
            // An empty or missing list clears the rows and shows the empty view only on refresh.
            // An empty load-more page leaves the existing rows in place.
            if (datas == null || datas.size() <= 0) {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Any non-empty result hides the empty view; a refresh replaces the rows and a
                // load-more appends them.
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(datas);
                } else {
                    adapter.appendDatas(datas);
                }
            }
            // A page shorter than requested passes false to loadMoreHelper.a, and a full page
            // passes true. For example, with a refresh page size of 20 and 12 rows returned, 20 >
            // 12 gives false, while 20 rows give true; a load-more compares against getPageSize
            // instead.
            if (loadType == LoadDataType.REFRESH) {
                if (datas == null || adapter.getRefreshPageSize() > datas.size()) {
                    loadMoreHelper.a(false);
                } else {
                    loadMoreHelper.a(true);
                }
            } else {
                if (datas == null || adapter.getPageSize() > datas.size()) {
                    loadMoreHelper.a(false);
                } else {
                    loadMoreHelper.a(true);
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

    }

    /**
     * Reused across control requests. operationType, which defaults to "5", selects the toast
     * text.
     */
    class SwitchControlCallback implements TaskCallback {

        String operationType = "5";

        public SwitchControlCallback() {
        }

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        @Override
        public void onResult(ResData response) {
            String invalidClickSuccessTip = "";
            if ("3".equals(operationType)) {
                invalidClickSuccessTip = "";
            } else if ("4".equals(operationType)) {
                invalidClickSuccessTip = "";
            } else if ("9".equals(operationType)) {
                invalidClickSuccessTip = "";
            }
            // Both failure and success show a toast, with fixed messages for type "5" and the tip
            // chosen above for other types. Only success reaches onRefresh, which reloads the
            // first page of points.
            if (response.getCode() != ErrorCodes.CODE_CREATED) {
                if ("5".equals(operationType)) {
                    showToast("您的操作已失败。");
                } else {
                    showToast(invalidClickSuccessTip + "");
                }
                return;
            }
            if ("5".equals(operationType)) {
                showToast("您的操作已成功。请等待数据更新");
            } else {
                showToast(invalidClickSuccessTip + "");
            }
            onRefresh();
        }

        @Override
        public void onFinished() {
            // Closes the password dialog, if one was built, and the progress dialog opened by
            // switchControl.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            dismissProgressDialog();
        }

    }

    /**
     * Bound to one point per showPasswordDialog call. A blank password shows a toast and sends
     * nothing; otherwise switchControl runs with type "5".
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {

        MeasurePointVO point;

        public PasswordConfirmListener(MeasurePointVO point) {
            this.point = point;
        }

        @Override
        public void onConfirm(View view, String password) {
            if (StringUtils.isBlank(password)) {
                showToast("");
                return;
            }
            switchControl(point, password, "5");
        }

    }

}
