/*
 * Resets a password after phone verification, using two requests in a chain. sendCode checks the
 * phone number and asks for a verification code, starting the countdown on success. confirm checks
 * the login name, phone, code and both password fields, then verifyCode submits the phone and
 * code. When that returns a successful TokenVo, handleVerify calls resetPassword with the token,
 * and ResetPasswordCallback posts the login name, phone, encrypted password and type "psw",
 * finishing the activity on success. One progress message spans both requests: VerifyCodeCallback
 * leaves it open, and ResetPasswordCallback or a failure branch closes it.
 */
package com.calratro.iot.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TokenVo;
import com.calratro.iot.user.vo.params.VerificationParams;

public class ForgetPasswordActivity extends BaseCompatActivity implements View.OnClickListener {

    private EditText loginNameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    EditText passwordEdit;
    EditText rePasswordEdit;
    TextView sendCodeView;
    private ImageView passwordToggle;
    private Button submitButton;

    /**
     * Three GenericManager and callback pairs, one per request, each created on first use and then
     * reused.
     */
    private GenericManager sendCodeLoader;
    private SendCodeCallback sendCodeCallback;
    private GenericManager submitLoader;
    private VerifyCodeCallback submitCallback;
    private GenericManager resetLoader;
    private ResetPasswordCallback resetCallback;

