/*
 * Runs the login screen: setupViews wires the inputs, the forgot-account and forgot-password
 * links, the agreement links and the branding from the cached user. attemptLogin checks the
 * account and password, then hands them to LoginManager, whose LoginCallback hides the progress
 * and reads the result. A login result with CODE_CREATED is parsed into a LoginVO and then into a
 * UserVO. If that user's agreement flag is "1", enterMain starts the services and opens
 * MainActivity; otherwise AgreementDialog is shown. Its buttons send the chosen flag through
 * AgreementTask and GenericManager. The login manager, agreement task, agreement manager and
 * dialog are each created lazily once and reused, and onDestroy cancels or dismisses what is still
 * pending.
 */
package com.calratro.iot.user.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.dialog.AgreementDialog;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.service.DataSynService;
import com.calratro.iot.user.service.MessageService;
import com.calratro.iot.user.util.ServiceUtil;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.util.task.LoginManager;
import com.calratro.iot.user.util.task.TaskCallback;
import com.calratro.iot.user.vo.LoginVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;

import java.text.MessageFormat;

/**
 * 登陆页
 *
 * <ul>
 * <li>输入用户名和密码登录</li>
 * <li>登录后判断下当前用户是否是未签约状态，如果是则需要弹出签约浮层提示</li>
 * <li>可以查看用户协议和隐私政策</li>
 * <li>忘记账号和密码</li>
 * </ul>
 *
 */
public class LoginActivity extends BaseCompatActivity{
    AutoCompleteTextView accountEdit;
    EditText passwordEdit;
    /**
     * Swapped with loginForm by showLoginProgress: exactly one of the two is VISIBLE at a time.
     */
    View loginProgress;
    View loginForm;
    private TextView agreementText;
    private TextView serviceText;
    private CheckBox agreementOn;
    private CheckBox agreementOff;
    private TextView forgetAccountView;
    private TextView forgetPasswordView;
    ImageView logoView;
    //标题
    private TextView titleView;
    /**
     * 登录管理器
     */
    private LoginManager loginManager;

