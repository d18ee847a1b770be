/*
 * Builds the timing-task record from the current state of AddTimingControlActivity and sends it to
 * the server, then notifies subscribers and closes the page on success. buildRequest reads the
 * task id and module id from timeFen, the name field, the repeat label, the startTime and endTime
 * set by the time pickers, the weekday checkboxes and the device list in deviceAdapter. All of
 * these must be ready before the task executes.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.widget.CheckBox;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;
import com.calratro.iot.user.vo.UserVO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：保存定时任务的主表
 */
class TimingTaskSaveTask implements LoadCallback<ResData> {
    final AddTimingControlActivity activity;
    TimingTaskSaveTask(AddTimingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load() {
        return buildRequest();
    }

    public ResData buildRequest(){
        AirTimingTasksVO vo = new AirTimingTasksVO();
        // timeFen must be non-null here, as must nameEdit and the other activity views read below.
        vo.setId(activity.timeFen.getId());//定时任务id(修改时需要传递)
        vo.setName(activity.nameEdit.getText().toString());//定时任务名称
        vo.setType("2");//任务类型(2：空开定时)
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if(user != null && user.getOrgId() != null) {
            vo.setOrgId(user.getOrgId().toString());//机构id
        }
        vo.setModuleId(activity.timeFen.getModuleId());//网关Id
        vo.setOperval("1");//操作值（0：断电，1：合闸）
        // In one-off mode both times are sent with their date. In repeating mode only the second
        // space-separated part is sent, and a blank time is left unset.
        if(activity.repeatText.getText().toString().equals("单次")) {
            //表示单次-修改（0：单次，1：间隔）
            vo.setPeriodType("0");//修改（0：单次，1：间隔）
            vo.setStartTime(activity.startTime);//开始时间
            vo.setEndTime(activity.endTime);//结束时间
        }else{
            //表示间隔-修改
            vo.setPeriodType("1");//间隔
            if(StringUtils.isNotBlank(activity.startTime)) {
                if(activity.startTime.contains(" ")){
                    String[] str = activity.startTime.split(" ");//只取时间部分
                    vo.setStartTime(str[1]);//开始时间
                }else{//没有包含空格
                    vo.setStartTime(activity.startTime);//开始时间
                }
            }
            if(StringUtils.isNotBlank(activity.endTime)) {
                if(activity.endTime.contains(" ")){
                    String[] str = activity.endTime.split(" ");//只取时间部分
                    vo.setEndTime(str[1]);//结束时间
                }else{//没有包含空格
                    vo.setEndTime(activity.endTime);//结束时间
                }
            }
        }
        //拼接周期-----
        StringBuilder sb = new StringBuilder();//周期，以逗号分隔
        // Every child of weekSelectLayout must be a CheckBox. Child 0 maps to 7, the last child to
        // 6, and the others to their index. For example, with seven boxes and children 0, 1 and 6
        // checked, the week becomes "7,1,6". If no box is ticked, the week is "0".
        for (int i=0;i<activity.weekSelectLayout.getChildCount();i++){
            CheckBox checkBox = (CheckBox) activity.weekSelectLayout.getChildAt(i);
            if(checkBox.isChecked()){
                //周期是否选中
                if (i == 0) {
                    //表示是周日
                    sb.append("7");//7表示周日
                    sb.append(",");
                }else if(i == activity.weekSelectLayout.getChildCount()-1){//表示周六
                    sb.append("6");//6表示周六
                    sb.append(",");
                }else{
                    sb.append(""+i);//1表示周一
                    sb.append(",");
                }

            }
        }
        vo.setWeek(sb.toString().length()>0?sb.toString().substring(0,sb.toString().length()-1):"0");//周期

        StringBuffer sb2 = new StringBuffer();//支路
        List<TimeFenVO.deviceListData> deviceVOs = activity.deviceAdapter.getData();//获取选中的设备列表
        String moduleSid = null;
        // The ids are joined with commas and split again below. With no devices, the empty string
        // splits into an array holding one empty string.
        if(deviceVOs != null && deviceVOs.size()>0){
            moduleSid = null;
            for(int i=0;i<deviceVOs.size();i++){
                if(i == deviceVOs.size()-1){
                    sb2.append(deviceVOs.get(i).getPointId());//具体的设备id
                }else{
                    sb2.append(deviceVOs.get(i).getPointId());//具体的设备id
                    sb2.append(",");
                }
                // Each pass overwrites moduleSid, so the last device's gateway sid is sent; it is
                // null when there are no devices.
                moduleSid = deviceVOs.get(i).getModuleSid();//网关sid
            }

        }
        vo.setPartIds(sb2.toString().split(","));//具体的设备id
        vo.setModuleSid(moduleSid);//网关sid

        return HttpUtil.sendCommitWithAuth(activity.context, "https://iot.example/odaw/air_switch_operation",
                vo.toString(),false);

    }

    @Override
    public void onResult(ResData result) {
        // Same reply handling as AddTimingSaveCallback: a toast on failure, otherwise an
        // "event_refrsh" event and finish.
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
        }else{//刷新数据
            EventBus.getDefault().post(new NamedValue("event_refrsh"));
            activity.finish();
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
