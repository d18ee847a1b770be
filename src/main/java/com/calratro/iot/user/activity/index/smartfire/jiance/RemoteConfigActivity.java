/*
 * Lists configuration options for one device, lets the user edit values, and sends list, issue,
 * read and refresh requests through one shared QueryManager. sendRequest picks the request by an
 * index code and records it on the single RequestCallback, whose onResult branches on that code to
 * rebuild the rows, unmark them or fill in refreshed values. Rows live in two parallel lists,
 * configOptions and viewVos, where index i in each is the same row. A row's check image is shown
 * when the user types a value and marks the rows to issue. A five-second timer started in initData
 * runs until onDestroy disposes it.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ConfigOptionVO;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.RemoteViewVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @Desc: 远程配置
 */
public class RemoteConfigActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{

    private QueryManager requestManager;
    private RequestCallback requestCallback;
    private LinearLayout configContainer;
    private ImprovedSwipeLayout swipeLayout;
    private View dataNullView;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private io.reactivex.disposables.Disposable timerDisposable;

    /**
     * Parallel to viewVos: the option at index i describes the row whose views sit at index i of
     * viewVos, and both are rebuilt together when a list result arrives.
     */
    private List<ConfigOptionVO> configOptions = new ArrayList<>();
    private List<RemoteViewVo> viewVos = new ArrayList<>();

    private FireFightingDeviceVO device;


    CheckBox checkAutoRefresh;
    EditText searchEdit;