    /**
     * 签约任务
     */
    private AgreementTask agreementTask;
    /**
     * 签约任务管理器
     */
    private GenericManager<ResData> agreementManager;
    /**
     * 签约对话框
     */
    private AgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupViews();
    }

    /**
     * 配置视图控件
     */
    private void setupViews(){
        //用户名
        accountEdit = findViewById(R.id.account);
        //密码
        passwordEdit = findViewById(R.id.password);
        // The IME action id R.id.login or IME_NULL (sent for the Enter key) starts a login;
        // returning true consumes the event, while false leaves other actions to the default
        // handling.
        passwordEdit.setOnEditorActionListener((TextView textView, int id, KeyEvent keyEvent) -> {
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });
        accountEdit.addTextChangedListener(new LoginSpaceWatcher(this));
        //登陆按钮
        Button loginBtn = findViewById(R.id.sign_in_button);
        loginBtn.setOnClickListener((View view) -> {
            attemptLogin();
        });
        loginForm = findViewById(R.id.login_form);
        loginProgress = findViewById(R.id.login_progress);
        agreementText = findViewById(R.id.tvAgreement);
        serviceText = findViewById(R.id.tvService);
        agreementOn = findViewById(R.id.ivOn);
        agreementOff = findViewById(R.id.ivOff);
        ((TextView) findViewById(R.id.tvForgetAccount)).setOnClickListener((View v) -> {
            // 0 selects the account-recovery page; openForgetPage treats any other value, here 1,
            // as the password page.
            openForgetPage(0);
        });
        ((TextView) findViewById(R.id.tvForgetPassword)).setOnClickListener((View v) -> {
            openForgetPage(1);
        });
        //配置用户协议和隐私政策链接
        setupAgreementLinks();
        logoView = findViewById(R.id.loginImg);
        titleView = findViewById(R.id.tvTitle);
        // When no user is cached, the title and logo keep whatever the layout defines.
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if(user != null){
            titleView.setText(user.getSystemName());
            // A non-empty logo path is loaded asynchronously as a bitmap with full disk caching,
            // high priority and fit-center scaling, then handed to LoginBitmapTarget. The
            // application context ties the Glide request to the app rather than to this activity's
            // lifecycle.
            if(!TextUtils.isEmpty(user.getAppLogo())){
                //加载系统logo
                Glide.with(getApplicationContext()).asBitmap()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.priorityOf(Priority.HIGH))
                        .apply(RequestOptions.fitCenterTransform())
                        .load(user.getAppLogo()).into(new LoginBitmapTarget(this));
            }else{
                // Only an empty logo path falls back to the bundled login logo.
                logoView.setImageResource(R.drawable.logo_login);
            }
        }
    }

    /**
     * 点击忘记手机号或用户名/忘记密码，打开相应的页面
     *
     * @param flag 0：忘记手机号/用户名；其他：忘记密码
     */
    private void openForgetPage(int flag) {
        Intent intent = new Intent();
        if (flag == 0) {
            intent.setClass(this, ForgetAccountActivity.class);
        } else {
            intent.setClass(this, ForgetPasswordActivity.class);
        }
        startActivity(intent);
        // Called after startActivity so the slide-in animation applies to the page just opened.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 配置用户协议和隐私政策链接
     */
    private void setupAgreementLinks() {
        String service = serviceText.getText().toString();
        String agreement = agreementText.getText().toString();
        // Only the service text is checked for blankness; the agreement text is spanned whenever
        // the service text is non-blank.
        if (StringUtils.isNotBlank(service)) {
            SpannableString ss = new SpannableString(service);
            SpannableString sp = new SpannableString(agreement);
            // Each bracketed title is six characters including its brackets, so each span covers
            // start to start+6. For example, in "同意《用户协议》" start is 2 and the span covers indices
            // 2 to 8.
            int start = service.indexOf("《用户协议》");
            int start1 = agreement.indexOf("《隐私政策》");
            //用户协议
            UnderlineSpan us = new UnderlineSpan();
            ss.setSpan(us, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The underline, click span and colour share one range, so the whole title looks and
            // reacts as a single link.
            UserAgreementSpan as = new UserAgreementSpan(this);
            ss.setSpan(as, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fs = new ForegroundColorSpan(ContextCompat.getColor(
                context, R.color.agreement_color));
            ss.setSpan(fs, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //隐私政策
            UnderlineSpan us1 = new UnderlineSpan();
            sp.setSpan(us1, start1, start1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PrivacyPolicySpan as1 = new PrivacyPolicySpan(this);
            sp.setSpan(as1, start1, start1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fs1 = new ForegroundColorSpan(ContextCompat.getColor(
                context, R.color.agreement_color));
            sp.setSpan(fs1, start1, start1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementText.setText(sp);
            // LinkMovementMethod is what routes touches to the click spans; without it the styled
            // titles show but do nothing when tapped.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            serviceText.setText(ss);
            serviceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 尝试登陆
     * <p>
     * 如果用户名格式不符合要求，或者密码为空，或者密码不到6位、超过20位，提示相应规则
     */
    private void attemptLogin() {
        // Reset errors.
        accountEdit.setError(null);
        passwordEdit.setError(null);
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        boolean cancel = false;
        View focusView = null;
        //密码不为空且长度介于6-20
        if (!(!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20)) {
            passwordEdit.setError("密码应在5-20个字符内");
            focusView = passwordEdit;
            cancel = true;
        }
        //校验用户名
        if (TextUtils.isEmpty(account)) {
            accountEdit.setError(getString(R.string.error_field_required));
            focusView = accountEdit;
            cancel = true;
        } else if (!isValidAccount(account)) {
            accountEdit.setError("请输入正确格式的用户名");
            focusView = accountEdit;
            cancel = true;
        }
        // focusView is non-null here because every branch that sets cancel also sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The progress is shown before the request starts; LoginCallback.onFinish hides it
            // again.
            showLoginProgress(true);
            login(account,password);
        }
    }

    /**
     * 校验用户名
     *
     * @param account 用户名
     * @return false：用户名为空或不到5位
     */
    private boolean isValidAccount(String account) {
        // Requires at least five non-blank characters: "abcd" fails and "abcde" passes.
        return StringUtils.isNotBlank(account) && account.length() >= 5;
    }

    /**
     * 判断输入的是否是手机号
     *
     * @param account 用户名
     * @return true：是手机号
     */
    private boolean isPhoneNumber(String account) {
        // Matches the whole string only when it is eleven digits whose first is 1 and second is 3
        // to 9: "13812345678" matches, "12812345678" does not.
        return account.matches("^(1[3-9])\\d{9}$");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A failing push-SDK call is only logged, so pausing and resuming the screen never stop on
        // it.
        try {
            JPushInterface.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            JPushInterface.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the progress UI and the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showLoginProgress(final boolean show) {
        // Visibility is switched at once and alpha is then animated over the system's short
        // duration. The two listeners receive the same show flag to settle each view's final
        // state.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        loginForm.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new LoginFadeOutListener(this, show));
        loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        loginProgress.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new LoginFadeInListener(this, show));
    }

    /**
     * 登陆
     */
    private void login(String account,String password) {
        // Built once with a single LoginCallback, so repeated attempts reuse the same manager and
        // callback.
        if (loginManager == null) {
            loginManager = new LoginManager(this, new LoginCallback());
        }
        loginManager.login(account, password);
    }

    /**
     * 处理登陆结果回调
     */
    class LoginCallback implements TaskCallback {

        @Override
        public void onFinish() {
            showLoginProgress(false);
        }

        @Override
        public void onResult(ResData result) {
            int code = result.getCode();
            // Any code other than CODE_CREATED shows the server message as a toast and stops, with
            // no navigation.
            if (code != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            //处理登陆结果
            LoginVO loginVO = (LoginVO) parseJson(result.getData(), LoginVO.class);
            String depInfo;
            UserVO user = null;
            if (loginVO != null && loginVO.getDepInfo() != null) {
                depInfo = loginVO.getDepInfo();
                user = (UserVO) parseJson(depInfo, UserVO.class);
            }

            if (user != null) {
                // Only the exact flag "1" enters the app; a blank flag or any other value, such as
                // "0", asks for the agreement first.
                String flag = user.getAgreementFlag();
                if(StringUtils.isNotBlank(flag)){
                    if("1".equals(flag)){
                        enterMain();
                    }else{
                        showAgreementDialog(user.getId());
                    }
                }else{
                    showAgreementDialog(user.getId());
                }
            }
        }

    }

    /**
     * 进入主界面
     */
    private void enterMain() {
        try {
            //启动数据同步服务
            if(!ServiceUtil.isServiceRunning(this, "DataSynService")){
                startService(new Intent(getApplicationContext(),DataSynService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(!ServiceUtil.isServiceRunning(this, "MessageService")){
                startService(new Intent(getApplicationContext(),MessageService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent homeIntent = new Intent();
        homeIntent.setClass(this, MainActivity.class);
        startActivity(homeIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }

    /**
     * 弹出用户协议
     * @param userId 用户id
     */
    private void showAgreementDialog(String userId){
        // The dialog is reused, but the listener is replaced on every call so the click uses the
        // latest userId.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(this);
        }
        agreementDialog.setClickListener((View v) -> {
            onAgreementAction(userId, v);
        });
        agreementDialog.show();
    }

    /**
     * 签约/取消签约
     * @param userId 用户id
     * @param v 被点击的按钮
     */
    private void onAgreementAction(String userId, View v){
        // OK sends "1" and enters the main screen without waiting for the request result. Cancel
        // sends "0" and closes this screen. Any other view id only dismisses the dialog.
        agreementDialog.dismiss();
        if (v.getId() == R.id.btnOk) {
            checkAgreement("1", userId);
            //同意协议后直接进入首页
            enterMain();
        } else if (v.getId() == R.id.btnCanel) {
            checkAgreement("0", userId);
            //拒绝直接退出
            finish();
        }
    }

    /**
     * 提交签约状态
     *
     * @param flag   签约状态标识 1:已签约 ；0：取消签约
     * @param userId 用户id
     */
    private void checkAgreement(String flag, String userId) {
        // The manager is bound to the first task instance, which is kept and reused, so setting
        // flag and userId before execute changes what the next run sends.
        if (agreementTask == null) {
            agreementTask = new AgreementTask();
        }
        agreementTask.setFlag(flag);
        agreementTask.setUserId(userId);
        if (agreementManager == null) {
            agreementManager = new GenericManager<>(agreementTask);
        }
        agreementManager.execute();
    }

    /**
     * 签约确认/取消签约任务
     */
    class AgreementTask implements LoadCallback<ResData> {
        // 签约状态标识 1:已签约 ；0：取消签约
        String flag;
        //用户id
        String userId;

        @Override
        public ResData load2() {
            return fetchAgreement();
        }

        @Override
        public void onResult(ResData result) {
        }

        @Override
        public void onFinished() {

        }

        /**
         * 设置签约状态标识
         * @param flag 签约状态标识
         */
        public void setFlag(String flag){
            this.flag = flag;
        }

        /**
         * 设置用户id
         * @param userId 用户id
         */
        public void setUserId(String userId){
            this.userId = userId;
        }

        /**
         * 请求接口签约
         *
         * @return rs
         */
        public ResData fetchAgreement() {
            // MessageFormat fills {0} with userId and {1} with flag, so the user id and the state
            // become the last two path segments.
            String url = MessageFormat.format("https://iot-server.example/platform/users/agreement/{0}/{1}",userId,flag);
            // The request is sent as an authenticated PATCH tied to the enclosing activity.
            ResData rs = HttpUtil.patchWithAuth(LoginActivity.this, url);
            return rs;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending agreement requests are cancelled, and a showing dialog is dismissed before the
        // activity goes, so its window is not leaked.
        if (agreementManager != null && !agreementManager.isIdle()) {
            agreementManager.cancelAll();
        }
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean shouldLoadAlarms() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //不需要菜单
        return true;
    }

}
