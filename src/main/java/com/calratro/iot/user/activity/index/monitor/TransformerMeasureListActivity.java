/*
 * Loads every transformer for the cached user's organisation through a QueryManager, keeps them in
 * loaded, and shows the subset whose name matches the search box. onCreate wires the swipe layout,
 * the a_2 wrapper with a tap handler that calls pick, and a TextWatcher that reruns applyFilter on
 * each edit, then starts the first refresh. DevicesCallback replaces loaded on a created reply and
 * filters again, so the current search text also applies to fresh data. onDestroy cancels the
 * query manager.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.TransformerMeasureFilterAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TransformerMeasureVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.TransformerMeasureParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.chanven.lib.cptr.b.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Transformer picker opened by {@link TransformerMeasureActivity} with request code 101: lists the
 * organisation's transformers (device type 36543205, one page of 1000, the same request that
 * screen makes), filters them by name as the user types, and returns the tapped one as
 * RESULT_OK with the TransformerMeasureVo in extra "extra_data".
 */
public class TransformerMeasureListActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    static final String DEVICES_URL = "https://api.example/odaw/devices";
    /**
     * Sent as the device type only when a user with an org id is cached.
     */
    static final String TRANSFORMER_TYPE_SID = "36543205";

    private ImprovedSwipeLayout swipeLayout;
    private EditText searchEdit;
    private TextView emptyView;
    private TransformerMeasureFilterAdapter adapter;
    /**
     * Created on the first onRefresh and reused after that.
     */
    private QueryManager queryManager;
    /** Every transformer of the last load; the adapter's filter only shows a subset. */
    private final List<TransformerMeasureVo> loaded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transformer_measure_list);
        setupToolbar(true);
        setTitle(R.string.title_menu_smart_fire_bianyaqijiance);

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        searchEdit = (EditText) findViewById(R.id.edtSearch);

        adapter = new TransformerMeasureFilterAdapter(this);
        a_2 wrapper = new a_2(adapter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapper);
        wrapper.a(new a_2.d() {
            @Override
            public void a(a_2 wrapped, RecyclerView.ViewHolder vh, int position) {
                // An index outside the adapter's range is ignored, so the screen stays open.
                int index = wrapped.e(position);
                if (index >= 0 && index < adapter.getItemCount()) {
                    pick(adapter.getItem(index));
                }
            }
        });
        // Only afterTextChanged acts, so every edit, including clearing the box, filters again
        // from loaded.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyFilter();
            }
        });

        // setRefreshing(true) only shows the spinner; the first load is started by calling
        // onRefresh directly.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /** Returns the picked transformer to the caller and closes. */
    void pick(TransformerMeasureVo vo) {
        // A null row is ignored, and the picker stays open.
        if (vo == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("extra_data", vo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRefresh() {
        // While a query is running, a further pull is dropped; the running query's onFinished
        // still stops the spinner.
        if (queryManager == null) {
            queryManager = new QueryManager(this, new DevicesCallback());
        } else if (!queryManager.isIdle()) {
            return;
        }
        // Only the first page of 1000 rows is fetched, and further rows are never asked for.
        TransformerMeasureParams params = new TransformerMeasureParams(1, 1000);
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // With no cached user or org id, neither the org id nor the device type is set, and only
        // page and size go out.
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(String.valueOf(user.getOrgId()));
            params.setDeviceTypeSid(TRANSFORMER_TYPE_SID);
        }
        queryManager.query(DEVICES_URL, params.toString());
    }

    /**
     * Shows the rows of the last load that match the search text. The adapter's own filter keeps
     * the first list it saw for good, so a fresh adapter list is set and filtered here directly.
     */
    void applyFilter() {
        // Null text counts as empty, and surrounding spaces are trimmed.
        String key = searchEdit.getText() == null ? "" : searchEdit.getText().toString().trim();
        List<TransformerMeasureVo> shown = new ArrayList<>();
        // Both sides are lower-cased with Locale.CHINA, so the key "tx" matches the name "TX-2".
        // An empty key shows every row, while a row with a null name shows only for an empty key.
        String lower = key.toLowerCase(java.util.Locale.CHINA);
        for (TransformerMeasureVo vo : loaded) {
            if (key.isEmpty() || (vo.name != null && vo.name.toLowerCase(java.util.Locale.CHINA).contains(lower))) {
                shown.add(vo);
            }
        }
        // The empty view follows the filtered list itself, so it shows when rows were loaded but
        // none match.
        adapter.replaceItemsWithoutNotify(shown);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (queryManager != null) {
            queryManager.cancelAll();
        }
        super.onDestroy();
    }

    class DevicesCallback implements TaskCallback {
        @Override
        public void onResult(ResData value) {
            // A null reply or any code other than CODE_CREATED leaves loaded and the shown rows
            // unchanged; the empty view then follows what the adapter still holds.
            if (value != null && value.getCode() == ErrorCodes.CODE_CREATED) {
                List<TransformerMeasureVo> list = parseJsonList(value.getData(), TransformerMeasureVo.class);
                // loaded is cleared before the new rows are added, so a null parse leaves it empty
                // and applyFilter shows the empty view.
                loaded.clear();
                if (list != null) {
                    loaded.addAll(list);
                }
                applyFilter();
            } else {
                showToast(value == null ? "加载失败" : value.getMessage());
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onFinished() {
            // Runs after success and failure, so the spinner always stops.
            swipeLayout.setRefreshing(false);
        }
    }
}
