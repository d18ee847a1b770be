/*
 * Confirms that a patrol task will not be carried out and reports this to the server. The caller
 * sets the device id and the plan record id. OK runs the request through GenericManager with
 * UnablePatrolTask as its callback, and cancel just closes the dialog. UnablePatrolTask posts the
 * two ids and turns a created response's data into a list of ElecTransformerVO. Its result handler
 * toasts the server message and closes the dialog only on success. The task and its manager are
 * made once and reused, and a new submit is ignored while the manager is not idle.
 */
package com.calratro.iot.user.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.NotExecuteParams;

import java.util.List;

/**
 * 巡视任务-执行-不执行弹出框
 */
public class NotExecuteDialog extends BaseDialog implements View.OnClickListener {

    private static NotExecuteDialog instance;

    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Created on the first submit and reused afterwards. Its idle check keeps requests from
     * overlapping.
     */
    private GenericManager<ResData> executor;
    private UnablePatrolTask task;
    /**
     * Both ids are read only when the request is built, so they may be set at any time before OK
     * is pressed.
     */
    private String deviceId;
    private String planRecordId;

    public NotExecuteDialog(Context context) {
        super(context);
    }

    public NotExecuteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static NotExecuteDialog create(Context context,
                                          int theme,
                                          DialogInterface.OnCancelListener cancelListener) {
        if (theme != 0) {
            instance = new NotExecuteDialog(context, theme);
        } else {
            instance = new NotExecuteDialog(context);
        }
        if (cancelListener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        } else {
            instance.setOnCancelListener(cancelListener);
        }
        return instance;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_not_execute, null);
        cancelButton = (TextView) view.findViewById(R.id.btnCanel);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(this);
        return view;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlanRecordId(String planRecordId) {
        this.planRecordId = planRecordId;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCanel) {
            dismiss();
        } else if (view.getId() == R.id.btnOk) {
            submit();
        }
    }

    /**
     * On the first call the task is created, and because executor is still null the manager is
     * built and started. On later calls the method returns early while the manager is busy, so a
     * double tap sends only one request. Once the manager is idle, the same manager runs again.
     */
    private void submit() {
        if (task == null) {
            task = new UnablePatrolTask();
        } else if (executor != null && !executor.isIdle()) {
            return;
        }
        if (executor == null) {
            executor = new GenericManager<>(task);
        }
        executor.execute();
    }


    /**
     * Returns null, not an empty list, for blank data or when parsing throws. The exception is
     * only printed.
     */
    protected <T> List<T> parseList(String data,
                                    Class<T> clazz) {
        List<T> dataList = null;
        if (StringUtils.isNotBlank(data)) {
            try {
                dataList = JSONArray.parseArray(data, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    /**
     * Callback given to GenericManager: load2 produces the result and onResult handles it.
     */
    class UnablePatrolTask implements LoadCallback {

        /**
         * 处理任务结果
         *
         * @param result 任务执行结果
         */
        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 执行任务
         *
         * @return 任务处理结果
         */
        @Override
        public Object load2() {
            return requestUnablePatrol();
        }

        /**
         * Any code other than CODE_CREATED returns the raw response, so handleResult can show its
         * message. On success, a new ResData keeps the code and message and carries the parsed
         * list. That list can be null when the data is blank or cannot be parsed.
         */
        public ResData requestUnablePatrol() {
            NotExecuteParams params = new NotExecuteParams();
            params.setDeviceId(deviceId);
            params.setPlanRecordId(planRecordId);
            ResData res = HttpUtil.postWithAuth(getContext(),
                    "https://patrol.example/odaw/patrol_records/unable_patrol",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            List<ElecTransformerVO> data = parseList(res.getData(), ElecTransformerVO.class);
            ResData result;
            result = new ResData(res.getCode(), res.getMessage());
            result.setTransSparams(data);
            return result;
        }

        /**
         * Both branches toast the server message. Only success also closes the dialog, so after a
         * failure the user can press OK again.
         */
        public void handleResult(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                Toast.makeText(getContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
            dismiss();
        }

    }

    /**
     * Reports centre gravity to BaseDialog for placing the dialog.
     */
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
