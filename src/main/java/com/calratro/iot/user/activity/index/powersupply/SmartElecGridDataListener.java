/*
 * Loads and shows the summary counts on the smart grid screen. load2 runs requestStatistics in the
 * background, and onResult hands the returned ResData to showStatistics, which fills the
 * activity's total, online and offline text views. The request is limited to the cached user's
 * organization when one is known. onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ApiUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceStatVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;

import java.text.MessageFormat;

/**
 * 数据监听实现
 *
 */
class SmartElecGridDataListener implements LoadCallback {

    final SmartElecGridActivity activity;

    SmartElecGridDataListener(SmartElecGridActivity activity) {
        this.activity = activity;
    }

    /**
     * 异步加载操作
     *
     * @return 返回结果
     */
    @Override
    public Object load2() {
        return requestStatistics();
    }

    /**
     * 后台加载完成
     */
    @Override
    public void onResult(Object result) {
        showStatistics((ResData) result);
    }

    @Override
    public void onFinished() {
    }

    /**
     * Reads the logged-in user from the UserCache bean; with no user or no orgId, the request goes
     * out with params on which setOrgId was never called.
     */
    public ResData requestStatistics(){
        UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = cache.getUser();
        BaseParams params = new BaseParams();
        if(user != null && user.getOrgId() != null){
            params.setOrgId(user.getOrgId().toString());
        }
        return ApiUtils.HttpUtil.getWithAuth(activity, "https://service.example/odaw/synthetical/statistics",params.toString());
    }

    /**
     * Does nothing unless the code is CODE_CREATED and the data parses. The transformer block and
     * the circuit block are each skipped on their own when their bean is null.
     */
    public void showStatistics(ResData result){
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            DeviceStatVo ds = activity.parseJson(result.getData(),DeviceStatVo.class);
            if(ds != null){
                DeviceStatVo.Bean circuitBean = ds.getCircuit();
                DeviceStatVo.Bean transferBean = ds.getTransformer();
                if(transferBean != null){
                    // The total is online plus offline; for example, 8 online and 2 offline shows
                    // 10.
                    activity.transformerTotalView.setText(MessageFormat.format("{0}",transferBean.getOnLine() + transferBean.getOffLine()));
                    activity.transformerOnlineView.setText(MessageFormat.format("在线:{0}台",transferBean.getOnLine()));
                    activity.transformerOfflineView.setText(MessageFormat.format("离线:{0}台",transferBean.getOffLine()));
                }
                if(circuitBean != null){
                    activity.circuitTotalView.setText(MessageFormat.format("{0}",circuitBean.getOnLine() + circuitBean.getOffLine()));
                    activity.circuitOnlineView.setText(MessageFormat.format("在线:{0}台",circuitBean.getOnLine()));
                    activity.circuitOfflineView.setText(MessageFormat.format("离线:{0}台",circuitBean.getOffLine()));
                }
                // The getElectricityRoom and getBindingDevices values are written whenever ds
                // parsed, whether or not either bean was present.
                activity.switchroomTotalView.setText(MessageFormat.format("{0}",ds.getElectricityRoom()));
                activity.patrolTotalView.setText(MessageFormat.format("{0}",ds.getBindingDevices()));
            }
        }
    }
}