    public static final int COUNTDOWN_MSG = 100;
    /**
     * Package-private; set to 60 on each successful code send.
     */
    int countdown = 60;
    /**
     * onClick treats true as masked. A tap when true sets the visible-password type and stores
     * false; a tap when false restores the masked type and stores true.
     */
    private boolean passwordVisible = true;
    private Handler handler = new ForgetPasswordCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_password);
        setupToolbar(true);
        toggleImmersiveMode();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        setTitle("");
        loginNameEdit = findViewById(R.id.edLoginName);
        phoneEdit =  findViewById(R.id.edPhoneNum);
        codeEdit = findViewById(R.id.edVerificationCode);
        passwordEdit = findViewById(R.id.edPassword);
        rePasswordEdit = findViewById(R.id.edRePassword);
        passwordEdit.addTextChangedListener(new ForgetPasswordFirstFieldWatcher(this));
        rePasswordEdit.addTextChangedListener(new ForgetPasswordSecondFieldWatcher(this));
        sendCodeView = findViewById(R.id.tvSendCode);
        sendCodeView.setOnClickListener(this);
        passwordToggle = findViewById(R.id.iv_image);
        passwordToggle.setOnClickListener(this);
        submitButton = findViewById(R.id.btSetPassword);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                // Only passwordEdit changes input type here; rePasswordEdit keeps its own type
                // whichever way the toggle is set.
                if(!passwordVisible) {
                    passwordToggle.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                    // The input type combines the variation with TYPE_CLASS_TEXT, because a
                    // variation on its own carries no input class.
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisible = true;
                } else {
                    passwordToggle.setImageResource(R.drawable.ic_baseline_visibility_24);
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordVisible = false;
                }
                break;
            case R.id.tvSendCode:
                sendCode();
                break;
            case R.id.btSetPassword:
                confirm();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        // Same rule as in confirm: the trimmed number must be 11 characters long and start with
        // "1".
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
            params.setPhoneNum(phoneEdit.getText().toString().trim());
            return HttpUtil.getWithAppCode(ForgetPasswordActivity.this, "https://iot-server.example/app/users/verification_code", params.toString(), 0);
        }

        public void handleSendCode(ResData resData) {
            // The server message is toasted for success and failure alike.
            showToast(resData.getMessage());
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                countdown = 60;
                // Any pending COUNTDOWN_MSG is dropped before a new one is posted with a 1000 ms
                // delay, so after a resend this path leaves only one countdown message queued.
                handler.removeMessages(COUNTDOWN_MSG);
                handler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
            }
        }
    }

    private void confirm() {
        String loginName = loginNameEdit.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, each with its own toast. The
        // login name must be 5 to 20 characters after trimming, so "abcd" fails and "abcde"
        // passes.
        if(TextUtils.isEmpty(loginName) || loginName.length() < 5 || loginName.length() > 20) {
            showToast("登录名长度应在5-20个字符内");
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
            showToast("手机号格式不正确");
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(code)) {
            showToast("请填写验证码");
            return;
        }
        String password1 = passwordEdit.getText().toString().trim();
        // Both password fields are checked only for being empty and for a minimum of 6 trimmed
        // characters before they are compared.
        if(TextUtils.isEmpty(password1) || password1.length() < 6) {
            showToast("密码应在6-20个字符内");
            return;
        }

        String password2 = rePasswordEdit.getText().toString().trim();
        if(TextUtils.isEmpty(password2) || password2.length() < 6) {
            showToast("确认密码应在6-20个字符内");
            return;
        }

        // Compared after trimming, so "abcdef " and "abcdef" count as equal.
        if(!password1.equals(password2)) {
            showToast("两次输入密码不一致");
            return;
        }

        verifyCode();
    }

    private void verifyCode() {
        // Starts the verification step; the progress message shown here stays up through the reset
        // request too.
        if(submitCallback == null) {
            submitCallback = new VerifyCodeCallback();
        }
        if(submitLoader == null) {
            submitLoader = new GenericManager(submitCallback);
        } else if(!submitLoader.isIdle()) {
            submitLoader.cancelAll();
        }
        updateProgress("正在提交···");
        submitLoader.execute();
    }

    class VerifyCodeCallback implements LoadCallback {

        @Override
        public void onResult(Object obj) {
            handleVerify((ResData) obj);
        }

        @Override
        public Object load2() {
            return verifyRequest();
        }

        /**
         * Leaves the progress message open so it carries on into resetPassword; handleVerify
         * dismisses it itself in each failure branch.
         */
        @Override
        public void onFinished() {

        }

        public ResData verifyRequest() {
            VerificationParams params = new VerificationParams();
            String phone = phoneEdit.getText().toString().trim();
            String verificationCode = codeEdit.getText().toString().trim();
            params.setPhoneNum(phone);
            params.setVerificationCode(verificationCode);
            // Same URL and last argument as ForgetAccountActivity's verifyRequest; only the phone
            // and code are sent at this step.
            return HttpUtil.sendCommit(ForgetPasswordActivity.this, "https://iot-server.example/app/users/verification_code", params.toString(), true);
        }

        public void handleVerify(ResData resData) {
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                TokenVo tokenVo = (TokenVo) parseJson(resData.getData(), TokenVo.class);
                // Only a CODE_CREATED response with a parsed TokenVo whose isSuccess is true moves
                // on to the reset; a null TokenVo or a false flag shows the verification-failed
                // toast.
                if(tokenVo != null && tokenVo.isSuccess()) {
                    resetPassword(tokenVo.getToken());
                } else {
                    dismissProgressDialog();
                    showToast("验证码验证失败");
                }
            } else {
                dismissProgressDialog();
                showToast(resData.getMessage());
            }
        }
    }

    // 验证码校验通过后，用返回的 token 提交新密码
    private void resetPassword(String token) {
        if(resetCallback == null) {
            resetCallback = new ResetPasswordCallback();
        }
        // The token is stored on the reused callback before execute, so resetRequest reads the
        // newest one; a later call overwrites it.
        resetCallback.setToken(token);
        if(resetLoader == null) {
            resetLoader = new GenericManager(resetCallback);
        } else if(!resetLoader.isIdle()) {
            resetLoader.cancelAll();
        }
        // There is no updateProgress call here, because the dialog opened in verifyCode is still
        // showing.
        resetLoader.execute();
    }

    class ResetPasswordCallback implements LoadCallback {

        @Override
        public void onResult(Object obj) {
            handleReset((ResData) obj);
        }

        @Override
        public Object load2() {
            return resetRequest();
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        /**
         * Token from the verification step, set by resetPassword before each run and sent with the
         * reset.
         */
        private String token;

        public ResetPasswordCallback() {
        }

        public ResData resetRequest() {
            VerificationParams params = new VerificationParams();
            String loginName = loginNameEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            // The password is trimmed before CryptoUtil.encrypt, matching the trimmed value that
            // confirm checked.
            String password = passwordEdit.getText().toString().trim();
            params.setLoginName(loginName);
            params.setPhoneNum(phone);
            params.setPassword(CryptoUtil.encrypt(password));
            // The verify type here is "psw"; AccountActivity posts to the same URL with "lgn" and
            // only the phone and token.
            params.setVerifyType("psw");
            params.setToken(token);
            return HttpUtil.sendCommit(ForgetPasswordActivity.this, "https://iot-server.example/app/users/forget/verify", params.toString(), false);
        }

        public void handleReset(ResData resData) {
            showToast(resData.getMessage());
            // The screen closes only on CODE_CREATED; otherwise the toast shows the server message
            // and the form stays open for another try.
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                finish();
            }
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    private void toggleImmersiveMode() {
    }
}
