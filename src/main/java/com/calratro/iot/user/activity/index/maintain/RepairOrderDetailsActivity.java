/*
 * Shows one device repair order taken from the launching intent's "extra_data" extra and lets the
 * user act on it. The order's data state decides the title, which one action row is visible
 * (receive, start or end), and whether the repair, verification, examine and evaluate sections
 * appear. After binding the views, onCreate starts loaders for details and device info, plus an
 * operations loader for states 2 and 21. Their results are shown through bindRepairDetails and
 * showOperations. Receive and start submissions go through GenericManager with callbacks; on
 * success each callback posts an "ORDERUP" event and finishes the screen.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.maintain.adapter.EvaluateAdapter;
import com.calratro.iot.user.activity.index.maintain.adapter.RepairImagesAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.event.TextHolder;
import com.calratro.iot.user.image.ThumbClickListener;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.OperationVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.AddRepairOrderParams;
import com.calratro.iot.user.widget.dialog.ReceivingOrderDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener both for its own action rows and for the receiving dialog's confirm
 * button, so onClick dispatches on view id across both.
 */
public class RepairOrderDetailsActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * The order being shown. It is read from the intent in setupToolbar, saved to and restored
     * from the instance state under the same "extra_data" key, and may be null; every use except
     * the submit callbacks checks for null first.
     */
    DeviceRepairVO repairOrder;
    TextView deviceNameView;
    TextView orgNameView;
    TextView devicePositionView;
    TextView deviceTypeView;
    private TextView reportContentView;
    private TextView maintenanceTypeView;
    private TextView reportUserView;
    private TextView reportUserTelView;
    private TextView planRepairTimeView;
    private ImageView repairImageView;
    //维修信息
    private LinearLayout repairInfoLayout;
    private LinearLayout verificationInfoLayout;
    private LinearLayout examineInfoLayout;
    private LinearLayout evaluateInfoLayout;
    ReceivingOrderDialog receivingDialog;
    private TextView repairStartTimeView;
    private TextView repairEndTimeView;
    private TextView repairHoursView;
    private TextView repairTypeView;
    private TextView repairNameView;
    private TextView repairPhoneView;
    private RecyclerView repairImagesView;
    private RepairImagesAdapter repairImagesAdapter;
    private LinearLayout receivingOrderLayout;
    private LinearLayout startOrderLayout;
    private LinearLayout endOrderLayout;
    private TextView verificationNameView;
    private TextView verificationPhoneView;
    private TextView verificationTimeView;
    private TextView examineTypeView;
    private TextView examineNameView;
    private TextView examinePhoneView;
    private TextView examineTimeView;
    private RecyclerView evaluateContentView;
    private RecyclerView evaluateQualityView;
    private EvaluateAdapter evaluateContentAdapter;
    private EvaluateAdapter evaluateQualityAdapter;
    private TextView evaluateNameView;
    private TextView evaluatePhoneView;
    private TextView evaluateTimeView;

    /**
     * Operation records read by showOperations and passed as a Serializable extra to the history
     * details screen; it is null until something assigns it.
     */
    List<OperationVo> operations;

    /**
     * Each loader and submitter is created on first use and reused afterwards, so repeated calls
     * reuse one GenericManager per task.
     */
    private GenericManager detailsLoader;

    private GenericManager deviceInfoLoader;

    private GenericManager operationsLoader;

    private GenericManager startRepairSubmitter;
    /**
     * Created together with its submitter on the first submit; its presence is what lets later
     * submits check whether the submitter is still busy.
     */
    private StartRepairCallback startRepairCallback;

    private GenericManager receiveOrderSubmitter;
    private ReceiveOrderCallback receiveOrderCallback;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(repairOrder!=null) {
            outState.putSerializable("extra_data", repairOrder);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey("extra_data")) {
            repairOrder = (DeviceRepairVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_repair_order_details);
        // setupToolbar binds every view and reads repairOrder. It must run after setContentView
        // and before startLoads, which reads repairOrder and starts the loaders.
        setupToolbar(true);
        startLoads();
    }

    @Override
    protected void setupToolbar(boolean navigationBack) {
        super.setupToolbar(navigationBack);
        deviceNameView = (TextView) findViewById(R.id.tvDeviceName);
        orgNameView = (TextView) findViewById(R.id.tvOrgName);
        devicePositionView = (TextView) findViewById(R.id.tvDevicePosition);
        deviceTypeView = (TextView) findViewById(R.id.tvDeviceType);

        reportContentView = (TextView) findViewById(R.id.tvReportContent);
        maintenanceTypeView = (TextView) findViewById(R.id.tvMaintenanceType);
        reportUserView = (TextView) findViewById(R.id.tvRepairUserName);
        reportUserTelView = (TextView) findViewById(R.id.tvRepairUserTel);
        planRepairTimeView = (TextView) findViewById(R.id.tvPlanRepairTime);
        receivingOrderLayout = (LinearLayout) findViewById(R.id.llReceivingOrder);
        receivingOrderLayout.setOnClickListener(this);
        startOrderLayout = (LinearLayout) findViewById(R.id.llStartOrder);
        startOrderLayout.setOnClickListener(this);
        endOrderLayout = (LinearLayout) findViewById(R.id.llEndOrder);
        endOrderLayout.setOnClickListener(this);

        repairImageView = (ImageView) findViewById(R.id.ivRepairImage);
        repairInfoLayout = (LinearLayout) findViewById(R.id.llRepairInfo);
        verificationInfoLayout = (LinearLayout) findViewById(R.id.llverificationInfo);
        examineInfoLayout = (LinearLayout) findViewById(R.id.llExamineInfo);
        evaluateInfoLayout = (LinearLayout) findViewById(R.id.llEvaluateInfo);
        verificationNameView = (TextView) findViewById(R.id.tvVerificationName);
        verificationPhoneView = (TextView) findViewById(R.id.tvVerificationPhone);
        verificationTimeView = (TextView) findViewById(R.id.tvVerificationTime);
        examineTypeView = (TextView) findViewById(R.id.tvExamineType);
        examineNameView = (TextView) findViewById(R.id.tvExamineName);
        examinePhoneView = (TextView) findViewById(R.id.tvExaminePhone);
        examineTimeView = (TextView) findViewById(R.id.tvExamineTime);

        evaluateContentView = (RecyclerView) findViewById(R.id.recyEvaluateContent);
        // Both evaluation grids use five columns, matching the five placeholder items
        // showOperations puts in each before any evaluation is found.
        evaluateContentView.setLayoutManager(new GridLayoutManager(this, 5));
        evaluateContentAdapter = new EvaluateAdapter();
        evaluateContentView.setAdapter(evaluateContentAdapter);

        evaluateQualityView = (RecyclerView) findViewById(R.id.recyEvaluateQuality);
        evaluateQualityView.setLayoutManager(new GridLayoutManager(this, 5));
        evaluateQualityAdapter = new EvaluateAdapter();
        evaluateQualityView.setAdapter(evaluateQualityAdapter);
        evaluateNameView = (TextView) findViewById(R.id.tvEvaluateName);
        evaluatePhoneView = (TextView) findViewById(R.id.tvEvaluatePhone);
        evaluateTimeView = (TextView) findViewById(R.id.tvEvaluateTime);

        repairStartTimeView = (TextView) findViewById(R.id.tvRepairStartTime);
        repairEndTimeView = (TextView) findViewById(R.id.tvRepairEndTime);
        repairHoursView = (TextView) findViewById(R.id.tvRepairHours);
        repairTypeView = (TextView) findViewById(R.id.tvRepairType);
        repairNameView = (TextView) findViewById(R.id.tvRepairName);
        repairPhoneView = (TextView) findViewById(R.id.tvRepairPhone);
        repairImagesView = (RecyclerView) findViewById(R.id.recyRepairImages);
        // Repair photos are laid out two per row.
        repairImagesView.setLayoutManager(new GridLayoutManager(this, 2));
        repairImagesAdapter = new RepairImagesAdapter(this);
        repairImagesView.setAdapter(repairImagesAdapter);

        repairOrder = (DeviceRepairVO) getIntent().getSerializableExtra("extra_data");
        if(repairOrder!=null) {
            // States 2 and 21 count as finished: all three action rows are hidden and the info
            // sections keep their layout visibility. Any other state shows exactly one action row
            // and hides the four info sections.
            if(repairOrder.getDataState()==2||repairOrder.getDataState()==21) {
                setTitle("维修详情");
                receivingOrderLayout.setVisibility(View.GONE);
                startOrderLayout.setVisibility(View.GONE);
                endOrderLayout.setVisibility(View.GONE);
            } else {
                setTitle("维修工单");
                // Action row by state: 0 shows receive, 11 shows start, and every other
                // non-finished value (for example 1 or 12) falls through to the end row.
                if(repairOrder.getDataState()== 0) {
                    receivingOrderLayout.setVisibility(View.VISIBLE);
                    startOrderLayout.setVisibility(View.GONE);
                    endOrderLayout.setVisibility(View.GONE);
                } else if(repairOrder.getDataState()==11) {
                    receivingOrderLayout.setVisibility(View.GONE);
                    startOrderLayout.setVisibility(View.VISIBLE);
                    endOrderLayout.setVisibility(View.GONE);
                } else {
                    receivingOrderLayout.setVisibility(View.GONE);
                    startOrderLayout.setVisibility(View.GONE);
                    endOrderLayout.setVisibility(View.VISIBLE);
                }
                repairInfoLayout.setVisibility(View.GONE);
                verificationInfoLayout.setVisibility(View.GONE);
                examineInfoLayout.setVisibility(View.GONE);
                evaluateInfoLayout.setVisibility(View.GONE);
            }
            deviceNameView.setText(repairOrder.getDeviceName());
            orgNameView.setText(repairOrder.getOrgName());
            // Device position, device type and maintenance type are cleared rather than taken from
            // the order.
            devicePositionView.setText("");
            deviceTypeView.setText("");

            reportContentView.setText(repairOrder.getReportContent());
            maintenanceTypeView.setText("");
            reportUserView.setText(repairOrder.getReportUser());
            reportUserTelView.setText(repairOrder.getReportUserPhone());
            String planTime = "";
            // Parsing and reformatting with the same dayFormat normalises the planned time to that
            // format; a null or unparseable value is caught and leaves the text empty.
            try {
                planTime = DateUtils.dayFormat.format(DateUtils.dayFormat.parse(repairOrder.getPlanRepairTime()));
            } catch (Exception e) {}
            planRepairTimeView.setText(planTime);
        }
    }

    /**
     * Details and device info are loaded even when repairOrder is null; operations load only for
     * the finished states 2 and 21, the same states in which setupToolbar leaves the info sections
     * to the layout.
     */
    private void startLoads() {
        loadDetails();
        loadDeviceInfo();
        if(repairOrder!=null) {
            if(repairOrder.getDataState()==2||repairOrder.getDataState()==21) {
                loadOperations();
            }
        }
    }

    private void loadOperations() {
        if(operationsLoader==null) {
            operationsLoader = new GenericManager(new RepairOperationLoadTask(this));
        }
        // execute is called on every call, including when the manager already existed.
        operationsLoader.execute();
    }

    /**
     * 按操作记录显示核验、审核和评价信息
     */
    final void showOperations() {
        // Starts from a default view: verification hidden, examine and evaluate visible, and both
        // evaluation grids reset to five blank items with rating 0, so a list with no evaluation
        // still shows empty grids.
        verificationInfoLayout.setVisibility(View.GONE);
        examineInfoLayout.setVisibility(View.VISIBLE);
        evaluateInfoLayout.setVisibility(View.VISIBLE);
        List<String> emptyContent = new ArrayList<>();
        for (int i=0;i<5;i++) {
            emptyContent.add("");
        }
        evaluateContentAdapter.setRating(0);
        evaluateContentAdapter.replaceData(emptyContent);
        List<String> emptyQuality = new ArrayList<>();
        for (int i=0;i<5;i++) {
            emptyQuality.add("");
        }
        evaluateQualityAdapter.setRating(0);
        evaluateQualityAdapter.replaceData(emptyQuality);

        evaluateNameView.setText("");
        evaluatePhoneView.setText("");
        evaluateTimeView.setText("");
        // Records are handled in list order by audit type: 2 fills verification, 3 examine, 4
        // evaluation, others are ignored. A later record of the same type overwrites an earlier
        // one's text and grid.
        if (operations != null) {
            for (int i=0;i<operations.size();i++) {
                OperationVo vo = operations.get(i);
                if(vo.getAuditType()==2) {
                    verificationInfoLayout.setVisibility(View.VISIBLE);
                    verificationNameView.setText(vo.getOperatorName());
                    verificationPhoneView.setText("");
                    verificationTimeView.setText(DateUtils.formatDateTime(vo.getAuditTime()));
                } else if(vo.getAuditType()==3) {
                    examineInfoLayout.setVisibility(View.VISIBLE);
                    // Audit result 1 gives the pass text; any other value, including 0, gives the
                    // fail text.
                    examineTypeView.setText(vo.getAuditResult()==1?"通过":"不通过");
                    examineNameView.setText(vo.getOperatorName());
                    examinePhoneView.setText("");
                    examineTimeView.setText(DateUtils.formatDateTime(vo.getAuditTime()));
                } else if(vo.getAuditType()==4) {
                    evaluateInfoLayout.setVisibility(View.VISIBLE);
                    List<String> contentItems = new ArrayList<>();
                    // The grid gets one blank item per point of recordContent with rating 1. For
                    // example, recordContent 3 gives three items, replacing the five placeholders,
                    // and 0 gives an empty grid.
                    for (int j=0;j<vo.getRecordContent();j++) {
                        contentItems.add("");
                    }
                    evaluateContentAdapter.setRating(1);
                    evaluateContentAdapter.replaceData(contentItems);
                    List<String> qualityItems = new ArrayList<>();
                    for (int j=0;j<vo.getServiceQuality();j++) {
                        qualityItems.add("");
                    }
                    evaluateQualityAdapter.setRating(1);
                    evaluateQualityAdapter.replaceData(qualityItems);
                    evaluateNameView.setText(vo.getOperatorName());
                    // Phone fields in all three sections are always set to empty; only operator
                    // name and audit time come from the record.
                    evaluatePhoneView.setText("");
                    evaluateTimeView.setText(DateUtils.formatDateTime(vo.getAuditTime()));
                }
            }
        }
    }

    private void loadDetails() {
        if(detailsLoader==null) {
            detailsLoader = new GenericManager(new RepairDetailLoadTask(this));
        }
        detailsLoader.execute();
    }

    private void loadDeviceInfo() {
        if(deviceInfoLoader==null) {
            deviceInfoLoader = new GenericManager(new RepairDeviceInfoLoadTask(this));
        }
        deviceInfoLoader.execute();
    }

    /**
     * Package-visible and final; it re-applies the order's report fields, image and state-based
     * layout, so it can be called again after repairOrder is replaced.
     */
    final void bindRepairDetails() {
        if(repairOrder!=null) {
            reportContentView.setText(repairOrder.getReportContent());
            maintenanceTypeView.setText("");
            reportUserView.setText(repairOrder.getReportUser());
            reportUserTelView.setText(repairOrder.getReportUserPhone());
            String planTime = "";
            try {
                // This formats the planned repair time, as setupToolbar does. A formatting
                // failure leaves the text empty.
                planTime = DateUtils.dayFormat.format(DateUtils.dayFormat.parse(repairOrder.getPlanRepairTime()));
            } catch (Exception e) {}
            planRepairTimeView.setText(planTime);
            // With a file path the image is loaded by Glide and opens a thumbnail viewer on click.
            // Without one, resource 0 clears the image and the click listener is removed, so a
            // reused view keeps no stale handler.
            if (repairOrder.getFilePath() != null) {
                Glide.with(this).load(repairOrder.getFilePath()).into(repairImageView);
                repairImageView.setOnClickListener(new ThumbClickListener(this, repairOrder.getFilePath()));
            } else {
                repairImageView.setImageResource(0);
                repairImageView.setOnClickListener(null);
            }
            if(repairOrder.getDataState()==2||repairOrder.getDataState()==21) {
                receivingOrderLayout.setVisibility(View.GONE);
                startOrderLayout.setVisibility(View.GONE);
                endOrderLayout.setVisibility(View.GONE);
                repairInfoLayout.setVisibility(View.VISIBLE);
                // Each time is formatted on its own; a null or unformattable value is caught and
                // only that field is left empty.
                try {
                    repairStartTimeView.setText(DateUtils.dateTimeFormat.format(repairOrder.getRepairTime()));
                } catch (Exception e) {
                    repairStartTimeView.setText("");
                }
                try {
                    repairEndTimeView.setText(DateUtils.dateTimeFormat.format(repairOrder.getUpdateTime()));
                } catch (Exception e) {
                    repairEndTimeView.setText("");
                }
                // The dispose time is concatenated as is, so 3 shows as "3 小时" and a null value
                // would show as "null 小时".
                repairHoursView.setText(repairOrder.getDisposeTime() + " 小时");
                repairTypeView.setText(repairOrder.getFaultTypeName());
                repairNameView.setText(repairOrder.getAssignorName());
                repairPhoneView.setText(repairOrder.getAssignorPhone());
                if(repairOrder.getRepairFilePath()!=null) {
                    // Comma-separated paths become one grid item each. For example, "a.jpg,b.jpg"
                    // gives two items, and a string with no comma gives one item. If the path is
                    // null, the adapter keeps whatever it already held.
                    String[] s = repairOrder.getRepairFilePath().split(",");
                    if(s!=null) {
                        List<String> paths = Arrays.asList(s);
                        repairImagesAdapter.replaceData(paths);
                    }
                }
            } else {
                // Same state-to-action-row mapping as setupToolbar: 0 receive, 11 start, anything
                // else end.
                if(repairOrder.getDataState()== 0) {
                    receivingOrderLayout.setVisibility(View.VISIBLE);
                    startOrderLayout.setVisibility(View.GONE);
                    endOrderLayout.setVisibility(View.GONE);
                } else if(repairOrder.getDataState()==11) {
                    receivingOrderLayout.setVisibility(View.GONE);
                    startOrderLayout.setVisibility(View.VISIBLE);
                    endOrderLayout.setVisibility(View.GONE);
                } else {
                    receivingOrderLayout.setVisibility(View.GONE);
                    startOrderLayout.setVisibility(View.GONE);
                    endOrderLayout.setVisibility(View.VISIBLE);
                }
                repairInfoLayout.setVisibility(View.GONE);
                verificationInfoLayout.setVisibility(View.GONE);
                examineInfoLayout.setVisibility(View.GONE);
                evaluateInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**************************************************************************************************
     * 点击响应
     **************************************************************************************************/

    @Override
    public void onClick(View view) {
        // R.id.tvSure is the receiving dialog's confirm button. It reaches this method because the
        // dialog is given this activity as its click listener.
        switch (view.getId()) {
            case R.id.llReceivingOrder:
                // The dialog is built once and reused; submitting happens only when its confirm
                // button is clicked, not when the row is tapped.
                if(receivingDialog==null) {
                    receivingDialog = new ReceivingOrderDialog(this);
                    receivingDialog.setClickListener(this);
                }
                receivingDialog.show();
                break;
            case R.id.tvSure:
                submitReceiveOrder();
                break;
            case R.id.llStartOrder:
                submitStartRepair();
                break;
            case R.id.llEndOrder:
                if(repairOrder!=null) {
                    // Request code 120 is matched in onActivityResult, which closes this screen
                    // when the child returns data.
                    Intent intent = new Intent(this, AddRepirOrderActivity.class);
                    intent.putExtra("extra_data", repairOrder);
                    startActivityForResult(intent, 120);
                }
                break;
        }
    }

    /**
     * The guard blocks a second submit while the first is still running. On the very first call
     * the callback is null, so the busy check is skipped, which is fine because no submitter
     * exists yet.
     */
    private void submitStartRepair() {
        if(startRepairCallback==null) {
            startRepairCallback = new StartRepairCallback();
        } else if (startRepairSubmitter!= null&&!startRepairSubmitter.isIdle()) {
            return;
        }
        if(startRepairSubmitter==null) {
            startRepairSubmitter = new GenericManager(startRepairCallback);
        }
        // The progress dialog opened here is closed in the callback's onFinished.
        updateProgress("正在提交···");
        startRepairSubmitter.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 120:
                // Any returned data closes this screen regardless of resultCode; a null result,
                // for example after pressing back, keeps it open.
                if(data!=null) {
                    finish();
                }
            break;
        }
    }

    /**
     * 提交接单
     */
    private void submitReceiveOrder() {
        // Same single-flight guard as submitStartRepair: a new request is refused while the
        // existing submitter is not idle.
        if(receiveOrderCallback==null) {
            receiveOrderCallback = new ReceiveOrderCallback();
        } else if (receiveOrderSubmitter != null&&!receiveOrderSubmitter.isIdle()) {
            return;
        }
        if(receiveOrderSubmitter==null) {
            receiveOrderSubmitter = new GenericManager(receiveOrderCallback);
        }
        updateProgress("正在提交···");
        receiveOrderSubmitter.execute();
    }

    /**
     * 接单回调
     */
    class ReceiveOrderCallback implements LoadCallback {

        @Override
        public void onResult(Object object) {
            handleResult((ResData)object);
        }

        @Override
        public Object load() {
            return requestReceiveOrder();
        }

        /**
         * The user id comes from the cached user and falls back to an empty string when there is
         * no user or no id. The order id and user id fill the two path placeholders, and the
         * request is sent as an authenticated PATCH.
         */
        public ResData requestReceiveOrder() {
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            String userId = "";
            if(user!=null&&user.getId()!=null) {
                userId = "" + user.getId();
            }
            String url = MessageFormat.format("https://service.example/api/device_repair/{0}/{1}", repairOrder.getId()+"", userId);
            return HttpUtil.patchWithAuth(RepairOrderDetailsActivity.this,url);
        }

        public void handleResult(ResData resData) {
            // Only CODE_CREATED counts as success. Any other code shows the server's message and
            // keeps the screen open so the user can retry.
            if(resData.getCode()!= ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
            } else {
                showToast("接单成功");
                // The "ORDERUP" event is posted before finishing, so any subscriber on the default
                // EventBus sees the change while this screen closes.
                EventBus.getDefault().post(new TextHolder("ORDERUP"));
                finish();
            }
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    /**
     * 开始维修回调
     */
    class StartRepairCallback implements LoadCallback {

        @Override
        public void onResult(Object object) {
            handleResult((ResData)object);
        }

        @Override
        public Object load() {
            return requestStartRepair();
        }

        public ResData requestStartRepair() {
            AddRepairOrderParams params = new AddRepairOrderParams();
            // The order id is a string parsed as a decimal int; a non-numeric id makes parseInt
            // throw a NumberFormatException.
            params.setId(Integer.parseInt(repairOrder.getId()));
            params.setDataType(1);
            params.setState(1);
            params.setDataState(11);
            // The parameters are sent as their toString() text in an authenticated commit request,
            // with false as the final flag.
            return HttpUtil.sendCommitWithAuth(
                    RepairOrderDetailsActivity.this, "https://service.example/api/device_repair",params.toString(),false);
        }

        public void handleResult(ResData resData) {
            // Success is judged the same way as for receiving: only CODE_CREATED shows the
            // confirmation, posts "ORDERUP" and finishes.
            if(resData.getCode()!= ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
            } else {
                showToast("订单已开始维修");
                EventBus.getDefault().post(new TextHolder("ORDERUP"));
                finish();
            }
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    @Override
    protected int getMenuResId() {
        // Finished orders (states 2 and 21) and orders that are missing or still open get
        // different menus, so each menu offers only the history action handled below.
        if(repairOrder!=null&&(repairOrder.getDataState()==2||repairOrder.getDataState()==21)) {
            return R.menu.menu_history;
        } else {
            return R.menu.menu_repair_history;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Repair history is opened per device, by device id, and only when an order is present;
        // this branch consumes the event by returning true.
        if (id == R.id.action_repair_histoty) {
            if(repairOrder!=null) {
                Intent intent = new Intent(this, RepairHistoryActivity.class);
                intent.putExtra("extra_deviceid", repairOrder.getDeviceId());
                startActivity(intent);
            }
            return true;
        } else if (id == R.id.action_histoty) {
            // Passes the order and the operations list as they are, so either extra can be null.
            // This branch does not return early and falls through to the superclass result.
            Intent intent = new Intent(this, RepairHistoryDetailsActivity.class);
            intent.putExtra("extra_data", repairOrder);
            intent.putExtra("extra_datas", (Serializable) operations);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
