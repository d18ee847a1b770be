/*
 * Base for screens that list one device's open records and mark the ticked ones done. A subclass
 * supplies recordsUrl, parseRows, isChecked and save, and calls setupList, which stores the
 * adapter and starts the first refresh. loadData fetches pages with an authorised GET carrying
 * deviceId, state "0" and the cached user's org id, and fills the PagingListAdapter. saveChecked
 * sends each ticked record back by PUT, one after another, and passes the reply to the subclass's
 * callback. loadTask and saveTask each allow one run at a time and are cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DeviceIdStatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.List;

/**
 * 设备待办父类：列出设备未完成的单（状态 0），分页加载，勾选完成的单后保存（状态 2）
 */
public abstract class BaseMaintainTodoActivity<T> extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Read by every load and never assigned in this class, so it has to be set before setupList
     * starts the first refresh.
     */
    String deviceId;

    private ImprovedSwipeLayout swipeLayout;
    private SwipeRefreshHelper loadMoreHelper;
    private View emptyView;
    private PagingListAdapter<T> todoAdapter;

    private GenericManager<ResData> loadTask;
    private GenericManager<ResData> saveTask;

    /** Sets up the list, the save button and paging, and loads the first page. */
    void setupList(PagingListAdapter<T> adapter, AdapterView.OnItemClickListener itemClickListener,
                   SwipeRefreshHelper.OnSwipeRefreshListener refreshListener, OnLoadMoreListener loadMoreListener) {
        todoAdapter = adapter;
        emptyView = findViewById(R.id.viewDataNull);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(refreshListener);
        loadMoreHelper.setOnLoadMoreListener(loadMoreListener);
        // Load-more stays off until the first load's onFinished turns it on, so no second page is
        // asked for before the first has arrived.
        loadMoreHelper.setLoadMoreEnable(false);
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /** The address of the screen's records. */
    abstract String recordsUrl();

    /** The rows of one answered page. */
    abstract List<T> parseRows(String json);

    /**
     * Decides which of the adapter's records saveChecked sends.
     */
    abstract boolean isChecked(T item);

    /** The save button was tapped. */
    abstract void save();

    void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** Loads the device's open items (state 0): a refresh reloads all the pages shown so far. */
    void loadData(final LoadDataType loadType) {
        // A refresh or load-more asked for while a load is running is dropped, not queued.
        if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        // With getPageSize() 10 and getOffset() 30, a refresh asks firstPage() for 30 rows; with
        // getOffset() 0 it asks for 10. Load-more always asks nextPage() for getPageSize() rows.
        final int page = loadType == LoadDataType.LOADMORE ? todoAdapter.nextPage() : todoAdapter.firstPage();
        final int pageSize = loadType == LoadDataType.LOADMORE ? todoAdapter.getPageSize()
                : Math.max(todoAdapter.getOffset(), todoAdapter.getPageSize());
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                DeviceIdStatePaginationParams params = new DeviceIdStatePaginationParams(page, pageSize);
                params.setDeviceId(deviceId);
                params.setDataState("0");
                // Null when no user or org id is cached.
                params.setOrgId(orgId());
                return HttpUtil.getWithAuth(BaseMaintainTodoActivity.this, recordsUrl(), JSON.toJSONString(params));
            }

            @Override
            public void onResult(ResData result) {
                // On a failed reply the rows already shown stay, and load-more is marked as having
                // no further pages.
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    loadMoreHelper.loadMoreComplete(false);
                    return;
                }
                List<T> items = parseRows(result.getData());
                // An empty or null page clears the list on a refresh but leaves the rows unchanged
                // on a load-more.
                if (items != null && items.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        todoAdapter.clearAndAppendData(items);
                    } else {
                        todoAdapter.appendDatas(items);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    todoAdapter.clearDatas();
                }
                emptyView.setVisibility(todoAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                // More pages are assumed only when the page came back full: with pageSize 10, 10
                // rows keep load-more on and 7 turn it off. After a refresh that asked for 30, all
                // 30 must arrive.
                loadMoreHelper.loadMoreComplete(items != null && items.size() >= pageSize);
            }

            @Override
            public void onFinished() {
                // Runs after success and failure alike, and is what first turns load-more on after
                // setupList.
                swipeLayout.setRefreshing(false);
                loadMoreHelper.setLoadMoreEnable(true);
            }
        });
        loadTask.execute();
    }

    private String orgId() {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // Returns null when there is no cached user or the user has no org id; otherwise it
        // returns the id as text.
        return user != null && user.getOrgId() != null ? user.getOrgId().toString() : null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            save();
        }
    }

    /** Sends the ticked items as done (state 2); the screen's save callback closes it. */
    void saveChecked(String noneCheckedMessage, final TaskCallback callback) {
        final JSONArray done = new JSONArray();
        for (T item : todoAdapter.getDatas()) {
            if (isChecked(item)) {
                // The item is turned into a JSONObject by fastjson, and then its dataState and
                // orgId are overwritten.
                JSONObject record = (JSONObject) JSON.toJSON(item);
                record.put("dataState", "2");
                record.put("orgId", orgId());
                done.add(record);
            }
        }
        // With nothing ticked, only a toast is shown and no request is made. This check comes
        // before the busy check, so the toast appears even while a save is running.
        if (done.isEmpty()) {
            showToast(noneCheckedMessage);
            return;
        }
        // A second tap during a running save is ignored, and no second progress dialog is shown.
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        showProgressDialog("正在保存···");
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // Each ticked item is changed at its own path; the first failure stops the rest.
                ResData result = null;
                // The result is the reply of the last request made: the first failure, or the last
                // success when all succeed. Records sent before a failure stay saved.
                for (Object record : done) {
                    result = HttpUtil.putWithAuth(BaseMaintainTodoActivity.this,
                            recordsUrl() + "/" + ((JSONObject) record).getString("id"), ((JSONObject) record).toJSONString());
                    if (result.getCode() != ErrorCodes.CODE_CREATED) {
                        break;
                    }
                }
                return result;
            }

            @Override
            public void onResult(ResData result) {
                // RESULT_OK is set only when every record succeeded, but the subclass's callback
                // always gets the reply and the finish.
                if (result.getCode() == ErrorCodes.CODE_CREATED) {
                    setResult(RESULT_OK);
                }
                callback.onResult(result);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
        saveTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Both tasks are cancelled so neither reports back to a destroyed screen.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        if (saveTask != null) {
            saveTask.cancelAll();
        }
        super.onDestroy();
    }
}
