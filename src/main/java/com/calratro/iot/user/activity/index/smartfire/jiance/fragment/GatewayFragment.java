/*
 * Shows the gateway devices of one switch room. The screen has a header with incoming-line,
 * distribution-circuit and total counts, plus a paged RecyclerView list with pull-to-refresh,
 * load-more and a name search. initData reads the room from the fragment arguments, and it must be
 * set before any load because both fetch methods read its org id, id and important-part type.
 * onRefresh starts two independent loads, each with its own GenericManager and callback kept
 * across calls. PlaceHeadCallback fills the header. DeviceListCallback fetches a page, adds extra
 * control entries, updates the adapter and keeps popMenuList in step with the rows.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.GatewayAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.GatewayListVO;
import com.calratro.iot.user.vo.GatewayVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DefeneParams;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class GatewayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    ImprovedSwipeLayout swipeLayout;
    private View rootView;
    private RecyclerView recyclerView;
    GatewayAdapter adapter;
    private TextView totalNameView, totalCountView;
    private TextView incomingNameView, incomingCountView;
    private TextView distributionNameView, distributionCountView;
    private SearchEditText searchEdit;
    private GenericManager<ResData> deviceLoader;
    private DeviceListCallback deviceListCallback;
    private PlaceHeadCallback placeHeadCallback;
    private GenericManager placeHeadLoader;
    private List<PopMenuVO> popMenuList = new ArrayList<>();
    SwitchroomVO switchroom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded only once. Later calls hand back the cached view, so the
        // list and header keep their data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_gateway, container, false);
            initView();
            initData();
        }
        //因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入到Activity中
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        totalNameView = rootView.findViewById(R.id.name);
        totalCountView = rootView.findViewById(R.id.tvCount);
        incomingNameView = rootView.findViewById(R.id.name1);
        incomingCountView = rootView.findViewById(R.id.tvCount1);
        distributionNameView = rootView.findViewById(R.id.name2);
        distributionCountView = rootView.findViewById(R.id.tvCount2);
        searchEdit = rootView.findViewById(R.id.edtSearch);
        searchEdit.setOnSearchClickListener(new GatewaySearchListener(this));
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setBackgroundResource(R.drawable.bg_rc_radius8_white);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GatewayAdapter(0, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new GatewayLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new GatewayItemChildClickListener(this));
    }

    /**
     * 初始化数据加载
     */
    private void initData() {
        Bundle args = getArguments();
        // switchroom stays null when this key is absent, and fetchDevices and fetchPlaceHead both
        // dereference it, so the fragment needs this argument.
        if (args.containsKey("extra_data")) {
            this.switchroom = (SwitchroomVO) args.getSerializable("extra_data");
        }
        //下拉刷新
        onRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The header and the list reload separately. Each is skipped on its own if its previous
        // load is still running.
        loadHeaderStatistics();
        loadDevices(LoadDataType.REFRESH);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 加载设备列表
     */
    void loadDevices(LoadDataType loadType) {
        // The first call only creates the callback. On later calls a busy loader drops the new
        // request, so a load-more during a refresh cannot change the load type or page values the
        // running fetch depends on.
        if (deviceListCallback == null) {
            deviceListCallback = new DeviceListCallback();
        } else if (deviceLoader != null && deviceLoader.isIdle() == false) {
            return;
        }
        deviceListCallback.setLoadType(loadType);
        // A load-more asks for nextPage() at the normal page size. A refresh restarts at the first
        // page index with a size of getLoadedCount(); if that returns 30, one request for 30 rows
        // is sent.
        if (loadType == LoadDataType.LOADMORE) {
            deviceListCallback.setPageNum(adapter.nextPage());
            deviceListCallback.setPageSize(adapter.getPageSize());
        } else {
            deviceListCallback.setPageNum(adapter.getFirstPageIndex());
            deviceListCallback.setPageSize(adapter.getLoadedCount());
        }
        // The loader is built once around the shared callback. fetchDevices reads the page fields
        // from the callback itself, so the values set above are what each execute uses.
        if (deviceLoader == null) {
            deviceLoader = new GenericManager<ResData>(deviceListCallback);
        }
        deviceLoader.execute();
    }

    /**
     * 加载头部统计数据
     */
    private void loadHeaderStatistics() {
        if (placeHeadCallback == null) {
            placeHeadCallback = new PlaceHeadCallback();
        } else if (placeHeadLoader != null && placeHeadLoader.isIdle() == false) {
            return;
        }
        if (placeHeadLoader == null) {
            placeHeadLoader = new GenericManager<ResData>(placeHeadCallback);
        }
        placeHeadLoader.execute();
    }

    /**
     * 加载数据的回调处理对象</p>
     * 重写onResult()方法获取数据
     * fetchDevices()方法加载数据
     * showDevices()方法显示数据
     */
    class DeviceListCallback implements LoadCallback {

        LoadDataType loadType;
        int pageNum;
        int pageSize;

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
        public void onResult(Object result) {
            showDevices((ResData) result);
        }

        @Override
        public void onFinished() {
            // When a device load ends, load-more is enabled again and the pull-to-refresh spinner
            // is stopped.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }

        @Override
        public Object load2() {
            return fetchDevices();
        }

        /**
         * 下拉刷新或加载更多处理逻辑
         */
        public ResData fetchDevices() {
            // The query combines the current page fields, the switch room and the search box text,
            // so the name filter applies to both refresh and load-more.
            ElecParams params = new ElecParams(pageNum, pageSize);
            params.setOrgId(switchroom.getOrgId());
            params.setImpPartId(switchroom.getId());
            // The part type is held as a string but sent here as a long, and only when it is not
            // blank. The header request passes the same string unchanged.
            if (StringUtils.isNotBlank(switchroom.getImportantPartType())) {
                params.setImportantPartType(Long.parseLong(switchroom.getImportantPartType()));
            }
            params.setName(searchEdit.getText().toString());
            ResData res = HttpUtil.getWithAuth(getActivity(), "https://iot.example/service/switch_box/device_list", params.toString());
            // On a failed code the server response is returned as is. On success a new ResData
            // carries the same code and message plus the parsed list as trans-params, which is
            // where showDevices reads the rows from.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            List<GatewayListVO> list = parseObjectList(res.getData(), GatewayListVO.class);
            ResData resData = new ResData(res.getCode(), res.getMessage());
            resData.setTransSparams(list);
            return resData;
        }

        /**
         * 处理刷新后的返回数据
         */
        public void showDevices(ResData result) {
            int code = result.getCode();
            // A failure shows the server message. A failed refresh also empties the list, and in
            // both cases the adapter is told the load-more failed.
            if (code != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
            } else {
                List<GatewayListVO> objArray = result.getTransSparams();
                if (objArray != null && objArray.size() > 0) {
                    // Extra control entries are added only to devices whose control list is
                    // non-null and non-empty. Devices with deviceType "1" get two entries with key
                    // and value "110" and "120"; every other device gets only the "120" entry.
                    for (int j = 0; j < objArray.size(); j++) {
                        if (objArray.get(j).getControl() != null && objArray.get(j).getControl().size() > 0) {
                            if ("1".equals(objArray.get(j).getDeviceType())) {
                                GatewayListVO.ControlBean uactv = new GatewayListVO.ControlBean();
                                uactv.setKey("110");
                                uactv.setValue("110");
                                GatewayListVO.ControlBean pactv = new GatewayListVO.ControlBean();
                                pactv.setKey("120");
                                pactv.setValue("120");
                                objArray.get(j).getControl().add(uactv);
                                objArray.get(j).getControl().add(pactv);
                            } else {
                                GatewayListVO.ControlBean pactv = new GatewayListVO.ControlBean();
                                pactv.setKey("120");
                                pactv.setValue("120");
                                objArray.get(j).getControl().add(pactv);
                            }
                        }
                    }

                    // popMenuList mirrors the adapter rows in the same order. A refresh clears and
                    // rebuilds it, a load-more appends to it, and the full list is handed to the
                    // adapter each time.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(objArray);
                        popMenuList.clear();
                        for (int i = 0; i < objArray.size(); i++) {
                            popMenuList.add(new PopMenuVO(objArray.get(i).getDeviceName(), objArray.get(i).getDeviceId(), false, objArray.get(i).getModelSid(), objArray.get(i).getNum(), objArray.get(i).getProductNum(), objArray.get(i).getState()));
                        }
                        adapter.setPopMenus(popMenuList);
                    } else {
                        adapter.addData(objArray);
                        for (int i = 0; i < objArray.size(); i++) {
                            popMenuList.add(new PopMenuVO(objArray.get(i).getDeviceName(), objArray.get(i).getDeviceId(), false, objArray.get(i).getModelSid(), objArray.get(i).getNum(), objArray.get(i).getProductNum(), objArray.get(i).getState()));
                        }
                        adapter.setPopMenus(popMenuList);
                    }
                } else {
                    // An empty or null result clears the list only on refresh. On load-more the
                    // existing rows stay.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                    }
                }
                // A full result means more may follow, so loadMoreComplete is called; a short or
                // null one ends paging with loadMoreEnd(true). For a load-more with page size 10,
                // 10 rows keep paging open and 7 end it. A refresh compares against
                // getLoadedCount() instead.
                if (loadType == LoadDataType.REFRESH) {
                    if (objArray != null && adapter.getLoadedCount() <= objArray.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    if (objArray != null && adapter.getPageSize() <= objArray.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }
    }

    /**
     * Runs the header request through its own loader. onFinished is empty because the header has
     * no spinner or paging state to reset.
     */
    class PlaceHeadCallback implements LoadCallback {

        @Override
        public Object load2() {
            return fetchPlaceHead();
        }

        @Override
        public void onResult(Object result) {
            showPlaceHead((ResData) result);
        }

        @Override
        public void onFinished() {
        }

        /**
         * 加载头部统计数据
         */
        public ResData fetchPlaceHead() {
            DefeneParams params = new DefeneParams();
            params.setOrgId(switchroom.getOrgId());
            params.setImpPartId(switchroom.getId());
            params.setImportantPartType(switchroom.getImportantPartType());
            new HttpUtil();
            return HttpUtil.getWithAuth(GatewayFragment.this.getContext(), "https://iot.example/service/switch_box/place_head", params.toString());
        }

        public void showPlaceHead(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
            } else {
                GatewayVO gatewayVo = parseObject(result.getData(), GatewayVO.class);
                if (gatewayVo != null) {
                    // The total is the sum of the two counts; for example, 3 distribution circuits
                    // and 5 incoming lines show "8". The leading "" makes setText receive a
                    // string, because TextView.setText(int) would treat the number as a resource
                    // id.
                    totalCountView.setText("" + (gatewayVo.getDistributionCircuitNum() + gatewayVo.getIncomingLineNum()));
                    incomingCountView.setText("" + gatewayVo.getIncomingLineNum());
                    distributionCountView.setText("" + gatewayVo.getDistributionCircuitNum());
                }
            }
        }
    }
}