    /**
     * Set while refreshed values are written into the edit texts, so ItemTextWatcher does not
     * treat those writes as user edits.
     */
    private boolean suppressTextWatcher = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The device is saved only when one was set, and it is read back only if the key is
        // present, so a null device stays null.
        if(device != null){
            outState.putSerializable("extra_data", device);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_data")) {
            // Android calls this after onCreate, so by the time this runs, the first list request
            // from initData has already been sent with the intent's device, if any.
            this.device = (FireFightingDeviceVO) savedInstanceState.getSerializable("extra_data");
        }

    }

    /**
     * The context must be a BaseCompatActivity, because it is cast to one to start the screen for
     * a result; any other context fails with ClassCastException. The bundle, when given, becomes
     * the intent extras, such as "extra_data" for the device.
     */
    public static void startForResult(Context context, Class<?> cls, Bundle bundle, int requestCode){
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        ((BaseCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_config);
        setupToolbar(true);
        initData();
    }

    private void initData() {
        setTitle(R.string.title_activity_air_switch_config);
        Intent intent = getIntent();
        if(intent.hasExtra("extra_data")){
            this.device = (FireFightingDeviceVO) intent.getSerializableExtra("extra_data");
        }

        // Shows the refresh indicator and sends the list request directly, instead of waiting for
        // a pull gesture.
        swipeLayout.setRefreshing(true);
        onRefresh();

        // 每5秒定时回调
        timerDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RemoteConfigTimerConsumer(this));

    }

    @Override
    protected void setupToolbar(boolean backable) {
        super.setupToolbar(backable);
        checkAutoRefresh=(CheckBox) findViewById(R.id.ckbAutoRefresh);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        findViewById(R.id.btnRefresh).setOnClickListener(this);
        findViewById(R.id.btnRead).setOnClickListener(this);
        findViewById(R.id.btnIssued).setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);


        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        dataNullView=findViewById(R.id.viewDataNull);
        configContainer = (LinearLayout)findViewById(R.id.llRemote);
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new RemoteConfigRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRefresh: // 刷新
                sendRequest(3);
                break;
            case R.id.btnRead: // 读取
                // btnRefresh leaves the indicator as it is, while read, issue and search show it
                // before sending.
                swipeLayout.showRefreshIndicator();
                sendRequest(2);
                break;
            case R.id.btnIssued: // 下发
                swipeLayout.showRefreshIndicator();
                sendRequest(1);
                break;
            // btnSearch gets this activity as its click listener, as do searchEdit and the three
            // buttons above.
            case R.id.btnSearch:
                swipeLayout.showRefreshIndicator();
                sendRequest(0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        sendRequest(0);
    }

    /**
     * The callback and manager are created on the first call, when there is no manager yet to be
     * busy. After that, a call made while the manager is busy is dropped, and the callback keeps
     * the running request's type. An index outside 0 to 3 still sets the type but sends nothing.
     */
    void sendRequest(int index) {
        if(requestCallback == null){
            requestCallback = new RequestCallback();
        }else{
            if(requestManager != null && !requestManager.isIdle()){
                return;
            }
        }
        // The type must be set before query, since onResult reads it to decide how to handle the
        // response.
        requestCallback.setType(index);
        if(requestManager == null){
            requestManager = new QueryManager(this, requestCallback);
        }
        if (index==0) { // 列表
            Map<String, Object> paramMap = new HashMap<>();
            if(device != null){
                paramMap.put("productNum", device.getProductNum());
            }
            // The trimmed search text is always sent as "name", so an empty box sends an empty
            // string.
            paramMap.put("name", searchEdit.getText().toString().trim());
            String url = "https://iot.example/api/config_options";
            requestManager.query(url, new Gson().toJson(paramMap));
        } else if(index == 1){ // 下发
            Map<String, Object> paramMap = new HashMap<>();
            if(device != null){
                paramMap.put("sid", device.getSid());
                paramMap.put("productNum", device.getProductNum());
            }

            String code = null;
            String name = null;
            String value = null;
            // Walks viewVos by index and reads the option at the same index from configOptions;
            // only rows whose check image is visible are sent. Example: rows 0 and 2 are marked,
            // with codes "A" and "C", names "X" and "Z", and values "5" and "". They give
            // identifyCode "A_C", identifyName "X_Z" and value "5_".
            for(int i=0;i<viewVos.size();i++){
                RemoteViewVo vo = viewVos.get(i);
                if(vo.getImageView().getVisibility() == View.VISIBLE){
                    if(StringUtils.isBlank(code)){
                        code = configOptions.get(i).getIdentifyCode();
                    }else{
                        code += "_" + configOptions.get(i).getIdentifyCode();
                    }

                    if(StringUtils.isBlank(name)){
                        name = configOptions.get(i).getIdentifyName();
                    }else{
                        name += "_" + configOptions.get(i).getIdentifyName();
                    }

                    String val = vo.getEditText().getText().toString();
                    // An empty value is kept as an empty entry, so the values line up with the
                    // codes.
                    if(value == null){
                        value = val;
                    }else{
                        value += "_" + val;
                    }
                }
            }

            // When no row is marked, all three values stay null.
            paramMap.put("identifyName", name);
            paramMap.put("identifyCode", code);
            paramMap.put("value", value);

            String url = "https://iot.example/api/config_options/issued";
            requestManager.query(url, new Gson().toJson(paramMap));
        } else if(index==2){ // 读取
            Map<String, Object> paramMap = new HashMap<>();
            if(device != null){
                paramMap.put("productNum", device.getProductNum());
                paramMap.put("sid", device.getSid());
                paramMap.put("type", "batch");
            }
            String url = "https://iot.example/api/config_options/read";
            requestManager.query(url, new Gson().toJson(paramMap));
        }else if(index==3){ // 刷新

            Map<String, Object> paramMap = new HashMap<>();
            // Like the other branches, device fields are added only when a device was passed.
            if(device != null){
                paramMap.put("productNum", device.getProductNum());
                paramMap.put("sid", device.getSid());
            }

            String identifyCode = null;
            String identifyName = null;
            // Joins every listed option with commas in list order, so codes "A", "B" and "C"
            // become "A,B,C"; the refresh reply is applied to rows by index in that same order.
            // With an empty list, both strings stay null.
            for(ConfigOptionVO vo:configOptions){
                if(StringUtils.isBlank(identifyCode)){
                    identifyCode = vo.getIdentifyCode();
                }else{
                    identifyCode += ","+vo.getIdentifyCode();
                }
                if(StringUtils.isBlank(identifyName)){
                    identifyName = vo.getIdentifyName();
                }else{
                    identifyName += ","+vo.getIdentifyName();
                }
            }
            paramMap.put("identifyCodes", identifyCode);
            paramMap.put("identifyNames", identifyName);

            String url = "https://iot.example/api/config_options/refresh";
            requestManager.query(url, new Gson().toJson(paramMap));
        }

    }

    /**
     * A single callback is shared by all requests; type holds the code of the last request that
     * sendRequest let through.
     */
    class RequestCallback implements TaskCallback {
        int type;

        public RequestCallback() {
        }
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void onResult(ResData result) {
            // Only CODE_CREATED counts as success. When a list request fails, both parallel lists
            // and the row views are cleared together, so no stale rows remain. Failures of other
            // requests leave the rows as they are.
            if(result.getCode()!=ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if(type == 0){
                    configOptions.clear();
                    viewVos.clear();
                    configContainer.removeAllViews();
                }
                loadMoreHelper.a(false);
                return;
            }

            if(type == 0){
                // The parsed list replaces configOptions, then one row is inflated per option in
                // the same order, which keeps the index pairing with viewVos. Each row's label is
                // the option name followed directly by its unit.
                configOptions = RemoteConfigActivity.this.parseJsonList(result.getData(),ConfigOptionVO.class);
                configContainer.removeAllViews();
                viewVos.clear();
                if(configOptions!=null){
                    for (int i = 0; i < configOptions.size(); i++) {
                        View itemTempView=LayoutInflater.from(RemoteConfigActivity.
                                this).
                                inflate(R.layout.recycle_item_remote_config, null);

                        TextView tvName = (TextView) itemTempView.findViewById(R.id.tv_dz_name);
                        TextView tvRemark = (TextView) itemTempView.findViewById(R.id.tv_remark);
                        tvName.setText(configOptions.get(i).getName()+configOptions.get(i).getConfigDataUnit());
                        tvRemark.setText(configOptions.get(i).getRemark());
                        EditText mEditText = (EditText) itemTempView.findViewById(R.id.etValue);
                        ImageView imageView = (ImageView)itemTempView.findViewById(R.id.iv_check);

                        // The watcher gets row index i, which matches the position of the
                        // RemoteViewVo added to viewVos on the next line.
                        mEditText.addTextChangedListener(new ItemTextWatcher(i));
                        viewVos.add(new RemoteViewVo(mEditText,imageView));
                        configContainer.addView(itemTempView);
                    }
                }

                loadMoreHelper.a(false);
            }else if(type == 3){
                // Values are applied only when their count equals the row count; otherwise the
                // reply is ignored. Writing them with the watcher suppressed and then hiding every
                // check image leaves all rows unmarked.
                List<String> values = new Gson().fromJson(result.getData(), new RemoteConfigStringListToken(this).getType());
                if(values != null && viewVos != null && values.size() == viewVos.size()){
                    suppressTextWatcher = true;
                    for(int i=0; i<values.size(); i++){
                        viewVos.get(i).getEditText().setText(values.get(i));

                        viewVos.get(i).getImageView().setVisibility(View.INVISIBLE);
                    }
                    suppressTextWatcher = false;
                    // Focusing the container takes focus away from any row's edit text.
                    configContainer.setFocusable(true);
                    configContainer.setFocusableInTouchMode(true);
                    configContainer.requestFocus();
                }

            }else if(type == 1){
                // After a successful issue, every row is unmarked, so the next issue sends only
                // rows edited again. A successful read (type 2) has no branch here.
                for (RemoteViewVo vo:viewVos) {
                    vo.getImageView().setVisibility(View.INVISIBLE);
                }
                configContainer.setFocusable(true);
                configContainer.setFocusableInTouchMode(true);
                configContainer.requestFocus();
            }

        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the timer stops further ticks, and pending queries are cancelled too; both
        // happen before super.onDestroy.
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        if(requestManager != null)
            requestManager.cancelAll();
        super.onDestroy();
    }

    /**
     * Marks its row as edited: any non-empty text shows that row's check image. Clearing the text
     * does not hide the image, and writes made while suppressTextWatcher is true are ignored.
     */
    class ItemTextWatcher implements TextWatcher{

        private int position;

        private ItemTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(suppressTextWatcher){
                return;
            }

            if(!TextUtils.isEmpty(s.toString())){
                viewVos.get(position).getImageView().setVisibility(View.VISIBLE);
            }
        }
    }
}
