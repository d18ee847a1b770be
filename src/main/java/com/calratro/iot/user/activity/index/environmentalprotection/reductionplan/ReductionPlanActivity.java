/*
 * Shows the reduction plan notices of the signed-in user's organization in a list. onCreate lays
 * out the screen, then setupToolbar builds the list and its adapter. initData then sets the title
 * and starts one notice query through a QueryManager, whose ReductionPlanCallback fills the
 * adapter. The adapter field is package-private because the callback writes into it, and any query
 * still pending is cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.reductionplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.reductionplan.adapter.ReductionPlanAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.UserVO;

import java.util.Locale;

/**
 * 减排计划界面
 */
public class ReductionPlanActivity extends BaseCompatActivity {

    private QueryManager noticeLoader;
    private ListView listView;
    /**
     * Starts the given screen class from any context, copying the bundle into the intent only when
     * one is given.
     */
    public static void start4(Context context, Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(context, screen);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduction_plan);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean addBackButton) {
        super.setupToolbar(addBackButton);
        // The list and adapter are built here rather than in onCreate, so they exist before
        // initData starts the notice query.
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ReductionPlanAdapter(context);
        listView.setAdapter(adapter);
    }

    private void initData() {
        setTitle(R.string.title_activity_reduction_plan);
        loadNotices();
    }

    private void loadNotices() {
        // The query manager is created on the first call and reused by later calls, so one manager
        // owns every notice query of this screen.
        if (null == noticeLoader) {
            noticeLoader = new QueryManager(context, new ReductionPlanCallback(this));
        }
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // Without a cached user or organization id no query is sent, and the list simply stays
        // empty.
        if (null == user || null == user.getOrgId()) {
            return;
        }
        // The organization id fills the single placeholder of the notice endpoint.
        String url = String.format(Locale.CHINA, "https://platform.example/api/reduction_schemes/notice/%1$s", user.getOrgId().toString());
        noticeLoader.query(url);
    }

    ReductionPlanAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queries still pending when the screen is destroyed; the manager may be null only
        // if loading never ran.
        if (null != noticeLoader) {
            noticeLoader.cancelAll();
        }
    }
}
