/*
 * Shows a paged, sorted device list with a search field, a letter side bar, pull-to-refresh and
 * load-more. The first view creation, refresh and load-more all go through loadData, which
 * configures one reused DeviceListLoader and runs it through one reused GenericManager. Requests
 * that arrive while that manager is unfinished are dropped. The loader fetches a page and builds
 * each device's pinyin and sort key; handleResult then sorts, merges the page with existing data
 * on load-more, rebuilds the side-bar letters and tells the load-more helper whether a full page
 * came back.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.DeviceListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Fragment_Device_List extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;

    SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    ListView listView;
    DeviceListAdapter deviceAdapter;
    private View emptyView;
    private SwipeRefreshHelper loadMoreHandler;

    LinearLayout titleLayout;
    TextView catalogText;
    SideBar sideBar;
    private TextView dialogText;
    /**
     * Starts at -1, and resetScrollListener restores -1.
     */
    int selectedPosition = -1;

    /**
     * Created on the first load and reused afterwards. Its isFinished check in loadData is what
     * keeps two loads from overlapping.
     */
    private GenericManager loadTask;
    /**
     * The single loader whose load type, page number and page size are overwritten before each
     * execute, so its fields describe the load in progress.
     */
    private DeviceListLoader deviceLoader;
    /**
     * Bound to the main looper, so the runnable posted after a load runs on the UI thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call. Later calls reuse it, so initView
        // and initData, including the first refresh, run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
            initView();
            initData();
        }
        // A reused rootView can still be attached to the previous container. Android rejects
        // adding a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        emptyView = rootView.findViewById(R.id.viewDataNull);

        deviceAdapter = new DeviceListAdapter(getActivity());
        // The adapter hands its resulting device list to CatalogUpdateListener, which shows or
        // hides the catalog header and side bar.
        deviceAdapter.setResultListener(new CatalogUpdateListener(this));
        catalogText = (TextView) rootView.findViewById(R.id.tvCatalog);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        // The side bar shows the touched letter in dialogText. It stays hidden until a load yields
        // devices.
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this));
        // The helper wraps the same swipe layout to add load-more. Both the layout's own listener,
        // this fragment, and the helper's refresh listener end in onRefresh.
        loadMoreHandler = new SwipeRefreshHelper(swipeLayout);
        loadMoreHandler.setOnSwipeRefreshListener(new DeviceRefreshListener(this));
        loadMoreHandler.setOnLoadMoreListener(new DeviceLoadMoreListener(this));

        /*
         * 添加TextWatcher来实现动态更新ListView数据
         */
        searchEdit.addTextChangedListener(new DeviceSearchWatcher(this));
    }

    /**
     * Resets the selection to -1 and installs a new DeviceListScrollListener bound to this
     * fragment.
     */
    final void resetScrollListener() {
        selectedPosition = -1;
        listView.setOnScrollListener(new DeviceListScrollListener(this));
    }

    private void initData() {
        // Starts the first REFRESH load when the view is first built.
        swipeLayout.autoRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Drops the request while a previous load is still running. On the first call the check is
     * skipped, because no manager exists yet.
     */
    void loadData(LoadDataType type) {
        if (deviceLoader == null) {
            deviceLoader = new DeviceListLoader();
        } else if (loadTask != null && !loadTask.isFinished()) {
            return;
        }
        deviceLoader.setLoadType(type);
        // Load-more uses the adapter's next-page number and size, while refresh uses its refresh
        // values, so the paging counters come from the adapter rather than from this fragment.
        if (type == LoadDataType.LOADMORE) {
            deviceLoader.setPageNo(deviceAdapter.getLoadMorePageNo());
            deviceLoader.setPageSize(deviceAdapter.getLoadMorePageSize());
        } else {
            deviceLoader.setPageNo(deviceAdapter.getRefreshPageNo());
            deviceLoader.setPageSize(deviceAdapter.getRefreshPageSize());
        }
        // The manager is built once around the same loader and executed again for each later load.
        if (loadTask == null) {
            loadTask = new GenericManager(deviceLoader);
        }
        loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        // Cancels any running load before the view goes away, because the loader's callbacks
        // update this fragment's views.
        if (loadTask != null) {
            loadTask.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Holds the parameters of one load and implements the GenericManager callbacks. load2 produces
     * the result with fetchDevices, onResult passes it to handleResult, and onFinished resets the
     * load-more helper and re-applies the search text.
     */
    class DeviceListLoader implements LoadCallback {
        /** The list this load belongs to, for the runnables it posts. */
        final Fragment_Device_List fragment = Fragment_Device_List.this;

        /**
         * Set by loadData before each execute. handleResult uses loadType to choose between
         * replacing and merging, and which page size to compare against.
         */
        LoadDataType loadType;
        int pageNo;
        int pageSize;

        @Override
        public void onResult(Object s) {
            handleResult((ResData) s);
        }

        /**
         * Returns the ResData from fetchDevices, which onResult casts back.
         */
        @Override
        public Object load2() {
            return fetchDevices();
        }

        public DeviceListLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * A response other than CODE_CREATED is returned unchanged. Otherwise the data is parsed
         * into DeviceVOs and a new ResData carries only the code, the message and the parsed list.
         */
        public ResData fetchDevices() {
            PaginationParams requestParams = new PaginationParams(this.pageNo, this.pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // Without a cached user or org id, the request goes out without an org id.
            if (user != null && user.getOrgId() != null) {
                requestParams.setOrgId(user.getOrgId().toString());
            }
            // 请求网络接口
            HttpUtil httpUtil = new HttpUtil();
            // requestParams.toString() supplies the parameters of this authenticated GET.
            ResData respResult = HttpUtil.getWithAuth(getActivity(),
                    "https://server.example/api/devices", requestParams.toString());
            if (respResult.getCode() != ErrorCodes.CODE_CREATED) {
                return respResult;
            }
            List<DeviceVO> devices = parseObjectList(respResult.getData(), DeviceVO.class);
            /*
             * 数据填充
             */
            if (devices != null && devices.size() > 0) {
                // handleResult takes the side-bar letters from the sort keys built here.
                for (DeviceVO item : devices) {
                    item.buildPinyin();
                    item.buildSortKey();
                }
            }
            // The raw data string is not carried on; handleResult reads the parsed list through
            // getTransSparams.
            ResData respData = new ResData(respResult.getCode(), respResult.getMessage());
            respData.setTransSparams(devices);
            return respData;
        }

        public void handleResult(ResData result) {
            // On failure, the message is toasted and the helper's a gets false. A failed refresh
            // also empties the list and hides the side bar and catalog, while a failed load-more
            // keeps what is shown.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    deviceAdapter.clearDatas();
                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }
                loadMoreHandler.a(false);
                return;
            }
            List<DeviceVO> records = null;
            List<DeviceVO> newDevices = result.getTransSparams();
            if (newDevices != null && newDevices.size() > 0) {
                emptyView.setVisibility(View.GONE);
                catalogText.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                // A refresh uses the sorted new page alone. A load-more copies the adapter's
                // current data, appends the page and sorts the whole list, so records holds the
                // full list to display in both cases.
                if (loadType == LoadDataType.REFRESH) {
                    Collections.sort(newDevices);
                    records = newDevices;
                } else {
                    records = new ArrayList<DeviceVO>();
                    List<DeviceVO> devices = deviceAdapter.getDatas();
                    records.addAll(devices);
                    records.addAll(newDevices);
                    Collections.sort(records);
                }
                // 设置右侧导航
                List<String> sectionLetters = new ArrayList<>();
                // Digits 0 to 9 always head the side bar, whether or not any device starts with
                // one.
                for (int i = 0; i < 10; i++) {
                    if (!sectionLetters.contains(String.valueOf(i))) {
                        sectionLetters.add(String.valueOf(i));
                    }
                }
                // Each distinct first letter of a sort key is then added in list order; null items
                // and blank keys are skipped. For example, keys "a1", "B2", "b3" add "A" and then
                // "B", and a key starting with a digit reuses the entry already present.
                for (DeviceVO item : records) {
                    if (item == null || StringUtils.isBlank(item.getSortKey())) {
                        continue;
                    }
                    String section = "";
                    try {
                        section = item.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!sectionLetters.contains(section)) {
                        sectionLetters.add(section);
                    }
                }
                // "#" always ends the letter list, for example 0 to 9, then A and B, then #.
                sectionLetters.add("#");
                catalogText.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                sideBar.setLetters((String[]) sectionLetters.toArray(new String[sectionLetters.size()]));
                // The adapter receives the full list even on load-more, replacing its data rather
                // than appending to it.
                deviceAdapter.clearAndAppendData(records);
            } else {
                // An empty page shows the empty view only on refresh; an empty load-more leaves
                // the list as it was.
                if (loadType == LoadDataType.REFRESH) {
                    emptyView.setVisibility(View.VISIBLE);
                    deviceAdapter.clearDatas();
                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }
            }
            if (deviceAdapter.getCount() > 0) {
                // Posted only when the adapter holds items, and run 100 ms later.
                uiHandler.postDelayed(new DeviceListRefreshRunnable(this), 100);
            }
            // The helper's a gets true when records reached the page size. For example, a refresh
            // page size of 20 with 20 records passes true, and 12 records pass false. On
            // load-more, records is the merged list, so its full size is compared with the
            // load-more page size.
            if (loadType == LoadDataType.REFRESH) {
                if (records != null && deviceAdapter.getRefreshPageSize() <= records.size()) {
                    loadMoreHandler.a(true);
                } else {
                    loadMoreHandler.a(false);
                }
            } else {
                if (records != null && deviceAdapter.getLoadMorePageSize() <= records.size()) {
                    loadMoreHandler.a(true);
                } else {
                    loadMoreHandler.a(false);
                }
            }
        }

        /**
         * Re-applies any typed search text, so the newly loaded data is narrowed by it as well.
         */
        @Override
        public void onFinished() {
            loadMoreHandler.b();
            loadMoreHandler.c(true);
            // 重新执行筛选
            String s = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(s)) {
                deviceAdapter.getFilter().filter(s);
            }
        }
    }
}
