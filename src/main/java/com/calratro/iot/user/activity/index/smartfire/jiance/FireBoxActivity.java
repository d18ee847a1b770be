/*
 * Monitors one distribution box passed in the "extra_data" extra as a SwitchroomVO. onRefresh
 * starts two independent loads. StatisticCallback fetches a paged, name-filtered list of points
 * for the main list. ControlPartCallback fetches the module's control-part info, which fills the
 * two-column grid and records the point ids behind the five control buttons. A control button, or
 * the right-hand button of a row with type "0", opens a password dialog; a confirmed password goes
 * to switchControl, and a successful command calls onRefresh again. Each loader and the control
 * task reuses one callback and one manager, and ignores new requests while its previous one is
 * busy.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.FireBoxAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.FireBoxStaAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ControlPartVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StatisticVO;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.StatisticParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.text.MessageFormat;
import java.util.List;

/***
 *  配电箱监测
 */
public class FireBoxActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private EditText searchInput;
    private Button searchButton;
    private MonitorControlPasswordDialog passwordDialog;
    //    控制提交回调
    SwitchCallback switchCallback;
    private LinearLayout xiaoLayout, restartLayout, restorationLayout, ziLayout, duanLayout;
    //列表适配器
    FireBoxAdapter fireBoxAdapter;
    //    刷新布局
    ImprovedSwipeLayout swipeLayout;
    //列表信息
    private RecyclerView recyclerView;
    //    标识点的布局
    private RecyclerView stacRecyclerView;
    //    传递来的对象
    SwitchroomVO switchroom;
    /**
     * Separate managers let the list and the grid load on their own; each busy check only blocks
     * repeats of the same load.
     */
    private GenericManager<ResData> controlPartLoader;
    private GenericManager<ResData> statisticLoader;
    private ControlPartCallback controlPartCallback;
//    标识数据加载回调
    private StatisticCallback statisticCallback;
//    标识点的适配器
    private FireBoxStaAdapter staAdapter;
    //    切换状态调接口
    private QueryManager controlTask;

    //    点位id
    private String xiaoId = null;
    /**
     * Like xiaoId, these ids stay null until handleControlPart finds a matching code. They are
     * never reset, so a later response without a code keeps the id from an earlier one.
     */
    private String restartId = null;
    private String restorationId = null;
    private String ziId = null;
    private String duanId = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_box);
        // Binds the views and adapters that the first onRefresh in initData uses, so it has to
        // come first.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean forceSize) {
        super.setupToolbar(forceSize);
        searchInput = findViewById(R.id.etSearch);
        searchButton = findViewById(R.id.btnSearch);
        xiaoLayout = findViewById(R.id.llXiao);
        restartLayout = findViewById(R.id.llRestart);
        restorationLayout = findViewById(R.id.llRestoration);
        ziLayout = findViewById(R.id.llZi);
        duanLayout = findViewById(R.id.llDuan);

        xiaoLayout.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        restorationLayout.setOnClickListener(this);
        ziLayout.setOnClickListener(this);
        duanLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
//        列表
        recyclerView = this.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        fireBoxAdapter = new FireBoxAdapter(0);
        recyclerView.setAdapter(fireBoxAdapter);
//        加载更多的方法
        fireBoxAdapter.setOnLoadMoreListener(() -> {
            loadStatistics(LoadDataType.LOADMORE);
        }, recyclerView);
//        标识数据的点击事件
        fireBoxAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            StatisticVO statisticVO = (StatisticVO)adapter.getItem(position);

            switch (view.getId()) {

                case R.id.llName:{
                    //跳转到标记点详情
                    if(statisticVO == null) {
                        return;
                    }
                    Intent intent = new Intent(this, AssistMonitorActivity1.class);
                    intent.putExtra("extra_data", statisticVO);
                    startActivity(intent);
                }
                break;

                case R.id.ivState: {
                    //右侧按钮点击处理

                    if(statisticVO == null) {
                        return;
                    }
                    //点位类型 0：手动点位； 1：监测点位
                    if("0".equals(statisticVO.getType())) {
                            showPasswordDialog(statisticVO.getId(),"4");
                    } else {
                        //跳转到标记点详情

                        Intent intent = new Intent(this, FireBoxPoint.class);
                        intent.putExtra("extra_data", statisticVO);
                        startActivity(intent);
                    }
                }

                break;
                default:break;

            }

        });
