package com.calratro.iot.user.activity.index.smartfire.overview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FirePatrolOverviewAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FirePatrolOverviewVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FireOverviewParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 消防综合预览-巡更巡检：巡检卡列表，可按卡印序号或设备/重点部位名称搜索
 */
public class PatrolOverviewActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    TextView formSelector;
    SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    FirePatrolOverviewAdapter adapter;
    private View emptyView;

    /** Which field takes the search text: 0 the card's printed number, 1 the device or part name. */
    int searchType = 0;
    private String sortOrder = "ASC";

    private final List<PopMenuVO> popMenuItems = new ArrayList<>();
    private PopMenuWindow popMenu;
    private GenericManager<ResData> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_preview);
        setupToolbar(true);
        setTitle("巡更巡检");

        formSelector = findViewById(R.id.tvSystemForm);
        formSelector.setOnClickListener(this);
        formSelector.setText("卡印序号");
        formSelector.setVisibility(View.VISIBLE);
        searchEdit = findViewById(R.id.edtSearch);
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        searchEdit.setOnSearchClickListener(new PatrolOverviewSearchListener(this));
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(this, 10f), ContextCompat.getColor(this, R.color.transparent), true));
        adapter = new FirePatrolOverviewAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new PatrolOverviewLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new PatrolOverviewItemClickListener(this));

        popMenuItems.add(new PopMenuVO("卡印序号", true));
        popMenuItems.add(new PopMenuVO("设备/重点部位名称", false));

        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSystemForm) {
            if (popMenu == null) {
                popMenu = new PopMenuWindow(this, popMenuItems, v);
            }
            popMenu.setOnMenuItemClickListener(new PatrolOverviewMenuListener(this));
            popMenu.show();
        }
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
                if (searchType == 0) {
                    params.setPressNum(keyword);
                } else {
                    params.setDeviceName(keyword);
                }
                ResData resData = HttpUtil.getWithAuth(PatrolOverviewActivity.this, "https://iot.example/api/patrol_cards", params.toString());
                if (resData.getCode() != 201) {
                    return resData;
                }
                List<FirePatrolOverviewVO> list = parseJsonList(resData.getData(), FirePatrolOverviewVO.class);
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
                List<FirePatrolOverviewVO> list = result.getTransSparams();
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
