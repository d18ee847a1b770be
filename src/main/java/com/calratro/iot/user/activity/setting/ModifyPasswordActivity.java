/*
 * Lets the user change their password: onClick checks the old, new and repeated fields, then runs
 * a GenericManager with a SubmitCallback. The callback puts both encrypted passwords into the
 * update URL, and on success it stores the new password under accPassword and closes the screen.
 * setupToolbar binds the fields and the confirm listener after setContentView, and onDestroy
 * cancels a submit that is still running.
 */
package com.calratro.iot.user.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;

import java.net.URLEncoder;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseCompatActivity implements View.OnClickListener {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText rePasswordEdit;
    private GenericManager<ResData> submitLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_password);
        setupToolbar(true);
        setTitle(R.string.title_activity_modify_password);
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        oldPasswordEdit = findViewById(R.id.edOldPassword);
        newPasswordEdit = findViewById(R.id.edPassword);
        rePasswordEdit = findViewById(R.id.edRePassword);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnConfirm) {
            return;
        }
        // Neither password is trimmed, so leading or trailing spaces stay part of it.
        String oldPassword = oldPasswordEdit.getText().toString();
        String password = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
            return;
        }
        // Same length rule as the login page.
        if (password.length() < 6 || password.length() > 20) {
            showToast("密码应在6-20个字符内");
            return;
        }
        // An empty or differing repeat field stops the submit here, before any request is made.
        if (!password.equals(rePasswordEdit.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        // A second tap while a submit is still running is ignored with no toast.
        if (submitLoader != null && !submitLoader.isIdle()) {
            return;
        }
        submitLoader = new GenericManager<>(new SubmitCallback(oldPassword, password));
        updateProgress("正在提交···");
        submitLoader.execute();
    }

    class SubmitCallback implements LoadCallback<ResData> {
        private final String oldPassword;
        private final String password;

        SubmitCallback(String oldPassword, String password) {
            this.oldPassword = oldPassword;
            this.password = password;
        }

        @Override
        public ResData load2() {
            try {
                // The old and new passwords are encrypted and URL-encoded, in that order, and
                // filled into the format's two placeholders, so characters that are special in a
                // URL survive; the request itself has no body.
                String url = String.format(ApiUrls.renewPasswordUrl,
                        URLEncoder.encode(CryptoUtil.encrypt(oldPassword), "UTF-8"),
                        URLEncoder.encode(CryptoUtil.encrypt(password), "UTF-8"));
                return HttpUtil.putWithAuth(ModifyPasswordActivity.this, url, null);
            } catch (java.io.UnsupportedEncodingException e) {
                // The encoder declares this checked exception for "UTF-8"; a ResData with its own
                // code and message is returned so that onResult still gets a result.
                return new ResData(10004, "密码加密异常！");
            }
        }

        @Override
        public void onResult(ResData result) {
            showToast(result.getMessage());
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                // The saved password is what the next automatic login sends.
                getPrefs().saveString("accPassword", password);
                // The screen closes only on success; on failure it stays open with the fields
                // kept, so the user can try again.
                finish();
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
