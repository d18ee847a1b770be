package com.calratro.iot.user.activity.index.smartfire.overview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FireOverviewAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireOverviewVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FireOverviewParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 消防综合预览-智能网关：通讯模块列表及其状态，可按名称搜索
 */
public class SmartNetActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    FireOverviewAdapter adapter;
    private View emptyView;

    private String sortOrder = "ASC";

    private GenericManager<ResData> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_preview);
        setupToolbar(true);
        setTitle("智能网关");

        searchEdit = findViewById(R.id.edtSearch);
        searchEdit.setOnSearchClickListener(new SmartNetSearchListener(this));
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(this, 10f), ContextCompat.getColor(this, R.color.transparent), true));
        adapter = new FireOverviewAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new SmartNetLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new SmartNetItemClickListener(this));

        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(0).setTitle("排序");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {
            sortOrder = "ASC".equals(sortOrder) ? "DESC" : "ASC";
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);
        requestData(LoadDataType.REFRESH);
    }

    /** A refresh reloads every row shown so far in one first-page request. */
    void requestData(final LoadDataType loadType) {
        if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        final int page = loadType == LoadDataType.LOADMORE ? adapter.nextPage() : adapter.getFirstPageIndex();
        final int pageSize = loadType == LoadDataType.LOADMORE ? adapter.getPageSize() : adapter.getLoadedCount();
        final String keyword = searchEdit.getText().toString();
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                FireOverviewParams params = new FireOverviewParams(page, pageSize);
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                if (user != null && user.getOrgId() != null) {
                    params.setOrgId(user.getOrgId().toString());
                }
                params.setSort(sortOrder);
                params.setName(keyword);
                params.setType("module");
                ResData resData = HttpUtil.getWithAuth(SmartNetActivity.this, "https://iot.example/api/homes/depType/list", params.toString());
                if (resData.getCode() != 201) {
                    return resData;
                }
                List<FireOverviewVO> list = parseJsonList(resData.getData(), FireOverviewVO.class);
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(list);
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ResData result) {
                if (result.getCode() != 201) {
                    showToast(result.getMessage());
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                    }
                    adapter.loadMoreFail();
                    return;
                }
                List<FireOverviewVO> list = result.getTransSparams();
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (list != null && list.size() >= pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinished() {
                adapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }
        });
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
