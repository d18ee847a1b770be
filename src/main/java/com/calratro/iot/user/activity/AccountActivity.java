/*
 * Shows the accounts tied to a phone number once that number has been verified. onCreate builds
 * the list inside setupToolbar, then readExtras takes the phone number and token from the
 * launching Intent and starts the load. The GenericManager is given an AccountCallback, whose
 * load2 posts a verification request of type "lgn" and whose onResult fills the AccountAdapter.
 * Long-pressing a child view of a row copies that row's login name to the clipboard.
 */
package com.calratro.iot.user.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.AccountAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AccountVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.VerificationParams;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseCompatActivity {

    /**
     * Phone number and token come from the Intent extras. Either stays null when its extra is
     * absent and is then put into the request as null.
     */
    private String phoneNum;
    private String token;

    private RecyclerView recyclerView;

    AccountAdapter adapter;

    private GenericManager loader;
    private AccountCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account);
        // setupToolbar also creates the adapter, so it must run before readExtras, whose load ends
        // in handleAccounts writing to that adapter.
        setupToolbar(true);
        readExtras();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        setTitle("");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountAdapter();
        recyclerView.setAdapter(adapter);
        // 长按复制登录名
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips the copy when no item is returned for the position.
                AccountVo accountVo = (AccountVo) adapter.getItem(position);
                if (accountVo != null) {
                    copyToClipboard(accountVo.getLoginName());
                }
                // Returns false, so the long click is not marked as handled.
                return false;
            }
        });
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            phoneNum = intent.getStringExtra("extra_data");
        }
        if (intent.hasExtra("extra_code")) {
            token = intent.getStringExtra("extra_code");
        }
        loadAccounts();
    }

    private void loadAccounts() {
        // The callback and loader are created once and reused; a loader still busy from an earlier
        // call is cancelled before execute starts a new run.
        if(callback == null) {
            callback = new AccountCallback();
        }
        if(loader == null) {
            loader = new GenericManager(callback);
        } else if(!loader.isIdle()) {
            loader.cancelAll();
        }
        loader.execute();
    }

    class AccountCallback implements LoadCallback {

        @Override
        public void onResult(Object o) {
            handleAccounts((ResData) o);
        }

        @Override
        public Object load2() {
            return fetchAccounts();
        }

        @Override
        public void onFinished() {

        }

        public ResData fetchAccounts() {
            VerificationParams params = new VerificationParams();
            params.setPhoneNum(phoneNum);
            params.setToken(token);
            // AccountActivity uses verify type "lgn", and ForgetPasswordActivity posts to the same
            // forget/verify URL with type "psw".
            params.setVerifyType("lgn");
            return HttpUtil.sendCommit(AccountActivity.this, "https://iot-server.example/app/users/forget/verify", params.toString(), false);
        }

        public void handleAccounts(ResData resData) {
            // Only a response whose code equals ErrorCodes.CODE_CREATED changes the list; any
            // other code leaves the current rows as they are.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<AccountVo> list = parseJsonList(resData.getData(), AccountVo.class);
                // A null or empty parse result clears the list by replacing it with a new empty
                // ArrayList.
                if (list != null && list.size() != 0) {
                    adapter.replaceData(list);
                } else {
                    adapter.replaceData(new ArrayList<AccountVo>());
                }
            }
        }
    }

    void copyToClipboard(String text) {
        ClipboardManager clipboard;
        // Any exception from the clipboard service is swallowed, so the confirmation toast appears
        // only when setPrimaryClip returned normally.
        try {
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
            showToast("已复制登录名");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding load when the activity is destroyed and drops the loader
        // reference.
        if(loader != null) {
            loader.cancelAll();
            loader = null;
        }
    }
}
