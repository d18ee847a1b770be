/*
 * Lets a user recover login names by phone. tvSendCode checks the number and asks for a
 * verification code for it, and btnConfirm checks the number and the entered code and submits them
 * for checking. Each request has its own GenericManager and callback pair, created on first use
 * and reused, and each shows a progress message before execute and dismisses it in onFinished. A
 * successful send resets countdown and queues COUNTDOWN_MSG on the CountdownHandler; a successful
 * verification passes the phone number and returned token to AccountActivity and closes this
 * screen.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TokenVo;
import com.calratro.iot.user.vo.params.VerificationParams;

public class ForgetAccountActivity extends BaseCompatActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    TextView sendCodeView;
    private Button confirmButton;

    private GenericManager sendCodeLoader;
    private SendCodeCallback sendCodeCallback;
    private GenericManager verifyLoader;
    private VerifyCallback verifyCallback;

    /**
     * Message id that handleSendCode removes and then posts again on countdownHandler.
     */
    public static final int COUNTDOWN_MSG = 100;
    /**
     * Package-private; reset to 60 on each successful send.
     */
    int countdown = 60;
    /**
     * Built with this activity; receives the COUNTDOWN_MSG messages queued after a code is sent.
     */
    private Handler countdownHandler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_account);
        setupToolbar(true);
        toggleImmersiveMode();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        setTitle("");
        phoneEdit =  findViewById(R.id.edPhoneNum);
        codeEdit = findViewById(R.id.edVerificationCode);
        sendCodeView = findViewById(R.id.tvSendCode);
        sendCodeView.setOnClickListener(this);
        confirmButton = findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSendCode:
                sendCode();
                break;
            case R.id.btnConfirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        // Phone rule shared by sendCode and confirm: after trimming, the text must be exactly 11
        // characters and start with "1". For example, "1234567890" fails on length and
        // "23456789012" fails on the first digit.
        if(TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
            showToast("手机号格式不正确");
            return;
        }

        if(sendCodeCallback == null) {
            sendCodeCallback = new SendCodeCallback();
        }
        if(sendCodeLoader == null) {
            sendCodeLoader = new GenericManager(sendCodeCallback);
        } else if(!sendCodeLoader.isIdle()) {
            sendCodeLoader.cancelAll();
        }
        updateProgress("正在提交···");
        sendCodeLoader.execute();
    }

    class SendCodeCallback implements LoadCallback {

        @Override
        public void onResult(Object obj) {
            handleSendCode((ResData) obj);
        }

        @Override
        public Object load2() {
            return sendCodeRequest();
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        public ResData sendCodeRequest() {
            VerificationParams params = new VerificationParams();
            // Reads and trims the field again at request time rather than taking the value checked
            // in sendCode.
            params.setPhoneNum(phoneEdit.getText().toString().trim());
            return HttpUtil.getWithAppCode(ForgetAccountActivity.this, "https://iot-server.example/app/users/verification_code", params.toString(), 0);
        }

        public void handleSendCode(ResData resData) {
            // The server message is shown whether or not the send succeeded.
            showToast(resData.getMessage());
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                countdown = 60;
                // Removing any pending COUNTDOWN_MSG first keeps a repeated successful send from
                // leaving two delayed messages queued; the new one arrives after 1000 ms.
                countdownHandler.removeMessages(COUNTDOWN_MSG);
                countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
            }
        }
    }

    private void confirm() {
        String phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
            showToast("手机号格式不正确");
            return;
        }

        // The code is checked only for being empty.
        String code = codeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(code)) {
            showToast("请填写验证码");
            return;
        }
        verifyCode();
    }

    private void verifyCode() {
        if(verifyCallback == null) {
            verifyCallback = new VerifyCallback();
        }
        if(verifyLoader == null) {
            verifyLoader = new GenericManager(verifyCallback);
        } else if(!verifyLoader.isIdle()) {
            verifyLoader.cancelAll();
        }
        updateProgress("正在提交···");
        verifyLoader.execute();
    }

    class VerifyCallback implements LoadCallback {

        @Override
        public void onResult(Object obj) {
            handleVerify((ResData) obj);
        }

        @Override
        public Object load2() {
            return verifyRequest();
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        public ResData verifyRequest() {
            VerificationParams params = new VerificationParams();
            String phone = phoneEdit.getText().toString().trim();
            String verificationCode = codeEdit.getText().toString().trim();
            params.setPhoneNum(phone);
            params.setVerificationCode(verificationCode);
            // Posts to the same URL that the send-code request reads with getWithAppCode, and
            // passes true as the last argument where fetchAccounts passes false.
            return HttpUtil.sendCommit(ForgetAccountActivity.this, "https://iot-server.example/app/users/verification_code", params.toString(), true);
        }

        public void handleVerify(ResData resData) {
            // Success needs both the CODE_CREATED response code and a parsed TokenVo whose
            // isSuccess is true. A null parse or a false flag shows the failure toast, and any
            // other code shows the server message.
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                TokenVo tokenVo = (TokenVo) parseJson(resData.getData(), TokenVo.class);
                if(tokenVo != null && tokenVo.isSuccess()) {
                    Intent intent = new Intent(ForgetAccountActivity.this,AccountActivity.class);
                    // The extras keys match those AccountActivity.readExtras reads: the trimmed
                    // phone goes under "extra_data" and the token under "extra_code".
                    intent.putExtra("extra_data", phoneEdit.getText().toString().trim());
                    intent.putExtra("extra_code", tokenVo.getToken());
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the account list does not
                    // return to the code form.
                    finish();
                } else {
                    showToast("验证码验证失败");
                }
            } else {
                showToast(resData.getMessage());
            }
        }
    }

    private void toggleImmersiveMode() {
    }
}
