/*
 * Shows the people of the user's organisation who can take part in a risk check, and lets the user
 * filter them by name. onCreate shows the check's name from the intent, attaches a
 * CooperationSearchWatcher to the search box and starts one load. The load's onResult turns the
 * users into a list of names for CooperationAdapter and shows or hides the empty view. onDestroy
 * cancels the task.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter.CooperationAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.CollaboratorsVo;
import com.calratro.iot.user.vo.DpRiskCheckVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.UsersParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐患排查-协同：列出本单位可协同的人员，可按姓名筛选
 */
public class CooperationActivity extends BaseCompatActivity {

    /**
     * Holds only the users' names, not the user objects.
     */
    CooperationAdapter adapter;
    private View emptyView;
    private GenericManager<ResData> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
        setupToolbar(true);
        setTitle("协同人员");

        // A missing extra leaves the title text null instead of failing.
        DpRiskCheckVO check = (DpRiskCheckVO) getIntent().getSerializableExtra("extra_data");
        TextView checkName = findViewById(R.id.tvTitle);
        checkName.setText(check != null ? check.getName() : null);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new CooperationAdapter(this);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        EditText searchEdit = findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new CooperationSearchWatcher(this));
        loadCollaborators();
    }

    /** All users of the organisation, in one page. */
    private void loadCollaborators() {
        showProgressDialog("加载中···");
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                UsersParams params = new UsersParams();
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                // With no cached user or no org ID, the request carries no org filter.
                if (user != null && user.getOrgId() != null) {
                    params.setOrgId(user.getOrgId());
                }
                params.setCurrentPage(1);
                // Page 1 with a size of 5000 fetches the whole list in one request; anyone beyond
                // 5000 is not shown.
                params.setPageSize(5000);
                params.setUserType(1);
                params.setUseAppCode("ownerDepartment");
                // The params go as a JSON string that fastjson builds from the UsersParams object.
                return HttpUtil.getWithAuth(CooperationActivity.this, "https://server.example/app/users", JSON.toJSONString(params));
            }

            @Override
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    return;
                }
                List<CollaboratorsVo> users = parseJsonList(result.getData(), CollaboratorsVo.class);
                List<String> names = new ArrayList<>();
                // A null parse result yields an empty names list, which clears the adapter and
                // shows the empty view.
                if (users != null) {
                    for (CollaboratorsVo vo : users) {
                        names.add(vo.getName());
                    }
                }
                adapter.clearAndAppendData(names);
                emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinished() {
                // Dismissed whether or not the load succeeded.
                dismissProgressDialog();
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
