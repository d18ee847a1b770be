/*
 * Rectification feedback: the notice comes in extra "extra_data", its state options load through
 * dictionaryTask into a DictionaryRadioAdapter built with the same notice, and save sends the
 * notice's id and chosen state code as an authorised PUT. List taps go to
 * RectificationStatePickListener; save reads the chosen state code from the notice and refuses
 * with a toast while it is null. Both tasks are cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.rectification.adapter.DictionaryRadioAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.RectificationNoticeVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.Locale;

/**
 * 整改反馈：为整改通知选择整改状态并提交
 */
public class RectificationFeedbackActivity extends BaseCompatActivity implements View.OnClickListener {

    RectificationNoticeVO notice;
    DictionaryRadioAdapter adapter;
    SwipeRefreshHelper loadMoreHandler;
    View dataNullView;

    private ImprovedSwipeLayout swipeLayout;
    private GenericManager dictionaryTask;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectification_feedback);
        setupToolbar(true);
        setTitle("整改反馈");
        notice = (RectificationNoticeVO) getIntent().getSerializableExtra("extra_data");
        // Without a notice there is nothing to answer, so the screen closes before any view is
        // wired.
        if (notice == null) {
            showToast("无详情数据！");
            finish();
            return;
        }

        dataNullView = findViewById(R.id.viewDataNull);
        // The adapter gets the same notice object that save reads later.
        adapter = new DictionaryRadioAdapter(this, notice);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RectificationStatePickListener(this));
        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        loadMoreHandler = new SwipeRefreshHelper(swipeLayout);
        loadMoreHandler.setOnSwipeRefreshListener(new FeedbackRefreshListener(this));
        // Load-more is off; only pull-to-refresh reloads the states.
        loadMoreHandler.setLoadMoreEnable(false);
        // Shows the spinner by hand, since calling onRefresh directly does not come from the swipe
        // gesture.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /** Loads the rectification states to choose from. */
    @SuppressWarnings("unchecked")
    void onRefresh() {
        // A load still running makes this call a no-op, so repeated pulls never stack requests.
        if (dictionaryTask != null && !dictionaryTask.isIdle()) {
            return;
        }
        // The task is created once and reused for later refreshes.
        if (dictionaryTask == null) {
            dictionaryTask = new GenericManager(new DictionaryLoadCallback(this));
        }
        dictionaryTask.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            save();
        }
    }

    /** Saves the chosen state on the notice; FeedbackSaveCallback closes the screen. */
    private void save() {
        if (notice.getRectificationStateCode() == null) {
            showToast("请选择整改状态！");
            return;
        }
        // One save at a time: a second tap while the PUT runs is ignored.
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        // The body is built before the task starts, from the chosen state as it is at tap time.
        final JSONObject body = new JSONObject();
        body.put("id", notice.getId());
        body.put("rectificationStateCode", notice.getRectificationStateCode());
        showProgressDialog("正在提交···");
        final FeedbackSaveCallback callback = new FeedbackSaveCallback(this);
        // The anonymous callback does the PUT in load2 and hands the result and the finish to
        // FeedbackSaveCallback.
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // A null id yields a URL ending in a slash.
                String url = String.format(Locale.CHINA, "https://service.example/app/rectification_notices/%1$s",
                        notice.getId() == null ? "" : notice.getId());
                return HttpUtil.putWithAuth(RectificationFeedbackActivity.this, url, body.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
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
        // Cancels whatever the two tasks still have running before the activity goes away.
        if (dictionaryTask != null) {
            dictionaryTask.cancelAll();
        }
        if (saveTask != null) {
            saveTask.cancelAll();
        }
        super.onDestroy();
    }
}
