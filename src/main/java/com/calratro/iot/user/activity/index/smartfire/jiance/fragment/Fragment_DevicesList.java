/*
 * Shows the organisation's devices in a pull-to-refresh list with a search box and a letter side
 * bar, loading pages over HTTP through one DevicesLoader run by one GenericManager. Creating the
 * view starts an automatic refresh; the swipe layout calls onRefresh, and the listeners handed to
 * loadMoreHelper are given this fragment, while loadData takes a REFRESH or LOADMORE type. Each
 * load fetches a page in load(), then handleResult sorts and merges it into the adapter, rebuilds
 * the side bar letters and passes loadMoreHelper a flag for whether the page came back full;
 * onFinished reapplies any search text. The loader and manager are created once and reused, so
 * loadData refuses to start while a load is running.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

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
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.DeviceListAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.TypePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Fragment_DevicesList extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    View rootView;
    ImprovedSwipeLayout swipeLayout;
    SearchEditText searchEdit;
    /**
     * Set back to -1 by resetScrollListener each time a new scroll listener is installed on the
     * list.
     */
    int scrollPosition = -1;
    ListView listView;
    TextView catalogText;
    SideBar sideBar;
    DeviceListAdapter adapter;
    /**
     * Bound to the main looper, so the delayed runnable posted from handleResult runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private GenericManager taskManager;
    private View emptyView;
    private n loadMoreHelper;
    private TextView dialogText;
    LinearLayout titleLayout;
    private DevicesNaviType naviType;
    private DevicesLoader devicesLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so setup and the first automatic
        // refresh happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_maintain_devices, container, false);
            initView();
            startRefresh();
        }
        // A cached view may still be attached to the container from the previous time, and Android
        // lets a view have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.view_toobar).setVisibility(View.GONE);
        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        searchEdit = (SearchEditText) rootView.findViewById(R.id.edtSearch);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        adapter = new DeviceListAdapter(getActivity());
        adapter.setResultListener(new DevicesListCatalogCallback(this));
        catalogText = (TextView) rootView.findViewById(R.id.tvCatalog);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.GONE);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new DevicesListSideBarListener(this));
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DevicesListItemClickListener(this));
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new DevicesListRefreshListener(this));
        loadMoreHelper.a(new DevicesListLoadMoreListener(this));
        searchEdit.addTextChangedListener(new DeviceSearchWatcher(this));
    }

    private void startRefresh() {
        swipeLayout.autoRefresh();
    }

    /**
     * 重置滚动位置并重新监听列表滚动
     */
    final void resetScrollListener() {
        scrollPosition = -1;
        listView.setOnScrollListener(new DeviceListScrollListener(this));
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call creates the loader; later calls return without doing anything while the
     * manager is busy, because the manager holds this same loader object, and changing its page
     * and type settings mid-load would change what the running load requests and how handleResult
     * merges its result.
     */
    void loadData(LoadDataType refresh) {
        if (devicesLoader == null) {
            devicesLoader = new DevicesLoader();
        } else {
            if (taskManager != null && !taskManager.isIdle()) {
                return;
            }
        }
        devicesLoader.setLoadType(refresh);
        // Load-more asks the adapter for the next page number and the normal page size; a refresh
        // restarts from the first page with the adapter's refresh page size.
        if (refresh == LoadDataType.LOADMORE) {
            devicesLoader.setPageNum(adapter.getNextPageNum());
            devicesLoader.setPageSize(adapter.getPageSize());
        } else {
            devicesLoader.setPageNum(adapter.getFirstPageNum());
            devicesLoader.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager is built once around the loader and reused for every later execute call.
        if (taskManager == null) {
            taskManager = new GenericManager(devicesLoader);
        }
        taskManager.execute();
    }

    @Override
    public void onDestroyView() {
        // Cancels queued or running loads through the manager before the view is destroyed.
        if (taskManager != null) {
            taskManager.cancelAll();
        }
        super.onDestroyView();
    }

    class DevicesLoader implements LoadCallback {
        /** The list this load belongs to, for the runnables it posts. */
        final Fragment_DevicesList fragment = Fragment_DevicesList.this;

        LoadDataType loadType;
        int pageNum;
        int pageSize;

        public DevicesLoader(){};

        @Override
        public void onResult(Object data) {
            handleResult((ResData)data);
        }

        @Override
        public Object load() {
            return fetchDevices();
        }

        /**
         * Any non-blank text in the search box is applied again as a filter on the adapter, so a
         * reload keeps the current search.
         */
        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
            String content = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(content)) {
                adapter.getFilter().filter(content);
            }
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

        /**
         * Requests one page of devices, adding the cached user's organisation id when both user
         * and id are present. On a CODE_CREATED response the data is parsed into DeviceVOs and
         * returned in a fresh ResData carrying only the code, the message and that list; any other
         * response is returned unchanged for handleResult to report.
         */
        public ResData fetchDevices() {
            String url = "https://iot.example/api/patrol_cards";
            TypePaginationParams param = new TypePaginationParams(pageNum, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                param.setOrgId(user.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(getActivity(), url, param.toString());
            if (res.getCode() == ErrorCodes.CODE_CREATED) {
                List resDeviceVOs = parseObjectList(res.getData(), DeviceVO.class);
                if (resDeviceVOs != null && resDeviceVOs.size() > 0) {
                    // Sort keys are built here because handleResult takes the first character of
                    // each sort key for the side bar letters.
                    for (DeviceVO device : (List<DeviceVO>) resDeviceVOs) {
                        device.buildPinyin();
                        device.buildSortKey();
                    }
                }

                ResData resData = new ResData(res.getCode(), res.getMessage());
                resData.setTransSparams(resDeviceVOs);
                return resData;
            }

            return res;
        }

        /**
         * A refresh replaces the list with the sorted new page; a load-more merges the adapter's
         * current devices with the new page and sorts the whole list again, so rows from the new
         * page can land anywhere in it rather than only at the end.
         */
        public void handleResult(ResData resData) {
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List resDeviceVOs = resData.getTransSparams();
                List newDevices = null;
                if (resDeviceVOs != null && resDeviceVOs.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    catalogText.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    if (loadType == LoadDataType.REFRESH) {
                        newDevices = resDeviceVOs;
                        Collections.sort(newDevices);
                    } else {
                        newDevices = new ArrayList();
                        newDevices.addAll(adapter.getDatas());
                        newDevices.addAll(resDeviceVOs);
                        Collections.sort(newDevices);
                    }
                    // 索引栏字母：数字0-9、各设备排序首字母，最后是#
                    List catalogs = new ArrayList();

                    int deviceType;
                    for (deviceType = 0; deviceType < 10; ++deviceType) {
                        if (!catalogs.contains(String.valueOf(deviceType))) {
                            catalogs.add(String.valueOf(deviceType));
                        }
                    }

                    // Letters are added in list order and skipped when already present. For sort
                    // keys "apple", "Bridge" and "3x" the bar becomes 0 to 9, then A and B, and
                    // finally #, since "3" is already there.
                    for (DeviceVO device : (List<DeviceVO>) newDevices) {
                        if (device != null && StringUtils.isNotBlank(device.getSortKey())) {
                            String sort = "";

                            // If taking the first character fails, the exception is printed and
                            // the empty string is used as the letter.
                            try {
                                sort = device.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (!catalogs.contains(sort)) {
                                catalogs.add(sort);
                            }
                        }
                    }

                    catalogs.add("#");
                    catalogText.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                    sideBar.setLetters((String[]) catalogs.toArray(new String[catalogs.size()]));
                    adapter.clearAndAppendData(newDevices);
                } else if (loadType == LoadDataType.REFRESH) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.clearDatas();
                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }

                // The delayed runnable is posted only when the adapter holds rows.
                if (adapter.getCount() > 0) {
                    handler.postDelayed(new DeviceListRefreshRunnable(this), 100L);
                }

                // loadMoreHelper.a receives true when the list is at least a full page. On a
                // load-more newDevices is the merged list, so its size also counts rows loaded
                // earlier: with a page size of 20, 20 rows shown and 5 new ones, the size is 25
                // and true is passed.
                if (loadType == LoadDataType.REFRESH) {
                    if (newDevices != null && adapter.getRefreshPageSize() <= newDevices.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                } else if (newDevices != null && adapter.getPageSize() <= newDevices.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                // On any other code the message is shown as a toast; a refresh also empties the
                // list and hides the side bar and catalog text, the empty view is left as it was,
                // and loadMoreHelper.a gets false in both cases.
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }

                loadMoreHelper.a(false);
            }

        }
    }
}
