/*
 * Lets the user edit one air switch configuration value, carried in an AirConfigParams extra, and
 * submits it with an authenticated PUT. Most types use a single text field. The overvoltage type
 * shows two fields filled from a "low-high" value and is saved in two requests on the same params
 * object: first the overvoltage value, then, from the success callback, the undervoltage value. On
 * final success the activity returns RESULT_OK with the new value under "extra_data" and finishes.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.AirConfigParams;

public class InputActivity extends BaseCompatActivity implements View.OnClickListener {
    private EditText contentEdit;
    private EditText overVoltageEdit;
    private EditText underVoltageEdit;
    private LinearLayout voltageLayout;
    private Button saveButton;

    private GenericManager submitTask;
    private ConfigSubmitTask submitCallback;
    private AirConfigParams configParams;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same "extra_data" key that initData reads from the intent, so the
            // edited params survive recreation.
            outState.putSerializable("extra_data",configParams);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after onCreate, so it replaces the params that initData took from the intent,
            // keeping any type and value already set by onClick.
            configParams = (AirConfigParams) savedInstanceState.getSerializable("extra_data");
        }
    }

    /**
     * Starts cls with the given extras and waits for a result. Because of the cast, context must
     * be an AirSwitchConfigActivity, and the int named title is passed as the request code.
     */
    public static void start10(Context context, Class<?> cls, Bundle bundle,int title) {
        Intent intent = new Intent(context, cls);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        ((AirSwitchConfigActivity)context).startActivityForResult(intent,title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        // setupToolbar binds the views, so it must run before initData, which writes
        // into them.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean enableBack) {
        super.setupToolbar(enableBack);
        contentEdit = (EditText) findViewById(R.id.etContent);
        overVoltageEdit = (EditText) findViewById(R.id.etOver);
        underVoltageEdit = (EditText) findViewById(R.id.etUnder);
        voltageLayout = (LinearLayout) findViewById(R.id.llVoltage);
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            configParams = (AirConfigParams) intent.getSerializableExtra("extra_data");
            if (configParams != null) {
                contentEdit.setText(configParams.getValue());
                // getValue must be non-null here, since its length is read to place the cursor.
                contentEdit.setSelection(configParams.getValue().length());//将光标移至文字末尾

                // Only the overvoltage type switches to the two voltage fields; an incoming
                // undervoltage type still shows the single field.
                if("overvoltage".equals(configParams.getType())){//过压
                    voltageLayout.setVisibility(View.VISIBLE);
                    contentEdit.setVisibility(View.GONE);
                    if(StringUtils.isNotBlank(configParams.getValue())){
                        // The stored value has the form "low-high": for example "180-260" puts 180
                        // into the under field and 260 into the over field. A value without a dash
                        // fills only the under field.
                        String[] strings = configParams.getValue().split("-");
                        underVoltageEdit.setText(strings[0]);//低值
                        underVoltageEdit.setSelection(strings[0].length());//将光标移至文字末尾

                        if(strings.length >1){//存在高值
                            overVoltageEdit.setText(strings[1]);
                            overVoltageEdit.setSelection(strings[1].length());//将光标移至文字末尾
                        }
                    }
                }else{
                    voltageLayout.setVisibility(View.GONE);
                    contentEdit.setVisibility(View.VISIBLE);
                }
            }
        }
        if (intent.hasExtra("key_title")) {
            setTitle(intent.getStringExtra("key_title"));
        } else {
            setTitle("修改参数");
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnSave){
            String value = contentEdit.getText().toString().trim();
            // For both voltage types the single field is ignored. The type is forced to
            // overvoltage so the over value goes first, and ConfigSubmitTask.onResult then sends
            // the under value. The voltage texts are sent untrimmed.
            if("overvoltage".equals(configParams.getType()) || "undervoltage".equals(configParams.getType())){
                //先提交过压值，成功后再提交欠压值
                configParams.setType("overvoltage");
                configParams.setValue(overVoltageEdit.getText().toString());
                submit(configParams);
            }else{
                //其它参数
                configParams.setValue(value);
                submit(configParams);
            }
        }
    }

    /**
     * Builds the callback and the manager lazily and reuses them. Once they exist, a call made
     * while the manager is not idle returns without sending. The parameter shadows the field, but
     * both callers pass the field itself.
     */
    private void submit(AirConfigParams configParams) {
        if (submitCallback == null) {
            submitCallback = new ConfigSubmitTask();
        } else {
            if (submitTask != null && !submitTask.isIdle()) {
                return;
            }
        }
        submitCallback.setParams(configParams);
        if (submitTask == null) {
            submitTask = new GenericManager(submitCallback);
        }
        // There is no progress call for the undervoltage step, because the dialog shown for the
        // overvoltage step is still open: onFinished leaves it up while the type is overvoltage.
        if(!"undervoltage".equals(configParams.getType())) {
            showProgress("正在提交···");
        }
        submitTask.execute();
    }

    /**
     *提交修改的配置信息
     */
    class ConfigSubmitTask implements LoadCallback<ResData> {

        AirConfigParams params;
        public void setParams(AirConfigParams params) {
            this.params = params;
        }

        @Override
        public ResData load() {
            return request();
        }

        public ResData request(){
            new HttpUtil();
            ResData resData = HttpUtil.putWithAuth(context, "https://iot.example/odaw/control/config", params.toString());
            return resData;
        }

        @Override
        public void onResult(ResData result) {
            // A failure at either voltage step ends the pair here; nothing further is sent and the
            // activity stays open.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                dismissProgressDialog();
                showToast(result.getMessage());
            } else {
                // configParams is the same object that was just submitted, so its type tells which
                // step has finished.
                if("overvoltage".equals(configParams.getType())){//修改了过压，接着修改欠压
                    configParams.setType("undervoltage");
                    configParams.setValue(underVoltageEdit.getText().toString());
                    submit(configParams);

                }else {//过压的第二次请求完成或者----其它类型
                    showToast(result.getMessage());
                    Intent intent = new Intent();
                    if ("undervoltage".equals(configParams.getType())) {
                        // Rebuilds the "low-high" form that initData parsed, under value first, so
                        // the caller gets both values in one string.
                        intent.putExtra("extra_data",underVoltageEdit.getText().toString() + "-" + overVoltageEdit.getText().toString());
                    }else {
                        intent.putExtra("extra_data", configParams.getValue());
                    }
                    setResult(RESULT_OK,intent);
                    finish();//退出该页面
                }
            }
        }

        @Override
        public void onFinished() {
            // The dialog stays open after the overvoltage step because the undervoltage request
            // follows it. If the overvoltage request fails, the dialog is closed in onResult.
            if(!"overvoltage".equals(configParams.getType())) {
                dismissProgressDialog();
            }
        }
    }
}