//        标识点布局
        stacRecyclerView = this.findViewById(R.id.stacRec);
        staAdapter = new FireBoxStaAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stacRecyclerView.setLayoutManager(gridLayoutManager);
        stacRecyclerView.setAdapter(staAdapter);
    }
    private void initData() {
        setTitle("配电箱监测");
        // switchroom is read without a check, and both fetches later call switchroom.getId(), so
        // this screen needs the extra to be set.
        switchroom = (SwitchroomVO) getIntent().getSerializableExtra("extra_data");

        onRefresh();
    }

    //    点击事件
    @Override
    public void onClick(View v) {
        // Each control button sends its own type code with the id recorded by handleControlPart:
        // llXiao "3", llRestoration "4", llDuan "5", llZi "9", llRestart "15". The id is passed on
        // as it stands, which is null until a matching code has arrived. The search button reloads
        // from the first page using the current text.
        switch (v.getId()) {
            case R.id.btnSearch:
//                搜索列表
                loadStatistics(LoadDataType.REFRESH);
                break;
            case R.id.llDuan:
                showPasswordDialog(duanId,"5");
                break;
            case R.id.llRestart:
                showPasswordDialog(restartId,"15");
                break;
            case R.id.llRestoration:
                showPasswordDialog(restorationId,"4");
                break;
            case R.id.llXiao:
                showPasswordDialog(xiaoId,"3");
                break;
            case R.id.llZi:
                showPasswordDialog(ziId,"9");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Starts both loads; either one is skipped on its own if its previous request is still
        // running.
        loadStatistics(LoadDataType.REFRESH);

        loadControlParts();
    }
    /**
     * The busy check must stay before the setters, because statisticCallback is shared and
     * handleStatistics reads its loadType when the response arrives. LOADMORE asks for nextPage()
     * with getPageSize(). REFRESH goes back to getFirstPageIndex() with getLoadedCount() as the
     * size, and handleStatistics later tests against that same adapter value.
     */
    void loadStatistics(LoadDataType loadType) {
//        标识数据的加载逻辑操作
        if (statisticCallback == null) {
            statisticCallback = new StatisticCallback();
        } else if (statisticLoader != null && !statisticLoader.isIdle()) {
            return;
        }
        statisticCallback.setLoadType(loadType);
        if(loadType == LoadDataType.LOADMORE) {
            statisticCallback.setPage(fireBoxAdapter.nextPage());
            statisticCallback.setPageSize(fireBoxAdapter.getPageSize());
        } else {
            statisticCallback.setPage(fireBoxAdapter.getFirstPageIndex());
            statisticCallback.setPageSize(fireBoxAdapter.getLoadedCount());
        }

        if (statisticLoader == null) {
            statisticLoader = new GenericManager<>(statisticCallback);
        }
        statisticLoader.execute();

    }

    /**
     * Holds the type, page and size of the request in flight. fetchStatistics sends the page and
     * size, and handleStatistics uses loadType to choose between replacing and appending rows.
     */
    class StatisticCallback implements LoadCallback {
        //        标识刷新加载类型
        LoadDataType loadType;
        //        页码
        int page;
        //        页长
        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public void onResult(Object result) {
            handleStatistics((ResData) result);
        }

        @Override
        public Object load() {
            return fetchStatistics();
        }

        @Override
        public void onFinished() {
            // ControlPartCallback.onFinished does the same two things, so the spinner stops when
            // the first of the two loads finishes.
            fireBoxAdapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        /**
         * Sends the page size and page, the cached user's org id when there is one, the search
         * text, and the box's module id. On CODE_CREATED the data is parsed here into a
         * StatisticVO list and carried in a new ResData through setTransSparams, so
         * handleStatistics gets the list rather than raw text. Any other code is returned
         * unchanged.
         */
        public ResData fetchStatistics() {
            StatisticParams params = new StatisticParams(pageSize, page);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
//            带入表单数据的名称
            params.setName(searchInput.getText().toString());
            //配电箱模块ID
            params.setModuleId(switchroom.getId());
            ResData data = HttpUtil.getWithAuth(FireBoxActivity.this,
                    "https://iot.example/api/device_parts/electrical_safety/statistic", params.toString());
            if (data.getCode() == ErrorCodes.CODE_CREATED) {
                List<StatisticVO> statisticList =
                        parseJsonList(data.getData(), StatisticVO.class);
                ResData result = new ResData(data.getCode(), data.getMessage());

                result.setTransSparams(statisticList);
                return result;
            }
            return data;
        }

        public void handleStatistics(ResData response) {
//            传递过来的  标识数据类表  ResData
            if (response.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(response.getMessage());

                if (loadType == LoadDataType.REFRESH) {
                    fireBoxAdapter.setNewData(null);
                }
                fireBoxAdapter.loadMoreFail();
            } else {
//                通过Response 的 setTransSparams 的值 取出来
                List<StatisticVO> statisticList = (List<StatisticVO>) response.getTransSparams();
                // A non-empty list replaces the rows on refresh or is appended on load-more. An
                // empty or null list clears the rows on refresh and changes nothing on load-more.
                if (statisticList != null && statisticList.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {

                        fireBoxAdapter.setNewData(statisticList);
                    } else {
                        fireBoxAdapter.addData(statisticList);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        fireBoxAdapter.setNewData(null);
                    }
                }

                // A page shorter than the size requested marks the end. Example for load-more:
                // with a getPageSize() of 10 and 7 rows back, 10 > 7, so loadMoreEnd(true) is
                // called; exactly 10 rows calls loadMoreComplete and allows another page. A
                // refresh makes the same test against getLoadedCount(), and a null list always
                // ends.
                if(loadType == LoadDataType.REFRESH) {
                    if(statisticList == null || fireBoxAdapter.getLoadedCount() > statisticList.size()) {
                        fireBoxAdapter.loadMoreEnd(true);
                    } else {
                        fireBoxAdapter.loadMoreComplete();
                    }

                } else {
                    if(statisticList == null || fireBoxAdapter.getPageSize() > statisticList.size()) {
                        fireBoxAdapter.loadMoreEnd(true);
                    } else {
                        fireBoxAdapter.loadMoreComplete();
                    }
                }

            }
        }

    }


    /**
     * Same guard as loadStatistics: the callback is created on the first call, and the load is
     * skipped while the previous control-part request is busy.
     */
    private void loadControlParts() {
//        标识点数据加载逻辑
        if (controlPartCallback == null) {
            controlPartCallback = new ControlPartCallback();
        } else if (controlPartLoader != null && !controlPartLoader.isIdle()) {
            return;
        }
        if (controlPartLoader == null) {
            controlPartLoader = new GenericManager<>(controlPartCallback);
        }

        controlPartLoader.execute();
    }

    class ControlPartCallback implements LoadCallback {
        @Override
        public void onResult(Object result) {
            handleControlPart((ResData) result);
        }

        @Override
        public Object load() {
            return fetchControlPart();
        }

        @Override
        public void onFinished() {
            fireBoxAdapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        /**
         * Returns the response unparsed, and handleControlPart parses it. The module id goes in
         * the path; the org id, when known, goes in the params string.
         */
        public ResData fetchControlPart() {
            BaseParams params = new BaseParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            return HttpUtil.getWithAuth(FireBoxActivity.this,
                    MessageFormat.format("https://iot.example/api/comm_modules/module/control_part/info/{0}", switchroom.getId()), params.toString());
        }

        public void handleControlPart(ResData response) {
            if (response.getCode() == ErrorCodes.CODE_CREATED) {
                // An unparsable body yields null, so controlPartVO is checked before each use.
                ControlPartVO controlPartVO = parseJson(response.getData(), ControlPartVO.class);
//              直接赋值
                staAdapter.setNewData(controlPartVO != null ? controlPartVO.getStatistics() : null);
//              按点位类型记录控制点位ID
                if (controlPartVO!=null&&controlPartVO.getControl()!=null&&controlPartVO.getControl().size()>0){
                    // Walks every control entry: "40003" sets xiaoId, "40004" restartId, "40006"
                    // restorationId, "40005" ziId and "20300" duanId. Other codes are ignored, and
                    // a later entry with the same code overwrites an earlier id.
                    for (int i=0;i<controlPartVO.getControl().size();i++){
                        if ("40003".equals(controlPartVO.getControl().get(i).getPointTypeCode())){
                            xiaoId = controlPartVO.getControl().get(i).getId();

                        }else if ("40004".equals(controlPartVO.getControl().get(i).getPointTypeCode())){
                            restartId = controlPartVO.getControl().get(i).getId();

                        }else if ("40006".equals(controlPartVO.getControl().get(i).getPointTypeCode())){
                            restorationId = controlPartVO.getControl().get(i).getId();

                        }else if ("40005".equals(controlPartVO.getControl().get(i).getPointTypeCode())){
                            ziId = controlPartVO.getControl().get(i).getId();

                        }else if ("20300".equals(controlPartVO.getControl().get(i).getPointTypeCode())){
                            duanId = controlPartVO.getControl().get(i).getId();

                        }
                    }
                }

            } else {
                // On failure the grid and the recorded ids keep their previous values.
                showToast(response.getMessage());
            }
        }

    }
    //输入密码的点位信息
    final void showPasswordDialog(String pointId,String str) {
        // One dialog is reused. A dialog already showing is dismissed first, and the listener is
        // replaced each time, so a confirm always acts on the point and type of the latest click.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(this);
        } else if (passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog.setListener(new PasswordCallback(pointId,str));
        passwordDialog.show();
    }


    /**
     * Fixes the point id and control type when the dialog opens, so confirming uses the values
     * from the click that opened it.
     */
    class PasswordCallback implements MonitorControlPasswordDialog.PasswordListener {
//        点位id
        String pointId;
//        控制类型
        String typeCode;
        public PasswordCallback(String pointId,String typeCode) {
            this.pointId=pointId;
            this.typeCode=typeCode;
        }

        @Override
        public void onConfirm(View view, String message) {
            // A blank password shows a toast and sends nothing; the dialog is not dismissed here.
            if (StringUtils.isBlank(message)) {
                showToast("请输入密码");
                return;
            }
//            确定控制
            switchControl(pointId,message,typeCode);
        }
    }
    /**
     * While a control request is busy, a new confirmation returns without a message and leaves the
     * dialog open. The task is created once around switchCallback, and the progress shown here is
     * dismissed in SwitchCallback.onFinished. The request carries the org id when known, plus the
     * point id, the password and the type code.
     */
    private void switchControl(String id,String message,String typeCode) {
        if (switchCallback == null) {
            switchCallback = new SwitchCallback();
        } else if (controlTask != null && !controlTask.isIdle()) {
            return;
        }
        switchCallback.setControlType(typeCode);
        if (controlTask == null) {
            controlTask = new QueryManager(this, switchCallback);
        }
        updateProgress("正在提交···");

        //参数对象
        SwitchControlParams params = new SwitchControlParams();
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
//        点位id
        params.setPointId(id);
//        密码
        params.setPassWord(message);
//        类型
        params.setType(typeCode);
//        执行方法
        controlTask.query("https://iot.example/api/network_monitor/switch_control", params.toString());
    }
    class SwitchCallback implements TaskCallback {
        String controlType = "5";

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        @Override
        public void onResult(ResData response) {
            if (response.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(response.getMessage());
            } else {
                showToast("您的操作已成功。请等待数据更新");

                // A successful command reloads both the list and the grid through onRefresh.
                onRefresh();
            }
        }

        @Override
        public void onFinished() {
            // Closes the password dialog and the progress shown by switchControl.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
            dismissProgressDialog();
        }
    }


}
