/*
 * Loads the fault-type dictionary for the cached user's organisation and makes its first entry the
 * default choice on the add-repair-order screen. load2 runs fetchFaultTypes, which does the
 * authenticated GET and, only on CODE_CREATED, parses the JSON into a FaultTypeCodeVo list stored
 * as transSparams. onResult hands the same ResData to handleFaultTypes, which writes faultTypes,
 * selectedFault and faultNameView on the activity.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FaultTypeCodeVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.StateParams;

import java.util.List;

class FaultTypeLoadTask implements LoadCallback<ResData> {
    
    private final AddRepirOrderActivity activity;
    
    FaultTypeLoadTask(AddRepirOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load2() {
        return fetchFaultTypes();
    }

    @Override
    public void onResult(ResData result) {
        handleFaultTypes(result);
    }

    @Override
    public void onFinished() {

    }

    public ResData fetchFaultTypes() {
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO vo = userCache.getUser();
        BaseParams paramsObj = new StateParams();
        // The org id is set only when a user is cached and has one; otherwise the params carry no
        // org id.
        if(vo!=null && vo.getOrgId()!=null){
            paramsObj.setOrgId(vo.getOrgId().toString());
        }

        ResData resData = HttpUtil.getWithAuth(activity, "https://iot-api.example/api/dictionary_datas/faultTypeCode/data", paramsObj.toString());
        // 故障类型集合
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            // Parsing happens here rather than in handleFaultTypes, so the result step only has to
            // cast the list back out.
            List<FaultTypeCodeVo> faultTypes = activity.parseJsonList(resData.getData(), FaultTypeCodeVo.class);
            resData.setTransSparams(faultTypes);
        }
        return resData;
    }

    @SuppressWarnings("unchecked")
    public void handleFaultTypes(ResData resData) {
        // Any other code leaves the activity untouched and shows no message.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            // The unchecked cast holds because fetchFaultTypes stores a List<FaultTypeCodeVo>
            // under the same success code.
            activity.faultTypes = (List<FaultTypeCodeVo>) resData.getTransSparams();
            // A null or empty list keeps the earlier selection and label as they were.
            if (activity.faultTypes != null && activity.faultTypes.size() > 0) {
                activity.selectedFault = activity.faultTypes.get(0);
                activity.faultNameView.setText(activity.selectedFault.getName());
            }
        }
    }
}
