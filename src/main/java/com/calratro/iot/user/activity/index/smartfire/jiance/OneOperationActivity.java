/*
 * Runs a screen that applies 分/合 switching to a module's switch points, in one batch or one point
 * at a time. onCreate starts loadModules, whose CatalogLoadCallback fills popMenuList and then
 * calls onRefresh. onRefresh runs loadSwitchList, and ListLoadCallback passes the parsed points to
 * the adapter. The two image buttons open a password dialog that sends a batch request for the
 * module at currentIndex. The point dialog sends a toggle for one point. Each query kind keeps one
 * reusable QueryManager and drops new calls while it is busy; the batch task reloads the list when
 * it finishes, and a single toggle reloads it only on success.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.OneOperationAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ListOperationVo;
import com.calratro.iot.user.vo.OneOperationVo;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.OneOperationParams;
import com.calratro.iot.user.vo.params.OneOperationParams1;
import com.calratro.iot.user.vo.params.OperationParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh and click listener; the inner classes read and write its fields
 * directly, so they share the module list, selected index and dialogs.
 */
public class OneOperationActivity extends BaseCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    private ImprovedSwipeLayout swipeLayout;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private RecyclerView recyclerView;
    private OneOperationAdapter adapter;

    private ImageView fenImage;
    private ImageView heImage;

    TextView systemFormText;

    /**
     * Index into popMenuList of the selected module; loadSwitchList and requestBathSwitch both
     * call popMenuList.get(currentIndex), so it must stay below popMenuList.size().
     */
    int currentIndex=0;
    /**
     * Modules appended in server order by CatalogLoadCallback; while it is empty the batch buttons
     * do nothing and the list query carries no module id.
     */
    private List<PopMenuVO> popMenuList = new ArrayList<>();
    private PopMenuWindow popMenu;

    /**
     * loadDataTask carries the module request and switchCatalogTask carries the point-list
     * request; each is created on first use with its callback and then reused.
     */
    private QueryManager loadDataTask;
    private QueryManager switchCatalogTask;
    private ListLoadCallback listCallback;
    private CatalogLoadCallback catalogCallback;

    /**
     * Both are rebuilt on every batch send, so they only refer to the most recent batch request.
     */
    private  BathSwitchTask  bathTaskParam;
    private GenericManager bathTask ;
    /**
     * passwordDialog is recreated on each batch click, while operationDialog is created once and
     * reused for every single-point toggle.
     */
    private MonitorControlPasswordDialog passwordDialog;
    private MonitorControlPasswordDialog operationDialog;
    private QueryManager switchControlTask;

    private SwitchControlCallback switchCallback;

    private String selectedValue = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar must run before initData, because it binds the views and adapter
        // that the catalog load and its follow-up list load write into.
        setContentView(R.layout.activity_one_operation);
        setupToolbar(true);

        initData();
    }

    // 初始化刷新，及列表控件
    @Override
    protected void setupToolbar(boolean backButtonEnabled) {
        super.setupToolbar(backButtonEnabled);

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        // A pull gesture calls onRefresh, which reloads only the point list, not the module list.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(false);
        loadMoreHelper.a(new OneOperationRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);

        adapter = new OneOperationAdapter();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        systemFormText = (TextView) findViewById(R.id.tvSystemForm);

        fenImage =(ImageView)findViewById(R.id.img_fen);
        heImage =(ImageView)findViewById(R.id.img_he);

        systemFormText.setOnClickListener(this);
        fenImage.setOnClickListener(this);
        heImage.setOnClickListener(this);

        // Item taps inside rows are forwarded to a listener holding this activity, which can open
        // the point dialog through showOperationConfirm.
        adapter.setOnItemChildClickListener(new OneOperationChildClickListener(this));

    }

    private void initData() {
        setTitle("一键操作");
        // Only the module load starts here; the point list follows from
        // CatalogLoadCallback.onFinished.
        loadModules();
    }

    @Override
    public void onRefresh() {
        loadSwitchList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSystemForm:
                showPopMenu(v);
                break;
            case R.id.img_fen:
                // The string is kept as the batch operation value and is later turned into an int
                // with Integer.parseInt, so only "0" and "1" reach the request.
                showSwitchPasswordDialog("0");
                break;
            case R.id.img_he:
                showSwitchPasswordDialog("1");
                break;
            default:
                break;
        }
    }

    private void showPopMenu(View view) {
        // The popup is built once, anchored to the view from the first click, and keeps a
        // reference to popMenuList; a fresh item listener is attached before each show.
        if (popMenu == null) {
            popMenu = new PopMenuWindow(this, popMenuList, view);
        }
        popMenu.setOnMenuItemClickListener(new OneOperationMenuListener(this));

        popMenu.show();
    }


    private void loadSwitchList() {
        // The first call creates the callback and skips the busy check; later calls return at once
        // while a list query is running, so overlapping refreshes are dropped rather than queued.
        if (null == listCallback) {
            listCallback = new ListLoadCallback();
        } else {
            //检查是否在加载中...
            if (null != switchCatalogTask && !switchCatalogTask.isIdle()) {
                return;
            }
        }
        if (null == switchCatalogTask) {
            switchCatalogTask = new QueryManager(this, listCallback);
        }

        OneOperationParams1 params = new OneOperationParams1();

        // A single page of up to 1000 rows is requested; there is no paging.
        params.setCurrentPage("1");
        params.setPageSize("1000");
        // Before modules arrive the query is sent without a module id.
        if (popMenuList.size() > 0) {
            params.setModuleId(popMenuList.get(currentIndex).getId());
        }
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The org id is added only when a cached user with an org exists; otherwise the field is
        // left unset.
        if(user!=null && user.getOrgId()!= null) {
            params.setOrgId(user.getOrgId().toString());
        }

        String uri = "https://server.example/odaw/air_switch_gateway";
        uri += "/switch_catalogs";
        switchCatalogTask.query(uri, params.toString());

    }


    private void loadModules() {
        // The same drop-while-busy guard as loadSwitchList, applied to the module request.
        if (null == catalogCallback) {
            catalogCallback = new CatalogLoadCallback();
        } else {
            //检查是否在加载中...
            if (null != loadDataTask && !loadDataTask.isIdle()) {
                return;
            }
        }

        if (null == loadDataTask) {
            loadDataTask = new QueryManager(this, catalogCallback);
        }
        OneOperationParams params = new OneOperationParams();

        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if(user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setComMouldCode("4");
        params.setCurrentPage("1");
        params.setPageSize("1000");
        // Page fields are sent as strings: page "1", size "1000", start "0".
        params.setPageStart("0");
        String uri = "https://server.example/odaw/control/gateway";
        loadDataTask.query(uri, params.toString());
    }

    /**
     * 分或合
     * @param type
     */
    private void showSwitchPasswordDialog(String type) {
        // Returning here also keeps requestBathSwitch from calling get(currentIndex) on an empty
        // list.
        if (popMenuList.isEmpty()) {
            return;
        }
        // The field points to the newest dialog, so BathSwitchTask.onFinished dismisses that one.
        passwordDialog = new MonitorControlPasswordDialog(this);
        passwordDialog.setListener(new PasswordListener(type));
        passwordDialog.show();
    }

    /**
     * @param password
     *            监控控制密码
     * @param operationValue
     *            分合操作值
     */
    private void sendBathSwitch(String password, String operationValue) {
        // Unlike the query methods, this path has no idle check; each confirm builds a new task
        // and manager and runs it.
        bathTaskParam = new  BathSwitchTask();
        bathTaskParam .setOperationValue(operationValue);
        bathTaskParam .setPassword(password);
        bathTask = new GenericManager<>(bathTaskParam);
        bathTask.execute();
    }


    /**
     * 一键操作控制
     *
     * @param operation
     *            当前点设备数据
     */
    void showOperationConfirm(ListOperationVo operation) {
        // Reusing one dialog and swapping its listener means a confirm always acts on the most
        // recently tapped point.
        if (null == operationDialog) {
            operationDialog = new MonitorControlPasswordDialog(this);
        } else if (operationDialog.isShowing()) {
            operationDialog.dismiss();
        }

        operationDialog.setListener(new ListOperationPasswordListener(operation));
        operationDialog.show();

    }

    /**
     * @param password
     *            监控控制密码
     * @param operation
     *            设备数据
     */
    private void sendSwitchControl(ListOperationVo operation, String password, String type) {
        // A busy control query makes this return silently, before any progress indicator is shown.
        if (null == switchCallback) {
            switchCallback = new SwitchControlCallback();
        } else {
            //检查是否在加载中...
            if (null != switchControlTask && !switchControlTask.isIdle()) {
                return;
            }
        }
        // The callback is shared, so its type is set before the query so that onResult picks the
        // matching toast text.
        switchCallback.setOperationType(type);

        if (null == switchControlTask) {
            switchControlTask = new QueryManager(this, switchCallback);
        }
        // SwitchControlCallback.onFinished hides this indicator.
        showProgress("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if(user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setPointId(operation.getPointId());
        // Sends the opposite of the current value: "0" becomes "1"; any other value, including
        // null, becomes "0". For example, a point reading "1" is sent "0".
        if (TextUtils.equals(operation.getPointValue(), "0")) {
            params.setPointValue("1");
        }else{
            params.setPointValue("0");
        }

        params.setPassWord(password);
        params.setType(type);
        String uri = "https://server.example/odaw/measure_points";

        uri += "/switch_control";

        switchControlTask.query(uri, params.toString());
    }


    /**
     * 批量分合操作的密码监听器
     */
    class PasswordListener implements MonitorControlPasswordDialog.PasswordListener {

        /**
         * Holds "0" or "1" from onClick, passed through to sendBathSwitch.
         */
        String type;

        public PasswordListener(String type) {
            this.type = type;
        }

        @Override
        public void onConfirm(View controls, String password) {
            // A blank or whitespace-only password only shows a toast; nothing is sent.
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            sendBathSwitch(password, type);
        }
    }



    /**
     * Acts as the LoadCallback for GenericManager: load() performs the request and returns the
     * ResData that onResult shows, using the password and operation value set before execute.
     */
    class BathSwitchTask implements LoadCallback {

        String password;
        String operationValue;

        @Override
        public void onResult(Object result) {
            showMessage((ResData) result);
        }

        @Override
        public Object load() {
            return requestBathSwitch();
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setOperationValue(String operationValue) {
            this.operationValue = operationValue;
        }

        /**
         * Builds the batch body from the cached org, the encrypted password and the selected
         * module's sid, numeric id and operation value, with a fixed type of 3, then sends it as
         * an authenticated PUT. The module id is parsed only when not blank; for example, id "12"
         * becomes 12. A non-numeric id would make Integer.parseInt throw NumberFormatException.
         */
        public ResData requestBathSwitch() {
            OperationParams params = new OperationParams();

            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setPassWord(CryptoUtil.encrypt(password));
            params.setModuleSid(popMenuList.get(currentIndex).getSid());
            if(StringUtils.isNotBlank(popMenuList.get(currentIndex).getId())){
                int id = Integer.parseInt(popMenuList.get(currentIndex).getId());
                params.setModuleId(id);
            }

            params.setOperval(Integer.parseInt(operationValue));
            params.setType(3);
            String uri = "https://server.example/odaw/air_switch_operation";
            uri += "/bath_switch";
            return HttpUtil.putWithAuth(OneOperationActivity.this, uri,
                    params.toString());
        }

        public void showMessage(ResData rd) {
            showToast(rd.getMessage());
        }

        /**
         * Closes the batch dialog and reloads the point list; the reload happens whether or not
         * the operation succeeded.
         */
        @Override
        public void onFinished() {
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            onRefresh();
            dismissProgressDialog();
        }
    }


    /**
     * 单个开关操作的密码监听器
     */
    class ListOperationPasswordListener implements MonitorControlPasswordDialog.PasswordListener {
        ListOperationVo operation;

        public ListOperationPasswordListener(ListOperationVo operation) {
            this.operation = operation;
        }

        @Override
        public void onConfirm(View controls, String password) {
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }
            // Single-point toggles always use type "5", which makes SwitchControlCallback use its
            // generic success and failure messages.
            sendSwitchControl(operation, password, "5");
        }
    }



    class SwitchControlCallback implements TaskCallback {
        /**
         * Defaults to "5"; sendSwitchControl overwrites it before each query.
         */
        String operationType = "5";

        public SwitchControlCallback() {
        }

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        @Override
        public void onResult(ResData rd) {
            // Types "3", "4" and "9" get a label prefix for the toast; any other type gets an
            // empty prefix.
            String tips = "";
            if ("3".equals(operationType)) {
                tips = "消音";
            } else if ("4".equals(operationType)) {
                tips = "复位";
            } else if ("9".equals(operationType)) {
                tips = "自检";
            }
            // Only CODE_CREATED counts as success; on failure the method returns before onRefresh,
            // so the list keeps its old values.
            if (rd.getCode() != ErrorCodes.CODE_CREATED) {
                if ("5".equals(operationType)) {
                    showToast("您的操作已失败。");
                } else {
                    showToast(tips + "下发失败！");
                }
                return;
            }

            if ("5".equals(operationType)) {
                showToast("您的操作已成功。请等待数据更新");
            } else {
                showToast(tips + "下发成功！");
            }

            onRefresh();
        }

        @Override
        public void onFinished() {
            // Closes the point dialog and the progress indicator from sendSwitchControl.
            if (null != operationDialog) {
                operationDialog.dismiss();
            }
            dismissProgressDialog();
        }
    }


    class ListLoadCallback implements TaskCallback {
        LoadDataType loadType;

        public ListLoadCallback() {
        }

        @Override
        public void onResult(ResData result) {
            // On any code other than CODE_CREATED, the server message is shown and the current
            // list stays as it is.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            //数据
            List<ListOperationVo> microList = parseJsonList(result.getData(), ListOperationVo.class);
            // An empty result clears the list.
            if (null != microList) {
                adapter.setNewData(microList);
            }

        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
        }
    }


    class CatalogLoadCallback implements TaskCallback {
        LoadDataType loadType;

        public CatalogLoadCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData result) {
            // On failure popMenuList stays empty, but onFinished still runs the list load, which
            // then has no module id.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }

            // Each module becomes a menu entry with its id, name and sid. For example, a response
            // [A, B] appends A then B, and the label shows A.
            List<OneOperationVo> typeRootList = parseJsonList(result.getData(), OneOperationVo.class);

            if (typeRootList.size() > 0 && typeRootList != null) {
                for (int i = 0; i < typeRootList.size(); i++) {
                    PopMenuVO popMenu = new PopMenuVO();
                    popMenu.setId(typeRootList.get(i).getId());
                    popMenu.setName(typeRootList.get(i).getName());
                    popMenu.setSid(typeRootList.get(i).getSid());
                    popMenuList.add(popMenu);
                }

                // Shows the first module, matching the initial currentIndex of 0.
                systemFormText.setText(typeRootList.get(0).getName());


            }
        }

        @Override
        public void onFinished() {
            // Chains the point-list load after the module load, so the list query can use the
            // first module's id when one arrived.
            onRefresh();
        }
    }
}
