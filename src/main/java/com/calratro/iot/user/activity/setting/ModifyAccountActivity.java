/*
 * Shows the login name stored under accName and lets the user submit a new one. onCreate lays out
 * the screen, setupToolbar binds the views and the confirm listener, and showAccount writes the
 * current name. onClick validates the input and runs a GenericManager with a SubmitCallback; its
 * onResult stores the new name on success, and its onFinished closes the progress opened at
 * submit.
 */
package com.calratro.iot.user.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;

import java.text.MessageFormat;

/**
 * 我的账号：查看并修改登录名
 */
public class ModifyAccountActivity extends BaseCompatActivity implements View.OnClickListener {

    private TextView accountView;
    private EditText loginNameEdit;
    /**
     * Replaced on every accepted submit; while it is not idle it blocks further submits, and
     * onDestroy cancels it.
     */
    private GenericManager<ResData> submitLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_account);
        setupToolbar(true);
        setTitle(R.string.title_activity_modify_account);
        // This must run after setupToolbar, because that is where accountView is bound.
        showAccount();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        accountView = findViewById(R.id.tvAccount);
        loginNameEdit = findViewById(R.id.edLoginName);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    private void showAccount() {
        accountView.setText(MessageFormat.format("当前账号：{0}", getPrefs().getString("accName", "")));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnConfirm) {
            return;
        }
        // The input is trimmed before checking, so "  abc  " becomes "abc", which has length 3 and
        // is rejected.
        String loginName = loginNameEdit.getText().toString().trim();
        // The login page accepts names of at least 5 characters; the same rule applies here.
        if (StringUtils.isBlank(loginName) || loginName.length() < 5) {
            showToast("请输入正确格式的用户名");
            return;
        }
        if (loginName.equals(getPrefs().getString("accName", ""))) {
            showToast("新用户名与当前账号相同");
            return;
        }
        // A second tap while a submit is still running is ignored with no toast.
        if (submitLoader != null && !submitLoader.isIdle()) {
            return;
        }
        submitLoader = new GenericManager<>(new SubmitCallback(loginName));
        updateProgress("正在提交···");
        submitLoader.execute();
    }

    class SubmitCallback implements LoadCallback<ResData> {
        private final String loginName;

        SubmitCallback(String loginName) {
            this.loginName = loginName;
        }

        @Override
        public ResData load2() {
            JSONObject params = new JSONObject();
            params.put("loginName", loginName);
            // The request body is a JSON object holding only the loginName key.
            return HttpUtil.putWithAuth(ModifyAccountActivity.this, ApiUrls.updateLoginNameUrl, params.toJSONString());
        }

        @Override
        public void onResult(ResData result) {
            showToast(result.getMessage());
            // Only CODE_CREATED counts as success; for any other code the server's message is
            // shown and nothing is stored.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                // The next automatic login uses the new name.
                getPrefs().saveString("accName", loginName);
                loginNameEdit.setText("");
                showAccount();
            }
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (submitLoader != null && !submitLoader.isIdle()) {
            submitLoader.cancelAll();
        }
        super.onDestroy();
    }
}
