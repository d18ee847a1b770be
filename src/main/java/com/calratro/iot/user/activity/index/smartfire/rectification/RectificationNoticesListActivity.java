/*
 * Lists rectification notices in pages, with pull-to-refresh, load-more and a state sort toggle.
 * Refresh and load-more both go through loadData, which sets the page window on the single
 * reusable NoticeLoadTask and runs it through listLoader. loadPage fetches a page for the cached
 * user's org, and showPage merges it into the adapter. sortType is shared by the sort menu and
 * showPage: a refresh resets it, and load-more re-sorts the whole list to keep the chosen order.
 * RESULT_OK for REQUEST_REFRESH triggers a refresh.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.rectification.adapter.NoticeListAdapter;
import com.calratro.iot.user.activity.index.smartfire.rectification.comparator.RectificationStateAscComparator;
import com.calratro.iot.user.activity.index.smartfire.rectification.comparator.RectificationStateDescComparator;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.RectificationNoticeVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.SortType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 隐患整改单列表页
 */
public class RectificationNoticesListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /* 反馈 */
    private final static int REQUEST_REFRESH = 1;

    // 列表控件
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;

    private SwipeRefreshHelper loadMoreHelper; // 上拉加载和下拉刷新组件
    private NoticeListAdapter adapter; //隐患整改单列表适配器

    private GenericManager listLoader; // 加载列表数据线程管理类
    private NoticeLoadTask loadTask;

    /**
     * Saved as its int type in instance state and restored through SortType.getType.
     */
    private SortType sortType = SortType.NONE;// 排序类型

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SortType", sortType.getType());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("SortType")) {
            sortType = SortType.getType(savedInstanceState.getInt("SortType"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean backAsParent) {
        super.setupToolbar(backAsParent);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new NoticeListAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);// 设置列表适配器
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        // The helper wraps the same swipe layout and gets separate refresh and load-more
        // listeners, each holding this activity.
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(new RefreshListener(this));
        loadMoreHelper.a(new LoadMoreListener(this));
    }

    private void initData() {
        setTitle(getString(R.string.title_menu_smart_fire_yinhuan) + "记录");
        swipeLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页反馈成功后刷新
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK) {
            this.onRefresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {// 点击排序按钮
            // With an empty list the tap is consumed and sortType stays as it is.
            if (adapter.getCount() == 0) {// 无数据排序没有意义
                return true;
            }
            // Sorts a copy, then replaces the adapter contents. The toggle goes from NONE or DESC
            // to ASC and from ASC to DESC, so from NONE the first tap sorts ascending.
            List<RectificationNoticeVO> templist = new ArrayList<>();
            templist.addAll(adapter.getDatas());
            if (sortType != SortType.ASC) {// 升序
                Collections.sort(templist, new RectificationStateAscComparator());
                sortType = SortType.ASC;
            } else {// 降序
                Collections.sort(templist, new RectificationStateDescComparator());
                sortType = SortType.DESC;
            }
            adapter.clearAndAppendData(templist);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     *
     * @param loadType 类型 <br />1.上拉加载 <br />2.下拉刷新
     */
    void loadData(LoadDataType loadType) {
        // Only one load runs at a time: a request that arrives while listLoader is busy is
        // dropped, so a pull-down during a load-more is ignored.
        if (loadTask == null) {
            loadTask = new NoticeLoadTask();
        } else if (listLoader != null && !listLoader.isIdle()) {
            return;
        }
        loadTask.setLoadType(loadType);
        // Load-more asks the adapter for the next page number and page size; a refresh uses the
        // adapter's refresh page number and size.
        if (loadType == LoadDataType.LOADMORE) {
            loadTask.setPageNum(adapter.getNextPageNum());
            loadTask.setPageSize(adapter.getPageSize());
        } else {
            loadTask.setPageNum(adapter.getRefreshPageNum());
            loadTask.setPageSize(adapter.getRefreshPageSize());
        }

        // The manager is built once around loadTask, so the setters above apply to the run started
        // next.
        if (listLoader == null) {
            listLoader = new GenericManager<>(loadTask);
        }
        listLoader.execute();
    }

    @Override
    protected void onDestroy() {
        if (listLoader != null) {
            listLoader.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }

    /**
     * 列表数据加载
     */
    class NoticeLoadTask implements LoadCallback {
        LoadDataType loadType;
        int pageNum; // 当前页
        int pageSize; // 每页条数

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public NoticeLoadTask() {
        }

        @Override
        public Object load2() {
            return this.loadPage();
        }

        @Override
        public void onResult(Object data) {
            showPage((ResData) data);
        }

        @Override
        public void onFinished() {
            // 停止刷新
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

        /**
         * 加载数据
         */
        public ResData loadPage() {
            // When the cached user has an org id it is sent as executeOrgId; with no user or org
            // the request carries only the page window.
            PaginationParams params = new PaginationParams(this.pageNum, this.pageSize);
            //隐患整改单列表
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setExecuteOrgId(userVO.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(RectificationNoticesListActivity.this,
                    "https://api.example/app/rectification_notices", params.toString());
            // CODE_CREATED counts as success: the data is parsed into notices inside a new ResData
            // that keeps the code and message. Any other code returns the response unchanged, so
            // showPage can show its message.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<RectificationNoticeVO> temp = parseJsonList(resData.getData(),
                        RectificationNoticeVO.class);
                ResData d = new ResData(resData.getCode(), resData.getMessage());
                d.setTransSparams(temp);
                return d;
            } else {
                return resData;
            }
        }

        /**
         * 显示列表页数据
         */
        public void showPage(ResData page) {
            // On failure the message is toasted, a refresh also clears the list, and
            // loadMoreHelper.a gets false; the empty view is not changed.
            if (page.getCode() != ErrorCodes.CODE_CREATED) {// 处理异常
                showToast(page.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<RectificationNoticeVO> list = (List<RectificationNoticeVO>) page.getTransSparams();
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    // A refresh drops any chosen order and replaces the list with the first page.
                    sortType = SortType.NONE;// 重置为默认排序
                    adapter.clearAndAppendData(list);
                } else {
                    // 上拉加载数据时保持排序结果
                    if (sortType == SortType.NONE) {
                        adapter.appendDatas(list);
                    } else {
                        // Old rows and the new page are merged and the whole list re-sorted: 10
                        // shown plus 10 loaded give 20 rows in the current order.
                        List<RectificationNoticeVO> templist = new ArrayList<>();
                        templist.addAll(adapter.getDatas());
                        templist.addAll(list);
                        if (sortType == SortType.ASC) {
                            Collections.sort(templist, new RectificationStateAscComparator());
                        } else {
                            Collections.sort(templist, new RectificationStateDescComparator());
                        }
                        adapter.clearAndAppendData(templist);
                    }
                }
            } else {
                // An empty page on load-more changes nothing; on refresh it clears the list and
                // shows the empty view.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // 设置可以加载更多
            if (loadType == LoadDataType.REFRESH) {
                // A null list, or one shorter than the requested size, passes false to
                // loadMoreHelper.a, and a full page passes true. With size 10, 7 rows give false
                // and 10 give true.
                if (list == null || adapter.getRefreshPageSize() > list.size()) {
                    loadMoreHelper.a(false);
                } else {
                    loadMoreHelper.a(true);
                }
            } else {
                if (list == null || adapter.getPageSize() > list.size()) {
                    loadMoreHelper.a(false);
                } else {
                    loadMoreHelper.a(true);
                }
            }
        }
    }

}
