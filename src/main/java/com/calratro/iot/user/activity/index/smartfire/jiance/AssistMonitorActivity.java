/*
 * Displays the live point values of one monitored device and lets the user send password-checked
 * switch commands to its control points. onCreate binds every view, then loadMonitorData sends the
 * device id from the "extra_data" intent extra, plus the user's org id, through a QueryManager.
 * MonitorDataCallback reads the first record of the reply, paints the online or offline look, and
 * passes the record's pointValue JSON to bindWaterPumpA or bindWaterPumpB according to
 * deviceTypeSid. Those binders fill two grids and write point ids, switch states and
 * remote-control flags into fields, which onClick later reads to choose the point id and the value
 * to send. A click opens one shared password dialog whose confirm runs sendSwitchControl, and
 * ControlCallback reports the result and closes the dialog; each request kind is dropped while a
 * previous one of the same kind is still running.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.WaterAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.WaterValueAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.WaterAssistVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DefeneParams;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 辅助监测
 *
 */
public class AssistMonitorActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Bound once in setupToolbar and rewritten on each successful load. oneD1Text and oneD2Text
     * take the names of codes 20301 and 20303 in bindWaterPumpA. d1Text to d4Text take the names
     * of 20301, 20303, 20302 and 20304 in bindWaterPumpB. feedText, feedText1 and feedText2 show
     * feedback wording derived from stateThree, stateOne and stateTwo, and kongZhiText1 to
     * kongZhiText3 repeat the names of those same three switch points.
     */
    private TextView nameText, remoteText, dianText, guText, oneText, oneTextOne, oneTextTwo,
            oneD1Text, oneD2Text,d1Text,d2Text,d3Text,d4Text, feedText, feedText1, feedText2,
            kongZhiText1, kongZhiText2,kongZhiText3;
    /**
     * textOne shows the name of code 20406 in bindWaterPumpA. In bindWaterPumpB, textThree and
     * textFour show the names of 20406 and 20407 for the first selector, and textFive and textSix
     * show those of 20434 and 20433 for the second. textTwo and textSeven take the "接线异常请及时处理！"
     * warning when the matching selector's values form no valid pair.
     */
    private TextView textOne, textTwo, textThree, textFour, textFive, textSix, textSeven;
    /**
     * assistIconOne and assistIconTwo show the on/off look of codes 20403 and 20435 in
     * bindWaterPumpA, or of 20404 and 20405 in bindWaterPumpB. centerIcon is the three-position
     * selector of bindWaterPumpA, and btnIconOne and btnIconTwo are the two two-position selectors
     * of bindWaterPumpB. oneSwitchIcon, switchIconOne and switchIconTwo are the start/stop images
     * for the switch points held in stateThree, stateOne and stateTwo.
     */
    private ImageView assistIconOne, assistIconTwo,centerIcon,btnIconOne,btnIconTwo,
            switchIconOne,switchIconTwo,oneSwitchIcon;
    /**
     * layoutOne to layoutFour are the clickable rows ll1 to ll4, which send value "1" to
     * pointIdOne to pointIdFour. containerOne and containerTwo are the two alternative device
     * layouts, and each load makes only one of them visible. btnLayoutOne and btnLayoutTwo wrap
     * the two control groups of bindWaterPumpB.
     */
    private LinearLayout  layoutOne, layoutTwo,layoutThree,layoutFour,layoutOneKong,
            containerOne,containerTwo,btnLayoutOne,btnLayoutTwo,lineLayoutOne,lineLayoutTwo;
    /**
     * Six coloured bars under the controls. An online load paints them green, red, green, red,
     * green, red in order, and an offline load paints all of them grey. The binders then grey some
     * bars when remote control is forbidden and hide any bar whose point has no value.
     */
    private View stateBarOne, stateBarTwo,stateBarThree,stateBarFour,stateBarFive,stateBarSix;
    /**
     * 远控密码对话框
     */
    private MonitorControlPasswordDialog passwordDialog;
    /**
     * 监测数据加载任务、远控任务
     */
    private QueryManager loadTask, controlTask;
    /**
     * oneLayoutOne and oneLayoutTwo (llOne1, llOne2) are the bindWaterPumpA rows that send "1" to
     * pointIdFive and pointIdSix. faultLayout and dianLayout hold the two assist icons and are
     * hidden when their point code is absent. kongLayoutOne and kongLayoutTwo are shown in place
     * of rlKongOne and rlKongTwo depending on the 20421 value, and xuanLayout holds centerIcon.
     */
    private LinearLayout oneLayoutOne,oneLayoutTwo,faultLayout,kongLayoutTwo,kongLayoutOne,
   dianLayout,xuanLayout;
    /**
     * Toggle rows: rlOneKong switches pointIdFive, rlKongOne switches pointIdOne and rlKongTwo
     * switches pointIdThree. Each sends the opposite of its point's current state.
     */
    private RelativeLayout rlOneKong,rlKongOne,rlKongTwo;
    /**
     * Both are created lazily in loadFeedback and then reused; the loader's isIdle state decides
     * whether a new feedback request may start.
     */
    private GenericManager<ResData> feedbackLoader;
    private FeedbackTask feedbackTask;
    /**
     * 监测数据回调
     */
    private MonitorDataCallback monitorCallback;
    /**
     * Written by the binders and read by onClick, so until a load has set them a click passes null
     * ids to showPasswordDialog. pointIdOne to pointIdFour come from codes 20301, 20303, 20302 and
     * 20304 in bindWaterPumpB, and pointIdFive and pointIdSix from 20301 and 20303 in
     * bindWaterPumpA. stateOne and stateTwo hold the values of 20301 and 20302 in bindWaterPumpB,
     * and stateThree holds that of 20301 in bindWaterPumpA.
     */
    private String pointIdOne, pointIdTwo,pointIdThree,pointIdFour,pointIdFive,pointIdSix,
            stateOne,stateTwo,stateThree;
    /**
     * 传入的数据
     */
    ElecTransformerVO elecTransformer;
    /**
     * 监测控制回调
     */
    ControlCallback controlCallback;
    /**
     * The device's "state" string from the latest load. Throughout the class, "1" or "1.0" is
     * treated as offline and every other value, null included, as online.
     */
    private String deviceState,valueFive,valueSix;
    /**
     * Last value read from code 20421. It is replaced only when an entry carries "value", so it
     * survives across entries and across loads. A value of "1" or "1.0" shows the kong layouts
     * instead of the toggle rows, and any value other than "0"/"0.0", null included, enables the
     * switch rows without consulting the selector state.
     */
    private String remoteControlValue=null;
    /**
     * Last value read from code 20401. "0"/"0.0" forbids remote control and disables the controls,
     * while "1"/"1.0" allows it whenever the device is online. Like remoteControlValue, it keeps
     * its old value when a load carries no entry for it.
     */
    private String remoteLocalValue=null;
    /**
     * Set to 1 when the bindWaterPumpA selector reads its centre position or the second
     * bindWaterPumpB selector reads left, and to 0 for the other valid positions. It keeps its
     * value when the selector values match no case. While remoteControlValue is zero, a switch row
     * gated by this field is enabled only when it is 0.
     */
    private int selectorState=0;
    /**
     * Plays the same role as selectorState for the first bindWaterPumpB selector (codes 20406 and
     * 20407) and gates the stateOne switch row.
     */
    private int selectorStateOne=0;
    private int selectorStateTwo=0;
    /**
     * Backing lists that are reused, cleared and refilled on each bind, then handed to
     * waterAdapter and waterValueAdapter through setNewData.
     */
    private List<WaterAssistVO> assistList = new ArrayList<>();
    private List<WaterAssistVO> assistList1 = new ArrayList<>();
    private ImageView stateIcon;
    /**
     * This activity is its refresh listener, and MonitorDataCallback.onFinished turns its spinner
     * off.
     */
    private ImprovedSwipeLayout swipeLayout;
    private View emptyView;
    private n loadMoreHelper;
    private RecyclerView recyclerView,recyclerView1;
    /**
     * waterAdapter shows the status items in assistList. waterValueAdapter shows the measured
     * values in assistList1, whose items also carry pointId and unit.
     */
    private WaterAdapter waterAdapter;
    WaterValueAdapter waterValueAdapter;

    /**
     * The window feature is requested before any content is set. All views are then looked up in
     * setupToolbar before initData starts the first load, because the load callback writes
     * straight into those view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // supportRequestWindowFeature has to run before setContentView, because a window feature
        // can no longer be requested once content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assist_monitor);
        setupToolbar(true);
        // initData already calls onRefresh, so the first load request goes out before onNewIntent
        // is called with the launching intent.
        initData();
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
    }

    /**
     * Setup toolbar.
     *
     * @param titleEnabled the title enabled
     */
    @Override
    protected void setupToolbar(boolean titleEnabled) {
        super.setupToolbar(titleEnabled);
        emptyView = findViewById(R.id.viewDataNull);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        recyclerView=findViewById(R.id.recyclerView);
        // The adapters are created here but attached to recyclerView and recyclerView1 only when
        // data is bound, each time together with a GridLayoutManager sized to the item count.
        waterAdapter=new WaterAdapter();
        recyclerView1=findViewById(R.id.recyclerView1);
        waterValueAdapter=new WaterValueAdapter();
        // Clicks on measured-value items go to AssistMonitorItemClickListener, which receives this
        // activity.
        waterValueAdapter.setOnItemClickListener(new AssistMonitorItemClickListener(this));

        loadMoreHelper = new n(swipeLayout);
        // Hands onRefresh to loadMoreHelper as a callback, so any call through it ends in the same
        // busy-guarded loadMonitorData.
        loadMoreHelper.a((n.a_2) this::onRefresh);

        nameText = findViewById(R.id.tvName);
        remoteText = findViewById(R.id.tvState);
        stateIcon = findViewById(R.id.ivState);
        textOne = findViewById(R.id.tvText);
        textTwo = findViewById(R.id.tvText1);
        textThree = findViewById(R.id.tvText2);
        textFour = findViewById(R.id.tvText3);
        textFive = findViewById(R.id.tvText4);
        textSix = findViewById(R.id.tvText5);
        textSeven = findViewById(R.id.tvText6);
        layoutOne = findViewById(R.id.ll1);
        layoutTwo = findViewById(R.id.ll2);
        layoutThree = findViewById(R.id.ll3);
        layoutFour = findViewById(R.id.ll4);
        assistIconOne =findViewById(R.id.iv1);
        assistIconTwo = findViewById(R.id.iv2);
        centerIcon=findViewById(R.id.ivOne);
        btnIconOne=findViewById(R.id.img1);
        btnIconTwo=findViewById(R.id.img2);
        dianText = findViewById(R.id.tvDian);
        guText = findViewById(R.id.tvGu);
        oneTextOne=findViewById(R.id.tvOneText1);
        oneTextTwo=findViewById(R.id.tvOneText2);
        oneText=findViewById(R.id.tvOneText);
        oneD1Text=findViewById(R.id.tvOneD1);
        oneD2Text=findViewById(R.id.tvOneD2);
        d1Text=findViewById(R.id.tvd1);
        d2Text=findViewById(R.id.tvd2);
        d3Text=findViewById(R.id.tvd3);
        d4Text=findViewById(R.id.tvd4);
        feedText=findViewById(R.id.tvfeed);
        feedText1=findViewById(R.id.tvfeed1);
        feedText2=findViewById(R.id.tvfeed2);
        kongZhiText1=findViewById(R.id.tvKongZhi1);
        kongZhiText2=findViewById(R.id.tvKongZhi2);
        kongZhiText3=findViewById(R.id.tvKongZhi3);
        stateBarOne = findViewById(R.id.view1);
        stateBarTwo = findViewById(R.id.view2);
        stateBarThree = findViewById(R.id.view3);
        stateBarFour = findViewById(R.id.view4);
        stateBarFive = findViewById(R.id.view5);
        stateBarSix = findViewById(R.id.view6);
        containerOne=findViewById(R.id.one);
        containerTwo=findViewById(R.id.llTwo);

        oneLayoutOne=findViewById(R.id.llOne1);
        oneLayoutTwo=findViewById(R.id.llOne2);
        layoutOneKong=findViewById(R.id.llOneKong1);
        rlOneKong=findViewById(R.id.rlOneKong1);
        oneSwitchIcon=findViewById(R.id.rlOnev1);
        switchIconOne=findViewById(R.id.rlv1);
        switchIconTwo=findViewById(R.id.rlv2);
        btnLayoutOne=findViewById(R.id.llBtn1);
        btnLayoutTwo=findViewById(R.id.llBtn2);
        lineLayoutOne=findViewById(R.id.llXian1);
        lineLayoutTwo=findViewById(R.id.llXian2);
        rlKongOne=findViewById(R.id.rlKong1);
        rlKongTwo=findViewById(R.id.rlKong2);
        faultLayout=findViewById(R.id.llGu2);
        dianLayout=findViewById(R.id.llDian1);
        kongLayoutOne=findViewById(R.id.llKong1);
        kongLayoutTwo=findViewById(R.id.llKong2);
        xuanLayout=findViewById(R.id.llXuan);
        // The nine click targets registered here are exactly the ones that setControlsEnabled
        // toggles and that onClick handles. A new control therefore has to be added in all three
        // places.
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);
        rlKongOne.setOnClickListener(this);
        rlKongTwo.setOnClickListener(this);
        oneLayoutOne.setOnClickListener(this);
        oneLayoutTwo.setOnClickListener(this);
        rlOneKong.setOnClickListener(this);
    }

    /**
     * 设置标题，读取传入的数据并加载监测数据.
     */
    private void initData() {
        setTitle("风机水泵监测");
        Intent intent = getIntent();
        // Without this extra, elecTransformer stays null and loadMonitorData sends null as the id
        // list.
        if (intent.hasExtra("extra_data")) {
            elecTransformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        // The first load starts here, after setupToolbar has already bound the views.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        // Every case opens the password dialog with control type "5", taking the point id from
        // fields filled by the last bind. The fixed rows always send "1", while the three toggle
        // rows derive the value from their point's current state.
        switch (view.getId()) {
            case R.id.ll1:
                // ll1 sends "1" to pointIdOne, the 20301 point of bindWaterPumpB.
                showPasswordDialog(pointIdOne , "5", "1");
                // The delayed runnable is posted at click time, so it runs 5000 ms later whether
                // or not the password is ever confirmed. The ll2 and ll4 cases post none.
                new Handler().postDelayed(new AssistMonitorPointOneRefreshRunnable(this), 5000);
                break;
            case R.id.ll2:
                showPasswordDialog(pointIdTwo , "5", "1");
                break;
            case R.id.ll3:
                // ll3 targets pointIdThree, which holds the 20302 point of bindWaterPumpB.
                showPasswordDialog(pointIdThree , "5", "1");
                new Handler().postDelayed(new AssistMonitorPointThreeRefreshRunnable(this), 5000);
                break;
            case R.id.ll4:
                showPasswordDialog(pointIdFour , "5", "1");
                break;
            case R.id.llOne1:
                // llOne1 and llOne2 are the bindWaterPumpA rows for the 20301 and 20303 points.
                showPasswordDialog(pointIdFive , "5", "1");
                new Handler().postDelayed(new AssistMonitorPointFiveRefreshRunnable(this), 5000);
                break;
            case R.id.llOne2:
                showPasswordDialog(pointIdSix , "5", "1");
                new Handler().postDelayed(new AssistMonitorPointSixRefreshRunnable(this), 5000);
                break;
            case R.id.rlKong1:
                // 当前值为 0 时下发 1，否则下发 0
                if ("0.0".equals(stateOne)||"0".equals(stateOne)) {
                    showPasswordDialog(pointIdOne , "5", "1");
                } else if ("1".equals(stateOne)|| "1.0".equals(stateOne)|| "2".equals(stateOne) || "2.0".equals(stateOne)) {
                    showPasswordDialog(pointIdOne , "5", "0");
                }else {
                    showPasswordDialog(pointIdOne , "5", "0");
                }
                // Runs 5000 ms after the click, independent of the dialog outcome, like the
                // delayed runnables of the fixed rows.
                new Handler().postDelayed(new AssistMonitorPointOneToggleRefreshRunnable(this), 5000);
                break;
            case R.id.rlKong2:
                // Uses the same rule as rlKong1 but with stateTwo and pointIdThree. For example,
                // stateTwo "2.0" matches the second test and sends "0", and a null stateTwo falls
                // to the last branch and also sends "0".
                if ("0.0".equals(stateTwo)||"0".equals(stateTwo)) {
                    showPasswordDialog(pointIdThree , "5", "1");
                } else if ("1".equals(stateTwo)|| "1.0".equals(stateTwo)|| "2".equals(stateTwo) || "2.0".equals(stateTwo)) {
                    showPasswordDialog(pointIdThree , "5", "0");
                }else {
                    showPasswordDialog(pointIdThree , "5", "0");
                }
                new Handler().postDelayed(new AssistMonitorPointThreeToggleRefreshRunnable(this), 5000);
                break;
            case R.id.rlOneKong1:
                // Toggles pointIdFive, the 20301 point of bindWaterPumpA, based on stateThree.
                // "0.0" or "0" sends "1"; "1", "2", their decimal forms or anything else sends
                // "0".
                if ("0.0".equals(stateThree)||"0".equals(stateThree)) {
                    showPasswordDialog(pointIdFive , "5", "1");
                } else if ("1".equals(stateThree)|| "1.0".equals(stateThree)||
                        "2".equals(stateThree) || "2.0".equals(stateThree)) {
                    showPasswordDialog(pointIdFive , "5", "0");
                }else {
                    showPasswordDialog(pointIdFive , "5", "0");
                }
                new Handler().postDelayed(new AssistMonitorPointFiveToggleRefreshRunnable(this), 5000);
                break;
        }
    }

    /**
     * Enables or disables all nine click targets together. A disabled view receives no clicks, so
     * this is what blocks commands while the device is offline or remote control is forbidden.
     * Later per-row setEnabled calls in the binders override it for single rows.
     */
    private void setControlsEnabled(boolean enabled) {
        layoutOne.setEnabled(enabled);
        layoutTwo.setEnabled(enabled);
        layoutThree.setEnabled(enabled);
        layoutFour.setEnabled(enabled);
        rlKongOne.setEnabled(enabled);
        rlKongTwo.setEnabled(enabled);
        oneLayoutOne.setEnabled(enabled);
        oneLayoutTwo.setEnabled(enabled);
        rlOneKong.setEnabled(enabled);
    }

    /**
     * 显示密码对话框.
     *
     * @param pointId the point id
     * @param type    the type
     * @param value   the value
     */
    private void showPasswordDialog(String pointId, String type,String value) {
        // A single dialog instance is created lazily and reused for every control click.
        if (passwordDialog == null) {
            passwordDialog = new MonitorControlPasswordDialog(context);
        } else {
            // A dialog still showing from an earlier click is closed first, so only one is ever
            // visible.
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
        }
        // The listener is replaced on every call, so a confirm always acts on the point, type and
        // value of the latest click.
        passwordDialog.setListener(new PasswordConfirmListener(pointId, type,value));
        passwordDialog.show();
    }

    /**
     * 监控控制.
     *
     * @param pointId  the point id
     * @param password the password
     * @param type     the type
     * @param value    the value
     */
    private void sendSwitchControl(String pointId, String password, String type,String value) {
        // The first call only creates the callback. On later calls, a request still in flight
        // makes this return, so a second confirm is silently dropped.
        if (controlCallback == null) {
            controlCallback = new ControlCallback();
        } else {
            if (controlTask != null && !controlTask.isIdle()) {
                return;
            }
        }
        // The type is stored on the shared callback before the query starts.
        controlCallback.setControlType(type);
        if (controlTask == null) {
            controlTask = new QueryManager(context, controlCallback);
        }
        SwitchControlParams params = new SwitchControlParams();
        // The org id comes from the cached user when both the user and its org id exist; otherwise
        // the request is sent without one.
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null) {
            if (user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
        }
        params.setPointId(pointId);
        params.setPassWord(password);
        params.setPointValue(value);
        params.setType(type);
        // The serialized params string carries the point id, password, value and type to the
        // switch-control endpoint, and the reply arrives in ControlCallback.
        controlTask.query("https://iot-monitor.example/api/network_monitor/switch_control", params.toString());
    }

    /**
     * 请求反馈.
     *
     * @param pointId the point id
     */
    private void loadFeedback(String pointId) {
        // Follows the same guard pattern as sendSwitchControl: the task object is created once,
        // and while feedbackLoader is busy a new call returns before the point id is changed.
        if (feedbackTask == null) {
            feedbackTask = new FeedbackTask();
        } else {
            if (feedbackLoader != null && !feedbackLoader.isIdle()) {
                return;
            }
        }
        // The point id is set on the shared task before execute, so the request reads the latest
        // value.
        feedbackTask.setPointId(pointId);
        if (feedbackLoader == null) {
            feedbackLoader = new GenericManager<>(feedbackTask);
        }
        feedbackLoader.execute();
    }

    /**
     * 反馈任务.
     */
    class FeedbackTask implements LoadCallback<ResData> {
        /**
         * 点位 ID
         */
        String pointId;

        /**
         * Instantiates a new Feedback task.
         */
        public FeedbackTask() {
        }

        /**
         * Sets point id.
         *
         * @param pointId the point id
         */
        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        @Override
        public ResData load2() {
            return requestFeedbackData();
        }

        /**
         * 请求反馈数据.
         *
         * @return the res data
         */
        public ResData requestFeedbackData() {
            SwitchControlParams params = new SwitchControlParams();
            params.setPointId(pointId);
            // Sends only the point id, serialized by SwitchControlParams, in an authenticated HTTP
            // GET to the feedback endpoint, and returns the server reply unchanged.
            return HttpUtil.getWithAuth(AssistMonitorActivity.this, "https://iot-monitor.example/api/dynamic_control/feedback", params.toString());
        }

        @Override
        public void onResult(ResData resData) {
            onFeedbackResult(resData);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 反馈数据.
         *
         * @param resData the res data
         */
        public void onFeedbackResult(ResData resData) {
            // Only a non-CODE_CREATED reply has an effect, showing its message as a toast. A
            // success reply leaves the screen unchanged.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and the initial load both end up here.
        loadMonitorData();
    }

    private void loadMonitorData() {
        // The first call creates the callback. Later calls return while loadTask is still busy, so
        // repeated pulls do not stack up requests.
        if (monitorCallback == null) {
            monitorCallback = new MonitorDataCallback();
        } else {
            if (loadTask != null && !loadTask.isIdle()) {
                return;
            }
        }
        if (loadTask == null) {
            loadTask = new QueryManager(this, monitorCallback);
        }
        // The id stays null when no ElecTransformerVO was passed in.
        String elecId=null;
        if (elecTransformer!=null){
             elecId = elecTransformer.getId();
        }

        DefeneParams params = new DefeneParams();
        // The org id is set only when the cached user and its org id are both present.
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null) {
            if (user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
        }
        params.setIds(elecId);
        // When the request completes, the reply is handled by MonitorDataCallback.onResult.
        loadTask.query("https://iot-monitor.example/api/network_monitor/pointNowValue_by_partIds", params.toString());
    }

    /**
     * 监测数据回调.
     */
    class MonitorDataCallback implements TaskCallback {
        LoadDataType loadType;

        public MonitorDataCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than CODE_CREATED shows the server message and leaves the screen as
            // it was.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            }
            try {
                // data is parsed as a JSON array. Only its first element is used, and any further
                // records are ignored.
                JSONArray jsonArray = new JSONArray(resData.getData());
                // An empty array changes nothing on screen.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // getJSONObject and getString throw when a key is missing, which skips the
                    // rest of this handler through the catch below.
                    JSONObject jsonObjectOne = jsonObject.getJSONObject("device");
                    String pointValue = jsonObject.getString("pointValue");
                    String deviceName = jsonObjectOne.getString("deviceName");
                    // Stored in a field because the binders check it again to gate each switch
                    // row.
                    deviceState = jsonObjectOne.getString("state");
                    String deviceTypeSid = jsonObjectOne.getString("deviceTypeSid");
                    nameText.setText(deviceName);
                    // Offline look: state bars grey, all switch images set to the disabled image
                    // and every control disabled. The binder that runs afterwards rechecks
                    // deviceState for each row, so these settings are a baseline rather than the
                    // final state.
                    if ("1.0".equals(deviceState)||"1".equals(deviceState)) {
                        // 离线
                        stateIcon.setImageResource(R.drawable.icon_point_state_offline);
                        stateBarOne.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                        stateBarTwo.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                        stateBarThree.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                        stateBarFour.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                        stateBarFive.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                        stateBarSix.setBackgroundResource(R.drawable.bg_rtu_btn_gary);

                        oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                        switchIconOne.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                        setControlsEnabled(false);
                    } else {

                        // Online look: the bars alternate green and red in order one to six, and
                        // all controls are enabled until the binder narrows that down.
                        stateIcon.setImageResource(R.drawable.icon_point_state_online);
                        stateBarOne.setBackgroundResource(R.drawable.bg_rtu_btn_green);
                        stateBarTwo.setBackgroundResource(R.drawable.bg_rtu_btn_red);
                        stateBarThree.setBackgroundResource(R.drawable.bg_rtu_btn_green);
                        stateBarFour.setBackgroundResource(R.drawable.bg_rtu_btn_red);
                        stateBarFive.setBackgroundResource(R.drawable.bg_rtu_btn_green);
                        stateBarSix.setBackgroundResource(R.drawable.bg_rtu_btn_red);
                        setControlsEnabled(true);
                    }
                    // deviceTypeSid picks the layout. "36540109" binds through bindWaterPumpA into
                    // containerOne, and "36541001" through bindWaterPumpB into containerTwo. Any
                    // other value binds nothing and leaves both containers as they were.
                    if ("36540109".equals(deviceTypeSid)) {

                        bindWaterPumpA(pointValue);
                        containerTwo.setVisibility(View.GONE);
                        containerOne.setVisibility(View.VISIBLE);

                    } else if ("36541001".equals(deviceTypeSid)) {
                        // oneText belongs to the other layout, so it is hidden here.
                        bindWaterPumpB(pointValue);
                        containerTwo.setVisibility(View.VISIBLE);
                        containerOne.setVisibility(View.GONE);
                        oneText.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
                // A JSON error stops the binding at the point where it occurred and is only
                // printed. Views already updated keep their new state, and the rest stay as they
                // were.
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Stops the pull-to-refresh spinner once the task reports completion.
            swipeLayout.setRefreshing(false);
        }
    }

    /***
     * A型
     * @param value
     */
    private void bindWaterPumpA( String pointValue){
        // Nothing is bound when pointValue is null.
        if (pointValue!=null){
            try {
                // pointValue is a JSON object keyed by point type code. Each key holds an array of
                // point objects with a name, an optional value and, depending on the code,
                // pointId, pointTypeCode and unit.
                JSONObject jsonObject= new JSONObject(pointValue);
                Iterator<String> list=jsonObject.keys();
                JSONArray js20421=null,js20401=null,js20403=null,js10201=null,js10202=null,js11001=null,
                        js11101=null,js11000=null,js20406=null,js20433=null,js20407=null,js20301=null,
                        js20303=null,js20435=null,js20413=null,js20408=null,js20410=null
                        ,js20411=null,js20418=null,js20416=null;
                // Key order in the object does not matter. Each known code lands in its own
                // variable, unknown codes are skipped, and codes missing from the reply stay null,
                // which the sections below treat as absent.
                while (list.hasNext()){
                    String pointTypeCode =list.next();
                    if ("20421".equals(pointTypeCode)) {
                        js20421=jsonObject.getJSONArray(pointTypeCode);
                    } else if ("20401".equals(pointTypeCode)) {
                        js20401=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20403".equals(pointTypeCode)) {
                        js20403=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20435".equals(pointTypeCode)) {
                        js20435=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20410".equals(pointTypeCode)) {
                        js20410=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20408".equals(pointTypeCode)) {
                        js20408=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20411".equals(pointTypeCode)) {
                        js20411=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20413".equals(pointTypeCode)) {
                        js20413=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("10201".equals(pointTypeCode)) {
                        js10201=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("10202".equals(pointTypeCode)) {
                        js10202=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("11001".equals(pointTypeCode)) {
                        js11001=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("11101".equals(pointTypeCode)) {
                        js11101=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("11000".equals(pointTypeCode)) {
                        js11000=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20406".equals(pointTypeCode)) {
                        js20406=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20433".equals(pointTypeCode)) {
                        js20433=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20407".equals(pointTypeCode)) {
                        js20407=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20301".equals(pointTypeCode)) {
                        js20301=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20303".equals(pointTypeCode)) {
                        js20303=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20416".equals(pointTypeCode)) {
                        js20416=jsonObject.getJSONArray(pointTypeCode);
                    }else if ("20418".equals(pointTypeCode)) {
                        js20418=jsonObject.getJSONArray(pointTypeCode);
                    }
                }
                // Code 20421 decides which of layoutOneKong and rlOneKong is shown. Each entry
                // overwrites the choice, so the last entry wins. "1"/"1.0" shows layoutOneKong,
                // any other non-blank value shows rlOneKong, and a blank value or an absent code
                // shows layoutOneKong.
                if (js20421!=null && js20421.length()>0){
                    for (int i = 0; i < js20421.length(); i++) {
                        JSONObject js=js20421.getJSONObject(i);
                        if (js.has("value")) {
                            // remoteControlValue is replaced only when the entry has a value, so
                            // an entry without one reuses the value from an earlier entry or an
                            // earlier load.
                            remoteControlValue = js.getString("value");
                        }
                        if (StringUtils.isNotBlank(remoteControlValue)) {
                            if ("1".equals(remoteControlValue)|| "1.0".equals(remoteControlValue)) {
                                layoutOneKong.setVisibility(View.VISIBLE);
                                rlOneKong.setVisibility(View.GONE);
                            } else {
                                layoutOneKong.setVisibility(View.GONE);
                                rlOneKong.setVisibility(View.VISIBLE);
                            }
                        }else {
                            layoutOneKong.setVisibility(View.VISIBLE);
                            rlOneKong.setVisibility(View.GONE);
                        }
                    }
                }else {
                    layoutOneKong.setVisibility(View.VISIBLE);
                    rlOneKong.setVisibility(View.GONE);
                }
                // Code 20401 sets remoteLocalValue and the remote-control badge. "0"/"0.0" or a
                // blank value shows "禁止远控", greys bars one and two, sets the disabled image on
                // oneSwitchIcon and disables all controls. "1"/"1.0" shows "允许远控" and enables the
                // controls only when the device is not offline; any other value leaves the badge
                // and the controls untouched.
                if (js20401!=null && js20401.length()>0){
                    for (int i = 0; i < js20401.length(); i++) {
                        JSONObject js=js20401.getJSONObject(i);
                        if (js.has("value")) {
                            remoteLocalValue= js.getString("value");
                        }
                        if (StringUtils.isNotBlank(remoteLocalValue)) {
                            if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue)) {
                                remoteText.setVisibility(View.VISIBLE);
                                remoteText.setText("禁止远控");
                                remoteText.setBackgroundResource(R.drawable.bg_text_jin);
                                remoteText.setTextColor(Color.parseColor("#FF4D4F"));
                                stateBarOne.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                                stateBarTwo.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                                oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                setControlsEnabled(false);
                            } else if ("1".equals(remoteLocalValue)|| "1.0".equals(remoteLocalValue)) {
                                remoteText.setVisibility(View.VISIBLE);
                                remoteText.setText("允许远控");
                                remoteText.setBackgroundResource(R.drawable.bg_text_allow);
                                remoteText.setTextColor(Color.parseColor("#52C41A"));
                                // 设备在线时才可操作
                                if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                                    setControlsEnabled(false);
                                } else {
                                    setControlsEnabled(true);
                                }
                            }

                        }else {
                            remoteText.setVisibility(View.VISIBLE);
                            remoteText.setText("禁止远控");
                            remoteText.setBackgroundResource(R.drawable.bg_text_jin);
                            remoteText.setTextColor(Color.parseColor("#FF4D4F"));
                            stateBarOne.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                            stateBarTwo.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                            oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                            setControlsEnabled(false);
                        }
                    }
                }else {
                    // Without code 20401 the badge is hidden, but remoteLocalValue keeps its
                    // previous value for the checks further down.
                    remoteText.setVisibility(View.GONE);
                }
                // Code 20403 drives dianText and assistIconOne. "0"/"0.0" or a missing value shows
                // icon_assist_off, and any other value shows the tingzhi image; with several
                // entries, the last one decides.
                if (js20403!=null && js20403.length()>0){
                    dianLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < js20403.length(); i++) {

                        JSONObject oS=js20403.getJSONObject(i);
                        String name=oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        dianText.setText(name);
                        if (StringUtils.isNotBlank(value)) {
                            if ("0".equals(value)|| "0.0".equals(value)) {
                                assistIconOne.setBackgroundResource(R.drawable.icon_assist_off);
                            } else {
                                assistIconOne.setBackgroundResource(R.drawable.tingzhi);
                            }
                        }else {
                            assistIconOne.setBackgroundResource(R.drawable.icon_assist_off);
                        }
                    }
                }else {
                    dianLayout.setVisibility(View.GONE);
                }
                // Code 20435 drives guText and assistIconTwo the same way, showing the guzhang
                // image for a non-zero value.
                if (js20435!=null && js20435.length()>0){
                    faultLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < js20435.length(); i++) {
                        JSONObject oS=js20435.getJSONObject(i);
                        String name=oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        guText.setText(name);
                        if (StringUtils.isNotBlank(value)) {
                            if ("0".equals(value)|| "0.0".equals(value)) {
                                assistIconTwo.setBackgroundResource(R.drawable.icon_assist_off);
                            } else {
                                assistIconTwo.setBackgroundResource(R.drawable.guzhang);
                            }
                        }else {
                            assistIconTwo.setBackgroundResource(R.drawable.icon_assist_off);
                        }
                    }
                }else {
                    faultLayout.setVisibility(View.GONE);
                }
                // Status items for the first grid are gathered in three groups and joined in the
                // order list1, list2, list3, so their grid position follows the code rather than
                // the key order in the reply.
                List<WaterAssistVO> list1 = new ArrayList<>();
                List<WaterAssistVO> list2 = new ArrayList<>();
                List<WaterAssistVO> list3 = new ArrayList<>();
                // Only the first entry of 20408 is used; further entries are skipped.
                if (js20408!=null && js20408.length()>0){
                    for (int i = 0; i < js20408.length(); i++) {

                        JSONObject oS=js20408.getJSONObject(i);
                        if (i==0 ) {
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list1.add(waterAssistVO);
                        }
                    }
                }
                if (js20410!=null && js20410.length()>0){
                    // Code 20410 contributes both entries when it has exactly two, and otherwise
                    // only its first. With three entries, for example, one item is added, although
                    // name and pointTypeCode are still read from every entry.
                    if (js20410.length()==2){
                        for (int i = 0; i < js20410.length(); i++) {

                            JSONObject oS=js20410.getJSONObject(i);
                                String name = oS.getString("name");
                                String pointTypeCode=oS.getString("pointTypeCode");
                                String value =null;
                                if (oS.has("value")) {
                                    value =oS.getString("value");
                                }
                                WaterAssistVO waterAssistVO = new WaterAssistVO();
                                waterAssistVO.setName(name);
                                waterAssistVO.setPointValue(value);
                                waterAssistVO.setPointTypeCode(pointTypeCode);
                                list1.add(waterAssistVO);

                        }
                    }else {
                        for (int i = 0; i < js20410.length(); i++) {

                            JSONObject oS=js20410.getJSONObject(i);
                            String name = oS.getString("name");
                            String pointTypeCode=oS.getString("pointTypeCode");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            if (i==0) {
                                WaterAssistVO waterAssistVO = new WaterAssistVO();
                                waterAssistVO.setName(name);
                                waterAssistVO.setPointValue(value);
                                waterAssistVO.setPointTypeCode(pointTypeCode);
                                list1.add(waterAssistVO);
                            }
                        }
                    }

                }
                // Code 20411 adds only its first entry to list2 but reads name and pointTypeCode
                // from every entry. An entry lacking either of them therefore throws and aborts
                // the rest of the bind.
                if (js20411!=null && js20411.length()>0){
                    for (int i = 0; i < js20411.length(); i++) {
                        JSONObject oS=js20411.getJSONObject(i);
                        String name = oS.getString("name");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        String value =null;
                        if (oS.has("value")) {
                            value =oS.getString("value");
                        }
                        if (i==0) {
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list2.add(waterAssistVO);
                        }
                    }
                }
                // Code 20413 adds only its first entry to list2.
                if (js20413!=null && js20413.length()>0){
                    for (int i = 0; i < js20413.length(); i++) {

                        JSONObject oS=js20413.getJSONObject(i);
                        if (i==0 ) {
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                 value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list2.add(waterAssistVO);
                        }
                    }
                }
                // Codes 20416 and 20418 each add their first entry to list3, the last group in the
                // grid.
                if (js20416!=null && js20416.length()>0){
                    for (int i = 0; i < js20416.length(); i++) {

                        JSONObject oS=js20416.getJSONObject(i);
                        if (i==0 ) {
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list3.add(waterAssistVO);
                        }
                    }
                }
                if (js20418!=null && js20418.length()>0){
                    for (int i = 0; i < js20418.length(); i++) {

                        JSONObject oS=js20418.getJSONObject(i);
                        if (i==0 ) {
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list3.add(waterAssistVO);
                        }
                    }
                }
                // assistList is cleared and refilled in place. The grid receives list1 (up to
                // three items), then list2 (up to two), then list3 (up to two).
                assistList.clear();
                assistList.addAll(list1);
                assistList.addAll(list2);
                assistList.addAll(list3);
                if (assistList!=null){
                    // For one to three items the column count equals the item count, so they share
                    // a single row; zero items, or four or more, use four columns. Example: two
                    // items give a two-column grid, and seven items give a row of four followed by
                    // a row of three.
                    if (assistList.size() < 4 && assistList.size() >0){
                        recyclerView.setLayoutManager(new GridLayoutManager(this, assistList.size()));
                        recyclerView.setAdapter(waterAdapter);
                    }else {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                        recyclerView.setAdapter(waterAdapter);
                    }
                }
                waterAdapter.setNewData(assistList);
                // The value list is cleared before the measured-value codes are read, so a load
                // without any of them empties the second grid.
                assistList1.clear();
                // Measured values keep every entry, in the order 10201, 10202, 11001, 11101,
                // 11000. Each item also stores its unit (null when absent) and its pointId, which
                // getString requires to be present.
                if (js10201!=null && js10201.length()>0){
                    for (int i = 0; i < js10201.length(); i++) {

                        JSONObject oS=js10201.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                if (js10202!=null && js10202.length()>0){
                    for (int i = 0; i < js10202.length(); i++) {

                        JSONObject oS=js10202.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                if (js11001!=null && js11001.length()>0){
                    for (int i = 0; i < js11001.length(); i++) {

                        JSONObject oS=js11001.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setUnit(unit);
                            waterAssistVO.setPointId(pointId);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            assistList1.add(waterAssistVO);

                    }
                }
                if (js11101!=null && js11101.length()>0){
                    for (int i = 0; i < js11101.length(); i++) {

                        JSONObject oS=js11101.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                if (js11000!=null && js11000.length()>0){
                    for (int i = 0; i < js11000.length(); i++) {

                        JSONObject oS=js11000.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                // Follows the same column rule as the status grid: one to three items set the span
                // to the count, otherwise the span is four.
                if (assistList1!=null){
                    if (assistList1.size() < 4 && assistList1.size() >0){
                        recyclerView1.setLayoutManager(new GridLayoutManager(this, assistList1.size()));
                        recyclerView1.setAdapter(waterValueAdapter);
                    }else {
                        recyclerView1.setLayoutManager(new GridLayoutManager(this, 4));
                        recyclerView1.setAdapter(waterValueAdapter);
                    }
                }
                waterValueAdapter.setNewData(assistList1);
                // stats collects selector position values in the fixed order 20406, 20407, 20433,
                // one per entry, with null for entries that have no value. Its size and order
                // decide the selector image below.
                List<String> stats=new ArrayList();
                if (js20406!=null && js20406.length()>0){

                    for (int i = 0; i < js20406.length(); i++) {

                        JSONObject oS=js20406.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        // With several entries, the last name stays on textOne.
                        textOne.setText(name);
                        stats.add(value);
                    }
                }
                if (js20407!=null && js20407.length()>0){

                    for (int i = 0; i < js20407.length(); i++) {

                        JSONObject oS=js20407.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        oneTextOne.setText(name);
                        stats.add(value);
                    }
                }
                if (js20433!=null && js20433.length()>0){

                    for (int i = 0; i < js20433.length(); i++) {

                        JSONObject oS=js20433.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        oneTextTwo.setText(name);
                        stats.add(value);
                    }
                }else {
                    // Without 20433, its label is cleared.
                    oneTextTwo.setText("");
                }
               // 根据选择开关各位置的值确定指示位置，组合不合法时提示接线异常
               if (stats.size()>0){
                   // With all three positions present, exactly one must read "1.0" and the other
                   // two "0.0". Only those decimal texts match, so "1" or "0" forms, nulls, or two
                   // active positions show the wiring warning instead. Example:
                   // ["0.0","1.0","0.0"] selects icon_btn_left and sets selectorState to 0.
                   if (stats.size()==3){
                       if ("1.0".equals(stats.get(0)) && "0.0".equals(stats.get(1)) && "0.0".equals(stats.get(2))) {
                           centerIcon.setBackgroundResource(R.drawable.icon_btn_center);
                           xuanLayout.setVisibility(View.VISIBLE);
                           textOne.setVisibility(View.VISIBLE);
                           oneText.setVisibility(View.GONE);
                           // The 20406 position sets selectorState to 1, while the other two
                           // positions set it to 0.
                           selectorState=1;
                       } else if ("1.0".equals(stats.get(1)) && "0.0".equals(stats.get(0)) && "0.0".equals(stats.get(2))) {
                           centerIcon.setBackgroundResource(R.drawable.icon_btn_left);
                           xuanLayout.setVisibility(View.VISIBLE);
                           textOne.setVisibility(View.VISIBLE);
                           oneText.setVisibility(View.GONE);
                           selectorState=0;
                       } else if ("1.0".equals(stats.get(2)) && "0.0".equals(stats.get(1)) && "0.0".equals(stats.get(0))) {
                           centerIcon.setBackgroundResource(R.drawable.icon_btn_right);
                           xuanLayout.setVisibility(View.VISIBLE);
                           textOne.setVisibility(View.VISIBLE);
                           oneText.setVisibility(View.GONE);
                           selectorState=0;
                       }else {
                           xuanLayout.setVisibility(View.GONE);
                           textOne.setVisibility(View.GONE);
                           oneText.setVisibility(View.VISIBLE);
                           oneText.setText("接线异常请及时处理！");
                       }
                   }
                   // With two values, the absent array decides the mapping: without 20406 the pair
                   // is left/right, without 20407 it is centre/right, and without 20433 it is
                   // centre/left. Other sizes, such as one value or four values from multi-entry
                   // arrays, match no case and leave the selector as it was. The same happens with
                   // a pair when all three arrays exist but one is empty.
                   if (stats.size()==2){
                       if (js20406==null) {
                           if ("1.0".equals(stats.get(0)) && "0.0".equals(stats.get(1))) {
                               centerIcon.setBackgroundResource(R.drawable.icon_btn_left);
                               xuanLayout.setVisibility(View.VISIBLE);
                               textOne.setVisibility(View.VISIBLE);
                               oneText.setVisibility(View.GONE);
                               selectorState=0;
                           } else if ("1.0".equals(stats.get(1)) && "0.0".equals(stats.get(0))) {
                               centerIcon.setBackgroundResource(R.drawable.icon_btn_right);
                               xuanLayout.setVisibility(View.VISIBLE);
                               textOne.setVisibility(View.VISIBLE);
                               oneText.setVisibility(View.GONE);
                               selectorState=0;
                           } else {
                               xuanLayout.setVisibility(View.GONE);
                               textOne.setVisibility(View.GONE);
                               oneText.setVisibility(View.VISIBLE);
                               oneText.setText("接线异常请及时处理！");
                           }

                       } else if (js20407==null) {
                           if ("1.0".equals(stats.get(0)) && "0.0".equals(stats.get(1))) {
                               centerIcon.setBackgroundResource(R.drawable.icon_btn_center);
                               xuanLayout.setVisibility(View.VISIBLE);
                               textOne.setVisibility(View.VISIBLE);
                               oneText.setVisibility(View.GONE);
                               selectorState=1;
                           } else if ("1.0".equals(stats.get(1)) && "0.0".equals(stats.get(0))) {
                               centerIcon.setBackgroundResource(R.drawable.icon_btn_right);
                               xuanLayout.setVisibility(View.VISIBLE);
                               textOne.setVisibility(View.VISIBLE);
                               oneText.setVisibility(View.GONE);
                               selectorState=0;
                           } else  {
                               xuanLayout.setVisibility(View.GONE);
                               textOne.setVisibility(View.GONE);
                               oneText.setVisibility(View.VISIBLE);
                               oneText.setText("接线异常请及时处理！");
                           }

                       } else if (js20433==null) {
                           if ("1.0".equals(stats.get(0)) && "0.0".equals(stats.get(1))) {
                               centerIcon.setBackgroundResource(R.drawable.icon_btn_center);
                               xuanLayout.setVisibility(View.VISIBLE);
                               textOne.setVisibility(View.VISIBLE);
                               oneText.setVisibility(View.GONE);
                               selectorState=1;
                           } else if ("1.0".equals(stats.get(1)) && "0.0".equals(stats.get(0))) {
                               centerIcon.setBackgroundResource(R.drawable.icon_btn_left);
                               xuanLayout.setVisibility(View.VISIBLE);
                               textOne.setVisibility(View.VISIBLE);
                               oneText.setVisibility(View.GONE);
                               selectorState=0;
                           }  else {
                               xuanLayout.setVisibility(View.GONE);
                               textOne.setVisibility(View.GONE);
                               oneText.setVisibility(View.VISIBLE);
                               oneText.setText("接线异常请及时处理！");
                           }
                       }
                   }
               }else {

                   // With no selector code at all, the selector, its label and the warning are all
                   // hidden.
                   xuanLayout.setVisibility(View.GONE);
                   textOne.setVisibility(View.GONE);
                   oneText.setVisibility(View.GONE);
               }
                // Code 20301 is the bindWaterPumpA switch point. Its value goes to stateThree and
                // its pointId to pointIdFive for onClick, and both oneD1Text and kongZhiText1 show
                // its name.
                if (js20301!=null && js20301.length()>0){
                    for (int i = 0; i < js20301.length(); i++) {

                        JSONObject oS=js20301.getJSONObject(i);
                        String name=oS.getString("name");
                        // Reset before each entry, so a missing value counts as blank instead of
                        // reusing an older state.
                        stateThree=null;
                        if (oS.has("value")) {
                            stateThree = oS.getString("value");
                        }
                        pointIdFive=oS.getString("pointId");
                        oneD1Text.setText(name);
                        kongZhiText1.setText(name);
                        // The row is first shown and enabled, then narrowed in order: an offline
                        // device, then remote control forbidden or unknown, then
                        // remoteControlValue together with selectorState.
                        if (StringUtils.isNotBlank(stateThree)) {
                            stateBarOne.setVisibility(View.VISIBLE);
                            oneSwitchIcon.setVisibility(View.VISIBLE);
                            oneLayoutOne.setEnabled(true);
                            rlOneKong.setEnabled(true);
                            if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                                // 设备离线时不可操作
                                oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                oneLayoutOne.setEnabled(false);
                                rlOneKong.setEnabled(false);
                            } else {
                                // In this branch a blank remoteLocalValue also disables the rows,
                                // not only "0"/"0.0".
                                if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue) || StringUtils.isBlank(remoteLocalValue)) {
                                    oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                    rlOneKong.setEnabled(false);
                                    oneLayoutOne.setEnabled(false);
                                } else {
                                    // When remoteControlValue is anything but "0"/"0.0" (null
                                    // included), the row is usable regardless of the selector. A
                                    // state of "0"/"0.0" shows the start image and every other
                                    // value shows the stop image. Example: an online device with
                                    // remoteLocalValue "1", remoteControlValue "1.0" and
                                    // stateThree "2" gets icon_rtu_tingzhi with both rows enabled.
                                    if (!"0".equals(remoteControlValue) && !"0.0".equals(remoteControlValue)) {
                                        if ("0.0".equals(stateThree)||"0".equals(stateThree)) {
                                            oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_qidong);
                                        } else if ("1".equals(stateThree)||"1.0".equals(stateThree)|| "2".equals(stateThree) || "2.0".equals(stateThree)) {
                                            oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                        } else {
                                            oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                        }
                                        rlOneKong.setEnabled(true);
                                        oneLayoutOne.setEnabled(true);
                                    } else if (selectorState==0) {
                                        // With remoteControlValue at zero, the row is usable only
                                        // while selectorState is 0, and the images follow the same
                                        // start/stop rule. A selectorState of 1 falls to the
                                        // branch below, which shows the disabled image and
                                        // disables both rows.
                                        if (StringUtils.isNotBlank(stateThree)) {
                                            stateBarOne.setVisibility(View.VISIBLE);
                                            oneSwitchIcon.setVisibility(View.VISIBLE);
                                            if ("0.0".equals(stateThree)||"0".equals(stateThree)) {
                                                oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_qidong);
                                            } else if ("1".equals(stateThree)||"1.0".equals(stateThree)|| "2".equals(stateThree) || "2.0".equals(stateThree)) {
                                                oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                            } else {
                                                oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                            }
                                            rlOneKong.setEnabled(true);
                                            oneLayoutOne.setEnabled(true);
                                        } else {
                                            stateBarOne.setVisibility(View.GONE);
                                            oneSwitchIcon.setVisibility(View.GONE);
                                        }
                                    } else {
                                        oneSwitchIcon.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                        rlOneKong.setEnabled(false);
                                        oneLayoutOne.setEnabled(false);
                                    }
                                }
                            }
                        } else {
                            // Without a value, the bar and the switch image are hidden and both
                            // rows are disabled.
                            stateBarOne.setVisibility(View.GONE);
                            oneSwitchIcon.setVisibility(View.GONE);
                            oneLayoutOne.setEnabled(false);
                            rlOneKong.setEnabled(false);
                        }
                        // Feedback wording: "1"/"1.0" gives "启动(有反馈)" and "2"/"2.0" gives
                        // "启动(无反馈)". Any other value leaves feedText as it was.
                        if ("1.0".equals(stateThree)|| "1".equals(stateThree)) {
                            feedText.setText("启动(有反馈)");
                        } else if ("2".equals(stateThree) || "2.0".equals(stateThree)) {
                            feedText.setText("启动(无反馈)");
                        }
                    }
                }else {
                    // Without code 20301, both of its rows are hidden.
                    oneLayoutOne.setVisibility(View.GONE);
                    rlOneKong.setVisibility(View.GONE);
                }
                // Code 20303 only supplies pointIdSix and the oneD2Text label, and shows
                // stateBarTwo when it has a value; it changes no enabled state.
                if (js20303!=null && js20303.length()>0){
                    for (int i = 0; i < js20303.length(); i++) {

                        JSONObject oS=js20303.getJSONObject(i);
                        String name=oS.getString("name");
                         // valueSix is reset for each entry, so a missing value hides the bar.
                         valueSix=null;
                        if (oS.has("value")) {
                            valueSix = oS.getString("value");
                        }
                        if (StringUtils.isNotBlank(valueSix)) {
                            stateBarTwo.setVisibility(View.VISIBLE);
                        } else {
                            stateBarTwo.setVisibility(View.GONE);
                        }
                        pointIdSix=oS.getString("pointId");
                        oneD2Text.setText(name);
                    }
                }else {
                    oneLayoutTwo.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // As in onResult, a JSON error stops the bind at that point and is only printed.
                e.printStackTrace();
            }

        }
    }
    /***
     * B型
     * @param value
     */
    private void bindWaterPumpB( String pointValue){
        // Takes the same input shape as bindWaterPumpA but drives two two-position selectors and
        // four control points instead of one selector and two points.
        if (pointValue!=null){
            try {
               JSONObject jsonObject= new JSONObject(pointValue);
               Iterator<String> list=jsonObject.keys();
                JSONArray js20421=null,js20401=null,js20404=null,js10201=null,js10202=null,js11001=null,
                        js11101=null,js11000=null,js20406=null,js20434=null,js20433=null,js20407=null,js20301=null,
                        js20405=null,js20410=null,js20411=null,js20413=null,
                js20302=null,js20304=null,js20303=null,js20408=null,js20422=null;
               // Collects each known code into its own variable. Absent codes stay null, and their
               // sections take the else branches below.
               while (list.hasNext()){
                 String pointTypeCode =list.next();
                 if ("20421".equals(pointTypeCode)) {
                     js20421=jsonObject.getJSONArray(pointTypeCode);
                 } else if ("20401".equals(pointTypeCode)) {
                     js20401=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20404".equals(pointTypeCode)) {
                     js20404=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20405".equals(pointTypeCode)) {
                     js20405=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20410".equals(pointTypeCode)) {
                     js20410=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20408".equals(pointTypeCode)) {
                     js20408=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20411".equals(pointTypeCode)) {
                     js20411=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20413".equals(pointTypeCode)) {
                     js20413=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("10201".equals(pointTypeCode)) {
                     js10201=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("11000".equals(pointTypeCode)) {
                     js11000=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("11001".equals(pointTypeCode)) {
                     js11001=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("11101".equals(pointTypeCode)) {
                     js11101=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("10202".equals(pointTypeCode)) {
                     js10202=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20406".equals(pointTypeCode)) {
                     js20406=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20434".equals(pointTypeCode)) {
                     js20434=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20407".equals(pointTypeCode)) {
                     js20407=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20433".equals(pointTypeCode)) {
                     js20433=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20301".equals(pointTypeCode)) {
                     js20301=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20302".equals(pointTypeCode)) {
                     js20302=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20303".equals(pointTypeCode)) {
                     js20303=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20304".equals(pointTypeCode)) {
                     js20304=jsonObject.getJSONArray(pointTypeCode);
                 }else if ("20422".equals(pointTypeCode)) {
                     js20422=jsonObject.getJSONArray(pointTypeCode);
                 }
               }
                // Code 20421 chooses between the two kong layouts and the toggle rows rlKongOne
                // and rlKongTwo, using the same rule as bindWaterPumpA. "1"/"1.0", a blank value
                // or an absent code show the kong layouts, and any other value shows the toggles.
                if (js20421!=null && js20421.length()>0){
                    for (int i = 0; i < js20421.length(); i++) {
                        JSONObject js=js20421.getJSONObject(i);
                         if (js.has("value")) {
                             remoteControlValue = js.getString("value");
                        }
                         if (StringUtils.isNotBlank(remoteControlValue)) {
                             if ("1".equals(remoteControlValue)|| "1.0".equals(remoteControlValue)) {
                                 kongLayoutOne.setVisibility(View.VISIBLE);
                                 kongLayoutTwo.setVisibility(View.VISIBLE);
                                 rlKongOne.setVisibility(View.GONE);
                                 rlKongTwo.setVisibility(View.GONE);
                             } else {
                                 kongLayoutOne.setVisibility(View.GONE);
                                 kongLayoutTwo.setVisibility(View.GONE);
                                 rlKongOne.setVisibility(View.VISIBLE);
                                 rlKongTwo.setVisibility(View.VISIBLE);
                             }
                         }else {
                             kongLayoutOne.setVisibility(View.VISIBLE);
                             kongLayoutTwo.setVisibility(View.VISIBLE);
                             rlKongOne.setVisibility(View.GONE);
                             rlKongTwo.setVisibility(View.GONE);
                         }
                    }
                }else {
                    kongLayoutOne.setVisibility(View.VISIBLE);
                    kongLayoutTwo.setVisibility(View.VISIBLE);
                    rlKongOne.setVisibility(View.GONE);
                    rlKongTwo.setVisibility(View.GONE);
                }
                if (js20401!=null && js20401.length()>0){
                    // The badge is made visible up front, and each entry then sets its text.
                    // "0"/"0.0" or a blank value forbids remote control, greys bars three to six
                    // and both switch images, and disables all controls. "1"/"1.0" allows it and
                    // enables the controls only when the device is not offline; any other value
                    // leaves the text unchanged.
                    remoteText.setVisibility(View.VISIBLE);
                    for (int i = 0; i < js20401.length(); i++) {
                        JSONObject js=js20401.getJSONObject(i);
                        if (js.has("value")) {
                            remoteLocalValue= js.getString("value");
                        }
                        if (StringUtils.isNotBlank(remoteLocalValue)) {
                            if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue)) {
                                remoteText.setText("禁止远控");
                                remoteText.setBackgroundResource(R.drawable.bg_text_jin);
                                remoteText.setTextColor(Color.parseColor("#FF4D4F"));
                                stateBarThree.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                                stateBarFour.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                                stateBarFive.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                                stateBarSix.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                                switchIconOne.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                setControlsEnabled(false);
                            } else if ("1".equals(remoteLocalValue)|| "1.0".equals(remoteLocalValue)) {
                                remoteText.setText("允许远控");
                                remoteText.setBackgroundResource(R.drawable.bg_text_allow);
                                remoteText.setTextColor(Color.parseColor("#52C41A"));
                                // 设备在线时才可操作
                                if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                                    setControlsEnabled(false);
                                } else {
                                    setControlsEnabled(true);
                                }
                            }

                        }else {
                            remoteText.setText("禁止远控");
                            remoteText.setBackgroundResource(R.drawable.bg_text_jin);
                            remoteText.setTextColor(Color.parseColor("#FF4D4F"));
                            stateBarThree.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                            stateBarFour.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                            stateBarFive.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                            stateBarSix.setBackgroundResource(R.drawable.bg_rtu_btn_gary);
                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                            switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                            setControlsEnabled(false);
                        }
                    }
                }else {
                    remoteText.setVisibility(View.GONE);
                }
                // Code 20404 drives dianText and assistIconOne the way 20403 does in
                // bindWaterPumpA.
                if (js20404!=null && js20404.length()>0){
                    dianLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < js20404.length(); i++) {

                        JSONObject oS=js20404.getJSONObject(i);
                        String name=oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        dianText.setText(name);
                        if (StringUtils.isNotBlank(value)) {
                            if ("0".equals(value)|| "0.0".equals(value)) {
                                assistIconOne.setBackgroundResource(R.drawable.icon_assist_off);
                            } else {
                                assistIconOne.setBackgroundResource(R.drawable.tingzhi);
                            }
                        }else {
                            assistIconOne.setBackgroundResource(R.drawable.icon_assist_off);
                        }
                    }
                }else {
                    dianLayout.setVisibility(View.GONE);
                }
                // Code 20405 drives guText and assistIconTwo, and a non-zero value shows the
                // tingzhi image.
                if (js20405!=null && js20405.length()>0){
                    faultLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < js20405.length(); i++) {
                        JSONObject oS=js20405.getJSONObject(i);
                        String name=oS.getString("name");
                        guText.setText(name);
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        if (StringUtils.isNotBlank(value)) {
                            if ("0".equals(value)|| "0.0".equals(value)) {
                                assistIconTwo.setBackgroundResource(R.drawable.icon_assist_off);
                            } else {
                                assistIconTwo.setBackgroundResource(R.drawable.tingzhi);
                            }
                        }else {
                            assistIconTwo.setBackgroundResource(R.drawable.icon_assist_off);
                        }
                    }
                }else {
                    faultLayout.setVisibility(View.GONE);
                }
                if (js20405!=null && js20405.length()>0){
                    faultLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < js20405.length(); i++) {
                        JSONObject oS=js20405.getJSONObject(i);
                        String name=oS.getString("name");
                        guText.setText(name);
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        if (StringUtils.isNotBlank(value)) {
                            if ("0".equals(value)|| "0.0".equals(value)) {
                                assistIconTwo.setBackgroundResource(R.drawable.icon_assist_off);
                            } else {
                                assistIconTwo.setBackgroundResource(R.drawable.tingzhi);
                            }
                        }else {
                            assistIconTwo.setBackgroundResource(R.drawable.icon_assist_off);
                        }
                    }
                }else {
                    faultLayout.setVisibility(View.GONE);
                }
                // The status grid uses two groups here. list1 takes the first 20408 entry, every
                // 20410 entry and the first 20422 entry, and list2 takes every 20411 and 20413
                // entry.
                List<WaterAssistVO> list1 = new ArrayList<>();
                List<WaterAssistVO> list2 = new ArrayList<>();
                if (js20408!=null && js20408.length()>0){
                    for (int i = 0; i < js20408.length(); i++) {

                        JSONObject oS=js20408.getJSONObject(i);
                        if (i==0 ) {
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                             String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list1.add(waterAssistVO);
                        }
                    }
                }
                if (js20410!=null && js20410.length()>0){
                        for (int i = 0; i < js20410.length(); i++) {

                            JSONObject oS=js20410.getJSONObject(i);
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list1.add(waterAssistVO);
                        }
                }
                if (js20422!=null && js20422.length()>0){
                    for (int i = 0; i < js20422.length(); i++) {

                        JSONObject oS=js20422.getJSONObject(i);
                        if (i==0 ) {
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list1.add(waterAssistVO);
                        }
                    }
                }
                if (js20411!=null && js20411.length()>0){
                    for (int i = 0; i < js20411.length(); i++) {
                        JSONObject oS=js20411.getJSONObject(i);
                        String name = oS.getString("name");
                        String value =null;
                        if (oS.has("value")) {
                            value =oS.getString("value");
                        }
                        String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list2.add(waterAssistVO);

                    }
                }
                if (js20413!=null && js20413.length()>0){
                    for (int i = 0; i < js20413.length(); i++) {

                        JSONObject oS=js20413.getJSONObject(i);
                            String name = oS.getString("name");
                            String value =null;
                            if (oS.has("value")) {
                                value =oS.getString("value");
                            }
                            String pointTypeCode=oS.getString("pointTypeCode");
                            WaterAssistVO waterAssistVO = new WaterAssistVO();
                            waterAssistVO.setName(name);
                            waterAssistVO.setPointValue(value);
                            waterAssistVO.setPointTypeCode(pointTypeCode);
                            list2.add(waterAssistVO);
                    }
                }

                assistList.clear();
                // Both backing lists are cleared before either grid is refilled.
                assistList1.clear();
                assistList.addAll(list1);
                assistList.addAll(list2);
                if (assistList!=null){
                    // This grid is capped at three columns: one or two items set the span to the
                    // count, otherwise the span is three. Example: five items give a row of three
                    // followed by a row of two.
                    if (assistList.size() < 3 && assistList.size() >0){
                        recyclerView.setLayoutManager(new GridLayoutManager(this, assistList.size()));
                        recyclerView.setAdapter(waterAdapter);
                    }else {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        recyclerView.setAdapter(waterAdapter);
                    }
                }
                waterAdapter.setNewData(assistList);

                // Measured values keep every entry, here in the order 10201, 11000, 11001, 11101,
                // 10202, each with its unit and pointId as in bindWaterPumpA.
                if (js10201!=null && js10201.length()>0){
                    for (int i = 0; i < js10201.length(); i++) {

                        JSONObject oS=js10201.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                if (js11000!=null && js11000.length()>0){
                    for (int i = 0; i < js11000.length(); i++) {

                        JSONObject oS=js11000.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                if (js11001!=null && js11001.length()>0){
                    for (int i = 0; i < js11001.length(); i++) {

                        JSONObject oS=js11001.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                if (js11101!=null && js11101.length()>0){
                    for (int i = 0; i < js11101.length(); i++) {

                        JSONObject oS=js11101.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }

                if (js10202!=null && js10202.length()>0){
                    for (int i = 0; i < js10202.length(); i++) {

                        JSONObject oS=js10202.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        String unit=null;
                        if (oS.has("unit")) {
                            unit = oS.getString("unit");
                        }
                        String pointId = oS.getString("pointId");
                        String pointTypeCode=oS.getString("pointTypeCode");
                        WaterAssistVO waterAssistVO = new WaterAssistVO();
                        waterAssistVO.setName(name);
                        waterAssistVO.setPointValue(value);
                        waterAssistVO.setUnit(unit);
                        waterAssistVO.setPointId(pointId);
                        waterAssistVO.setPointTypeCode(pointTypeCode);
                        assistList1.add(waterAssistVO);
                    }
                }
                // The value grid keeps the four-column cap.
                if (assistList1!=null){
                    if (assistList1.size() < 4 && assistList1.size() >0){
                        recyclerView1.setLayoutManager(new GridLayoutManager(this, assistList1.size()));
                        recyclerView1.setAdapter(waterValueAdapter);
                    }else {
                        recyclerView1.setLayoutManager(new GridLayoutManager(this, 4));
                        recyclerView1.setAdapter(waterValueAdapter);
                    }
                }
                waterValueAdapter.setNewData(assistList1);
                //状态判断
                List<String> stats=new ArrayList();
                // stats receives the values of 20406 and then 20407 for the first selector, and
                // stats1 receives those of 20434 and then 20433 for the second. The arrays are
                // read in the order 20406, 20434, 20407, 20433, but each list keeps its own order.
                List<String> stats1=new ArrayList();
                if (js20406!=null && js20406.length()>0){
                    for (int i = 0; i < js20406.length(); i++) {

                        JSONObject oS=js20406.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        // Each label takes the name of the last entry in its array.
                        textThree.setText(name);
                        stats.add(value);
                    }
                }
                if (js20434!=null && js20434.length()>0){
                    for (int i = 0; i < js20434.length(); i++) {
                        JSONObject oS=js20434.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        textFive.setText(name);
                        stats1.add(value);
                    }
                }
                if (js20407!=null && js20407.length()>0){
                    for (int i = 0; i < js20407.length(); i++) {

                        JSONObject oS=js20407.getJSONObject(i);
                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        textFour.setText(name);
                        stats.add(value);
                    }
                }
                if (js20433!=null && js20433.length()>0){
                    for (int i = 0; i < js20433.length(); i++) {

                        JSONObject oS=js20433.getJSONObject(i);

                        String name = oS.getString("name");
                        String  value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        textSix.setText(name);
                        stats1.add(value);
                    }
                }
                // A pair is valid only as one "1.0" and one "0.0". If the first is active,
                // icon_btn_left is shown and selectorStateOne set to 1; if the second is active,
                // icon_btn_right is shown and it is set to 0. Anything else hides the selector and
                // shows the warning on textTwo, and a non-empty list of any size other than two
                // changes nothing.
                if (stats.size()>0){
                    if (stats.size()==2){
                        if ("1.0".equals(stats.get(0)) && "0.0".equals(stats.get(1))) {
                            textThree.setVisibility(View.VISIBLE);
                            textFour.setVisibility(View.VISIBLE);
                            btnIconOne.setVisibility(View.VISIBLE);
                            textTwo.setVisibility(View.GONE);
                            textTwo.setText("");
                            btnIconOne.setBackgroundResource(R.drawable.icon_btn_left);
                            selectorStateOne=1;
                        } else if ("1.0".equals(stats.get(1)) && "0.0".equals(stats.get(0))) {
                            textThree.setVisibility(View.VISIBLE);
                            textFour.setVisibility(View.VISIBLE);
                            btnIconOne.setVisibility(View.VISIBLE);
                            textTwo.setVisibility(View.GONE);
                            textTwo.setText("");
                            btnIconOne.setBackgroundResource(R.drawable.icon_btn_right);
                            selectorStateOne=0;
                        } else {
                            textThree.setVisibility(View.GONE);
                            textFour.setVisibility(View.GONE);
                            btnIconOne.setVisibility(View.GONE);
                            textTwo.setVisibility(View.VISIBLE);
                            textTwo.setText("接线异常请及时处理！");
                        }
                    }
                }else {
                    // With no values, the selector and its labels are hidden. textTwo shows the
                    // warning when 20406 had entries and otherwise becomes INVISIBLE, which keeps
                    // its space in the layout.
                    if (js20406!=null && js20406.length() > 0) {
                        textThree.setVisibility(View.GONE);
                        textFour.setVisibility(View.GONE);
                        btnIconOne.setVisibility(View.GONE);
                        textTwo.setVisibility(View.VISIBLE);
                        textTwo.setText("接线异常请及时处理！");
                    }else {
                        textThree.setVisibility(View.GONE);
                        textFour.setVisibility(View.GONE);
                        btnIconOne.setVisibility(View.GONE);
                        textTwo.setVisibility(View.INVISIBLE);

                    }
                }
                // Code 20301 feeds stateOne, pointIdOne, d1Text and kongZhiText2 here, and gates
                // rlKongOne.
                if (js20301!=null && js20301.length()>0){
                    for (int i = 0; i < js20301.length(); i++) {
                        JSONObject oS=js20301.getJSONObject(i);
                        String name=oS.getString("name");
                        // Reset for each entry, so a missing value reads as blank.
                        stateOne=null;
                        if (oS.has("value")) {
                            stateOne = oS.getString("value");
                        }
                        pointIdOne=oS.getString("pointId");
                        d1Text.setText(name);
                        kongZhiText2.setText(name);
                        if (StringUtils.isNotBlank(stateOne)) {
                            stateBarThree.setVisibility(View.VISIBLE);
                            switchIconOne.setVisibility(View.VISIBLE);
                        } else {
                            stateBarThree.setVisibility(View.GONE);
                            switchIconOne.setVisibility(View.GONE);
                        }
                        // 设备离线时不可操作
                        if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                            rlKongOne.setEnabled(false);
                        } else {
                            // Only "0"/"0.0" forbids control here; a blank remoteLocalValue falls
                            // through to the checks below.
                            if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue)) {
                                switchIconOne.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                rlKongOne.setEnabled(false);
                            } else  {
                                // With a value present, both rlKongOne and layoutOne are enabled
                                // before the remoteControlValue check. Of the branches below, only
                                // the last one disables rlKongOne again.
                                if (StringUtils.isNotBlank(stateOne)) {
                                    stateBarThree.setVisibility(View.VISIBLE);
                                    switchIconOne.setVisibility(View.VISIBLE);
                                    rlKongOne.setEnabled(true);
                                   layoutOne.setEnabled(true);
                                    // With a non-zero or null remoteControlValue, a state of
                                    // "0"/"0.0" shows the start image and any other state shows
                                    // the stop image.
                                    if (!"0".equals(remoteControlValue) && !"0.0".equals(remoteControlValue)) {
                                        if ("0.0".equals(stateOne)||"0".equals(stateOne)) {
                                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_qidong);
                                        } else if ("1".equals(stateOne)||"1.0".equals(stateOne)|| "2".equals(stateOne) || "2.0".equals(stateOne)) {
                                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                        } else {
                                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                        }
                                        rlKongOne.setEnabled(true);

                                    } else if (selectorStateOne==0) {
                                        if ("0.0".equals(stateOne)||"0".equals(stateOne)) {
                                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_qidong);
                                        } else if ("1".equals(stateOne)||"1.0".equals(stateOne)|| "2".equals(stateOne) || "2.0".equals(stateOne)) {
                                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                        } else {
                                            switchIconOne.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                        }
                                        rlKongOne.setEnabled(true);

                                    } else {
                                        // A selectorStateOne of 1, for example from stats
                                        // ["1.0","0.0"], ends here with the disabled image and
                                        // rlKongOne disabled.
                                        switchIconOne.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                        rlKongOne.setEnabled(false);
                                    }

                                } else {
                                    stateBarThree.setVisibility(View.GONE);
                                    switchIconOne.setVisibility(View.GONE);
                                    rlKongOne.setEnabled(false);
                                       layoutOne.setEnabled(false);
                                }
                            }
                        }

                        // Same feedback wording as feedText, applied here to stateOne.
                        if ("1.0".equals(stateOne)|| "1".equals(stateOne)) {
                            feedText1.setText("启动(有反馈)");
                        } else if ("2".equals(stateOne) || "2.0".equals(stateOne)) {
                            feedText1.setText("启动(无反馈)");
                        }
                    }
                }else {
                    // Without code 20301, the ll1 row and rlKongOne are hidden.
                    layoutOne.setVisibility(View.GONE);
                    rlKongOne.setVisibility(View.GONE);

                }
                // The second selector applies the same pair rule to stats1 but writes the
                // selectorState field shared with bindWaterPumpA: 1 for left, 0 for right. Its
                // warning goes to textSeven.
                if (stats1.size()>0){
                    if (stats1.size()==2){
                        if ("1.0".equals(stats1.get(0)) && "0.0".equals(stats1.get(1))) {
                            btnIconTwo.setBackgroundResource(R.drawable.icon_btn_left);
                            textFive.setVisibility(View.VISIBLE);
                            textSix.setVisibility(View.VISIBLE);
                            btnIconTwo.setVisibility(View.VISIBLE);
                            textSeven.setVisibility(View.GONE);
                            textSeven.setText("");
                            selectorState=1;
                        } else if ("1.0".equals(stats1.get(1)) && "0.0".equals(stats1.get(0))) {
                            btnIconTwo.setBackgroundResource(R.drawable.icon_btn_right);
                            textFive.setVisibility(View.VISIBLE);
                            textSix.setVisibility(View.VISIBLE);
                            btnIconTwo.setVisibility(View.VISIBLE);
                            textSeven.setVisibility(View.GONE);
                            textSeven.setText("");
                            selectorState=0;
                        } else {
                            textFive.setVisibility(View.GONE);
                            textSix.setVisibility(View.GONE);
                            btnIconTwo.setVisibility(View.GONE);
                            textSeven.setVisibility(View.VISIBLE);
                            textSeven.setText("接线异常请及时处理！");
                        }
                    }

                    }else {
                    // With no values, textSeven shows the warning if 20434 had entries and
                    // otherwise becomes INVISIBLE.
                    if (js20434!=null && js20434.length() > 0) {
                        textFive.setVisibility(View.GONE);
                        textSix.setVisibility(View.GONE);
                        btnIconTwo.setVisibility(View.GONE);
                        textSeven.setVisibility(View.VISIBLE);
                        textSeven.setText("接线异常请及时处理！");
                    }else {
                        textFive.setVisibility(View.GONE);
                        textSix.setVisibility(View.GONE);
                        btnIconTwo.setVisibility(View.GONE);
                        textSeven.setVisibility(View.INVISIBLE);


                }
               }
                // Code 20302 feeds stateTwo, pointIdThree, d3Text and kongZhiText3, and gates
                // rlKongTwo with the same steps as 20301 but checks selectorState.
                if (js20302!=null && js20302.length()>0){
                    for (int i = 0; i < js20302.length(); i++) {
                        JSONObject oS=js20302.getJSONObject(i);
                        String name=oS.getString("name");
                        stateTwo=null;
                        if (oS.has("value")) {
                            stateTwo = oS.getString("value");
                        }
                        pointIdThree=oS.getString("pointId");
                        d3Text.setText(name);
                        kongZhiText3.setText(name);
                        if (StringUtils.isNotBlank(stateTwo)) {
                            stateBarFive.setVisibility(View.VISIBLE);
                            switchIconTwo.setVisibility(View.VISIBLE);
                        } else {
                            stateBarFive.setVisibility(View.GONE);
                            switchIconTwo.setVisibility(View.GONE);
                        }
                        // 设备离线时不可操作
                        if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                            switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                            rlKongTwo.setEnabled(false);
                        } else {
                            // Only "0"/"0.0" disables control here; a blank value moves on to the
                            // state check.
                            if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue)) {
                                switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                rlKongTwo.setEnabled(false);
                            } else if (StringUtils.isNotBlank(stateTwo)) {
                                switchIconTwo.setVisibility(View.VISIBLE);
                                stateBarFive.setVisibility(View.VISIBLE);
                              rlKongTwo.setEnabled(true);
                              layoutThree.setEnabled(true);
                                // Example: an online device with remoteLocalValue "1",
                                // remoteControlValue "0", selectorState 0 and stateTwo "0" gets
                                // the start image and an enabled rlKongTwo. With selectorState 1,
                                // the disabled image is shown instead and the row is disabled.
                                if (!"0".equals(remoteControlValue) && !"0.0".equals(remoteControlValue)) {
                                    if ("0.0".equals(stateTwo)||"0".equals(stateTwo)) {
                                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_qidong);
                                    } else if ("1".equals(stateTwo)||"1.0".equals(stateTwo)|| "2".equals(stateTwo) || "2.0".equals(stateTwo)) {
                                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                    } else {
                                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                    }
                                    rlKongTwo.setEnabled(true);
                                } else if (selectorState==0) {
                                    if ("0.0".equals(stateTwo)||"0".equals(stateTwo)) {
                                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_qidong);
                                    } else if ("1".equals(stateTwo)||"1.0".equals(stateTwo)|| "2".equals(stateTwo) || "2.0".equals(stateTwo)) {
                                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                    } else {
                                        switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_tingzhi);
                                    }
                                    rlKongTwo.setEnabled(true);
                                } else {
                                    switchIconTwo.setBackgroundResource(R.drawable.icon_rtu_jinyong);
                                    rlKongTwo.setEnabled(false);
                                }
                            } else {
                                switchIconTwo.setVisibility(View.GONE);
                                stateBarFive.setVisibility(View.GONE);
                                rlKongTwo.setEnabled(false);
                                layoutThree.setEnabled(false);
                            }
                        }
                        // Same feedback wording, written to feedText2.
                        if ("1.0".equals(stateTwo)|| "1".equals(stateTwo)) {
                            feedText2.setText("启动(有反馈)");
                        } else if ("2".equals(stateTwo) || "2.0".equals(stateTwo)) {
                            feedText2.setText("启动(无反馈)");
                        }

                    }
                }else {
                    // Without 20302, the ll3 row and rlKongTwo are hidden.
                    layoutThree.setVisibility(View.GONE);
                    rlKongTwo.setVisibility(View.GONE);

                }

                // Code 20303 feeds pointIdTwo for ll2 and the d2Text label. layoutTwo is enabled
                // only when there is a value, the device is online, and remoteLocalValue is
                // neither "0"/"0.0" nor blank.
                if (js20303!=null && js20303.length()>0){
                    for (int i = 0; i < js20303.length(); i++) {
                        JSONObject oS=js20303.getJSONObject(i);
                        String name=oS.getString("name");
                        String value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        pointIdTwo=oS.getString("pointId");
                        d2Text.setText(name);
                        if (StringUtils.isNotBlank(value)) {
                            stateBarFour.setVisibility(View.VISIBLE);
                            if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                                layoutTwo.setEnabled(false);
                            } else {
                                if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue) || StringUtils.isBlank(remoteLocalValue)) {
                                    layoutTwo.setEnabled(false);
                                } else {
                                    layoutTwo.setEnabled(true);
                                }
                            }
                        } else {
                            stateBarFour.setVisibility(View.GONE);
                            layoutTwo.setEnabled(false);
                        }
                    }
                }else {
                    layoutTwo.setVisibility(View.GONE);
                }
                // Code 20304 does the same for pointIdFour, d4Text, stateBarSix and layoutFour.
                if (js20304!=null && js20304.length()>0){
                    for (int i = 0; i < js20304.length(); i++) {
                        JSONObject oS=js20304.getJSONObject(i);
                        String name=oS.getString("name");
                        String value=null;
                        if (oS.has("value")) {
                            value = oS.getString("value");
                        }
                        pointIdFour=oS.getString("pointId");
                        d4Text.setText(name);
                        if (StringUtils.isNotBlank(value)) {
                            stateBarSix.setVisibility(View.VISIBLE);
                            if ("1.0".equals(deviceState)|| "1".equals(deviceState)) {
                                layoutFour.setEnabled(false);
                            } else {
                                if ("0".equals(remoteLocalValue)|| "0.0".equals(remoteLocalValue) || StringUtils.isBlank(remoteLocalValue)) {
                                    layoutFour.setEnabled(false);
                                } else {
                                    layoutFour.setEnabled(true);
                                }
                            }
                        }else {
                            stateBarSix.setVisibility(View.GONE);
                            layoutFour.setEnabled(false);
                        }
                    }
                }else {
                    layoutFour.setVisibility(View.GONE);
                }
                // Each control group is hidden only when all four of its codes are absent from the
                // reply; a code present with an empty array still counts as present.
                if (js20406==null && js20407==null && js20301==null && js20303==null ){
                    btnLayoutOne.setVisibility(View.GONE);
                }else {
                    btnLayoutOne.setVisibility(View.VISIBLE);
                }
                if(js20434==null && js20433==null && js20302==null && js20304==null){
                    btnLayoutTwo.setVisibility(View.GONE);
                }else {
                    btnLayoutTwo.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the string for keyin, or null when the key is missing or getString throws, so the
     * caller never sees the exception.
     */
    public static String getStringOrNull(JSONObject json,String keyin){
        if (json.has(keyin)){
            try {
                return json.getString(keyin);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * 远控任务.
     */
    class ControlCallback implements TaskCallback {

        /**
         * Defaults to "5", the type every onClick case passes; sendSwitchControl overwrites it
         * before each query.
         */
        String controlType = "5";

        public ControlCallback() {
        }

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        @Override
        public void onResult(ResData rs) {
            // A non-CODE_CREATED reply shows the server message. Otherwise a fixed success toast
            // asks the user to wait for new data, since nothing here reloads the screen.
            if (rs.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(rs.getMessage());
                return;
            }
            showToast("您的操作已成功。请等待数据更新");
        }

        @Override
        public void onFinished() {
            // The dialog is closed only once the task finishes, so it stays open during the
            // request. The null check covers a finish with no dialog ever created.
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
        }
    }

    /**
     * 远控密码回调.
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {

        /**
         * Captured per click, so each confirm sends the values of the click that opened the
         * dialog.
         */
        String pointId, type, value;

        public PasswordConfirmListener(String pointId, String type,String value) {
            this.pointId = pointId;
            this.type = type;
            this.value=value;
        }

        @Override
        public void onConfirm(View v, String passwordText) {
            // A blank password shows a toast and sends nothing.
            if (StringUtils.isBlank(passwordText)) {
                showToast("请输入密码");
                return;
            }
            // Sends the typed password with the captured point, type and value. The busy guard in
            // sendSwitchControl drops it if a previous command is still running.
            sendSwitchControl(pointId, passwordText, type,value);
        }
    }
}
