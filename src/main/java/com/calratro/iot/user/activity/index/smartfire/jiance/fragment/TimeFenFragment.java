/*
 * Lists TimeFenVO records for one module, chosen from a popup of options, in a paged
 * pull-to-refresh RecyclerView with a name search. The view is inflated once and reused. The first
 * inflation loads the module options, and the chosen module's id and sid are sent with every list
 * request, together with the search text and the user's org id. Each server call is a LoadCallback
 * inner task run through a GenericManager. List and option loads reuse one task and skip a new
 * call while the last one is busy. Toggle, reissue and delete build a fresh task per call and then
 * refresh.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.OptionPopup;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.TimeFenAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.GatewayParams;
import com.calratro.iot.user.vo.params.TimeFenHeParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeFenFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private List<String> nameList = new ArrayList<>();
    private PollutionSourceVO pollutionSource;
    private View rootView;
    /**
     * Created on the first list load and then reused; its isIdle state is what stops overlapping
     * list loads.
     */
    private GenericManager<ResData> listRequest;
    private ListLoadTask listTask;

    private RecyclerView recyclerView;
    private TimeFenAdapter adapter;
    private View emptyView;
    /**
     * Holds only the last page received, not all rows shown by the adapter.
     */
    private List<TimeFenVO> timeFenList;
    private FloatingActionButton addButton;
    private ImprovedSwipeLayout swipeLayout;
    private EditText searchEdit;
    private Button searchButton;

    private GenericManager<ResData> toggleRequest;
    private ToggleStateTask toggleTask;

    TextView systemFormText;
    private OptionPopup popupMenu;
    /**
     * Options for the module popup, replaced as a whole by each successful options load.
     */
    private List<TimeFenVO> systemForms = new ArrayList<>();
    private GenericManager systemFormRequest;
    private SystemFormsTask systemFormTask;

    private ReissueTask reissueTask;
    private GenericManager<ResData> reissueRequest;
    private DeleteTask deleteTask;
    private GenericManager deleteRequest;
    /**
     * Module filter for list requests, read by ListLoadTask; it starts null and is first set from
     * the first option returned.
     */
    String moduleId = null;
    String moduleSid = null;

    /**
     * Inflation, view setup and the first data load happen only while rootView is null, so a
     * fragment whose view is recreated keeps its adapter, listeners and loaded rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_time_fen, container, false);
            initView();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    private void initView() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);

        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
        // Sets 10 dp margins on the left, right and bottom and none on top, converted to pixels
        // for the screen density.
        layoutParams.setMargins(DensityUtils.dpToPx(getActivity(), 10.0F), 0, DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 10.0F));
        swipeLayout.setLayoutParams(layoutParams);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TimeFenAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new TimeFenItemClickListener(this));

        addButton = (FloatingActionButton) rootView.findViewById(R.id.fabAdd);
        addButton.setOnClickListener(new TimeFenAddClickListener(this));

        systemFormText = (TextView) rootView.findViewById(R.id.tvSystemForm);
        systemFormText.setOnClickListener(this);

        searchEdit = (EditText) rootView.findViewById(R.id.etSearch);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(this);

        // This registers once per instance, because initView runs only on first inflation. It
        // is unregistered in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        // The fragment must have arguments set, because getArguments returns null otherwise and
        // this call would throw. The pollution source inside them is optional.
        if (getArguments().containsKey("extra_navtype")){
            pollutionSource = (PollutionSourceVO) getArguments().getSerializable("extra_navtype");
        }
        // Only the options are requested here. The list itself is first loaded from
        // onSystemFormsResult once a module is known, or by the refresh event.
        loadSystemForms();
    }

    private void showPopup(View v) {
        // The popup is built once with the systemForms list that exists at that moment. Later,
        // onSystemFormsResult replaces systemForms with a new list and discards the popup so it is rebuilt.
        if (popupMenu == null) {
            popupMenu = new OptionPopup(getContext(), systemForms, v);
        }
        // A new listener bound to this fragment is set each time the popup is shown.
        popupMenu.setCallback(new TimeFenSelectListener(this));
        popupMenu.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSearch:
                // A search starts again from the refresh page, so its results replace the rows
                // instead of being appended.
                loadData(LoadDataType.REFRESH);
                break;
            case R.id.tvSystemForm:
                showPopup(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Because the subscription is sticky, an event_refrsh posted before registration is delivered
     * once register runs in initView, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue nv) {
        if ("event_refrsh".equals(nv.key)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    private void loadData(LoadDataType type) {
        // The first call builds the task. Later calls return early while the previous list request
        // is still running, so a second refresh during a load is dropped, not queued.
        if (null == listTask) {
            listTask = new ListLoadTask();
        } else if (null != listRequest && !listRequest.isIdle()) {
            return;
        }
        // Paging comes from the adapter. LOADMORE asks for the next page at the load-more size;
        // any other type restarts at the refresh page with the refresh size.
        listTask.setLoadType(type);
        if (type == LoadDataType.LOADMORE) {
            listTask.setPage(adapter.getNextPage());
            listTask.setPageSize(adapter.getLoadMorePageSize());
        } else {
            listTask.setPage(adapter.getRefreshPage());
            listTask.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager wraps the single listTask, so setting that task's fields above is how each
        // new request gets its parameters.
        if (null == listRequest)
            listRequest = new GenericManager<>(listTask);
        listRequest.execute();
    }

    /**
     * Unlike loadData, there is no busy check here: each call builds a new task and manager to
     * flip the item's validFlag.
     */
    void openControl(TimeFenVO vo) {

            toggleTask = new ToggleStateTask();
            toggleTask.setVo(vo);
            toggleRequest = new GenericManager<>(toggleTask);
            toggleRequest.execute();
    }

    /**
     * Builds a new DeleteTask and manager for each call, with no busy check.
     */
    void deleteTask(TimeFenVO vo) {

        deleteTask = new DeleteTask();
        deleteTask.setVo(vo);
        deleteRequest = new GenericManager<>(deleteTask);
        deleteRequest.execute();
    }

    /**
     * Follows the same reuse and busy-check pattern as loadData, without paging parameters.
     */
    private void loadSystemForms(){

        if(null == systemFormTask)
            systemFormTask = new SystemFormsTask();
        else if(null != systemFormRequest && !systemFormRequest.isIdle()){
            return ;
        }
        if(null == systemFormRequest)
            systemFormRequest=new GenericManager(systemFormTask);
        systemFormRequest.execute();
    }

    /**
     * Runs a new ReissueTask for the item; when its result arrives, the list is refreshed.
     */
    void closeControl(TimeFenVO vo) {

        reissueTask = new ReissueTask();
        reissueTask.setVo(vo);
        reissueRequest = new GenericManager<>(reissueTask);
        reissueRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Holds the parameters for the next list request, which loadData sets before each execute.
     * load2 sends the request, onResult applies the returned page to the adapter, and onFinished
     * resets the refresh and load-more state.
     */
    class ListLoadTask implements LoadCallback {

        LoadDataType loadType;
        int page;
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

        public ResData requestList() {
            TimeFenHeParams params = new TimeFenHeParams(page, pageSize);
            params.setType("1");


            // The org filter is added only when a user is cached and has an org id; otherwise it
            // is left unset.
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(null != userVO) {
                if(null != userVO.getOrgId()) {
                    params.setOrgId(userVO.getOrgId()+"");
                }
            }
            params.setModuleId(moduleId);
            // The search box is read when the request is built, so an empty box sends an empty
            // name.
            params.setName(searchEdit.getText().toString());
            params.setModuleSid(moduleSid);
            return HttpUtil.getWithAuth(getActivity(), "https://iot.example/api/air_switch_operation", params.toString());
        }

        public void onListResult(ResData result) {
            // Any code other than CODE_CREATED counts as a failure. A refresh then clears the
            // rows, and load-more is marked failed for both load types.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }

            // A null or empty parse result takes the else branch below.
            timeFenList = parseObjectList(result.getData(), TimeFenVO.class);
            if (timeFenList != null && timeFenList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(timeFenList);
                } else {
                    adapter.addData(timeFenList);
                }
            } else {
                // An empty load-more page leaves the existing rows and the empty view as they are.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // 加载更多，刷新均已完成，启用上拉加载更多
            if (loadType == LoadDataType.REFRESH) {
                // A full page means more rows may exist. Example: with a refresh size of 10, a
                // page of 10 rows keeps load-more open, while 7 rows or a null list ends it.
                if (timeFenList != null && adapter.getRefreshPageSize() <= timeFenList.size()) { // 可能存在下一页数据
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true); // 不存在下一页数据，且停用加载更多功能
                }
            } else {
                // The same rule, measured against the load-more page size.
                if (timeFenList != null && adapter.getLoadMorePageSize() <= timeFenList.size()) { // 可能存在下一页数据
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true); // 不存在下一页数据，且停用加载更多功能
                }
            }
        }

        @Override
        public Object load2() {
            return requestList();
        }

        @Override
        public void onResult(Object object) {
            onListResult((ResData) object);
        }

        @Override
        public void onFinished() {
            // Re-enables load-more and stops the pull-to-refresh spinner after a list load.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
    }

    class ToggleStateTask implements LoadCallback {
        TimeFenVO vo;

        public void setVo(TimeFenVO vo) {
            this.vo = vo;
        }

        public ResData requestToggle() {
            AirTimingTasksVO params = new AirTimingTasksVO();
            params.setId(vo.getId());
            // Sends the opposite flag: "1" becomes "0", and any other value, including null,
            // becomes "1".
            if("1".equals(vo.getValidFlag())) {
                params.setValidFlag("0");
            }else {
                params.setValidFlag("1");
            }
            return HttpUtil.putWithAuth(getContext(), "https://iot.example/api/air_switch_operation/update_state", params.toString());
        }

        public void onToggleResult(ResData result) {

            // The server message is shown whatever the outcome. The refresh that follows does
            // nothing if a list load is still running, because of loadData's busy check.
            showToast(result.getMessage());
            loadData(LoadDataType.REFRESH);
        }

        @Override
        public Object load2() {
            return requestToggle();
        }

        @Override
        public void onResult(Object object) {
            onToggleResult((ResData) object);
        }

        @Override
        public void onFinished() {

        }
    }

    class DeleteTask implements LoadCallback {
        TimeFenVO vo;

        public void setVo(TimeFenVO vo) {
            this.vo = vo;
        }

        public ResData requestDelete() {
            AirTimingTasksVO params = new AirTimingTasksVO();
            if(null != vo && null != vo.getDeviceList() && vo.getDeviceList().size()>0) {
                params.setModuleSid(vo.getDeviceList().get(0).getModuleSid());
            }
            HttpUtil httpUtil = new HttpUtil();
            // The id is turned into a String before formatting so that MessageFormat inserts it as
            // plain text; a numeric 12345 would otherwise come out as "12,345".
            return httpUtil.deleteWithAuth(getContext(), MessageFormat.format("https://iot.example/api/air_switch_operation/{0}", "" + vo.getId()), null);
        }

        public void onDeleteResult(ResData result) {

            // A null result counts as a failure. On success, the swipe layout's refresh indicator
            // is shown and loadData is not called here.
            if (result != null && result.getCode() == ErrorCodes.CODE_CREATED) {
                showToast("\u5220\u9664\u6210\u529f");
                swipeLayout.showRefreshIndicator();
            } else {
                showToast("\u5220\u9664\u5931\u8d25");
            }
        }

        @Override
        public Object load2() {
            return requestDelete();
        }

        @Override
        public void onResult(Object object) {
            onDeleteResult((ResData) object);
        }

        @Override
        public void onFinished() {

        }
    }

    class SystemFormsTask implements LoadCallback {

        public ResData requestSystemForms() {
            // Asks for a single page of up to 5000 options; this list has no load-more.
            GatewayParams params = new GatewayParams(1,5000);
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if(null != userVO) {
                if(null != userVO.getOrgId()) {
                    params.setOrgId(userVO.getOrgId()+"");
                }
            }
            ResData resData = HttpUtil.getWithAuth(getContext(), "https://iot.example/api/air_switch_operation/common",params.toString());
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                return  resData;
            }
            return resData;
        }
        @Override
        public Object load2() {
            return requestSystemForms();
        }

        public void onSystemFormsResult(ResData data) {
            // On failure, the previous options, popup and module selection stay as they were.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            systemForms = parseObjectList(data.getData(), TimeFenVO.class);
            popupMenu = null;
            // Only a non-empty result selects the first option and starts the list load. An empty
            // one keeps moduleId and moduleSid unchanged and loads no list.
            if(null != systemForms && systemForms.size() >0 ) {
                systemFormText.setText(systemForms.get(0).getName());
                moduleId = systemForms.get(0).getId();
                moduleSid = systemForms.get(0).getSid();
                onRefresh();
            }
        }

        @Override
        public void onResult(Object object) {
            onSystemFormsResult((ResData) object);
        }

        @Override
        public void onFinished() {

        }
    }

    class ReissueTask implements LoadCallback {
        TimeFenVO vo;

        public void setVo(TimeFenVO vo) {
            this.vo = vo;
        }

        public ResData requestReissue() {

            // Uses the same id-to-text step as the delete path, and sends no request body.
            return HttpUtil.putWithAuth(getContext(), MessageFormat.format("https://iot.example/api/air_switch_operation/reissue/{0}", "" + vo.getId()),null);
        }

        public void onReissueResult(ResData result) {

            // As with toggling, the server message is shown whatever the outcome, and then a
            // refresh is requested.
            showToast(result.getMessage());
            loadData(LoadDataType.REFRESH);
        }

        @Override
        public Object load2() {
            return requestReissue();
        }

        @Override
        public void onResult(Object object) {
            onReissueResult((ResData) object);
        }

        @Override
        public void onFinished() {

        }
    }
}
