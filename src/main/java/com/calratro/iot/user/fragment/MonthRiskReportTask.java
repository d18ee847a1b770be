/*
 * Loads the monthly risk report for the current user's organisation and hands it to
 * Fragment_FenXi_Month. loadReport builds the request from the cached user and the fragment's date
 * text and fetches it through an authenticated cached GET; onReport parses the reply or reports
 * nothing to show. load2 returns loadReport's result and onResult passes its argument to onReport.
 */
package com.calratro.iot.user.fragment;

import android.text.TextUtils;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.RiskReportVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.RiskReportParams;

class MonthRiskReportTask implements LoadCallback {

    final Fragment_FenXi_Month fragment;

    MonthRiskReportTask(Fragment_FenXi_Month fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The cast expects a ResData, as loadReport returns; any other type throws
        // ClassCastException.
        this.onReport((ResData) result);
    }

    @Override
    public Object load2() {
        return loadReport();
    }

    @Override
    public void onFinished() {

    }

    /**
     * 请求报表
     */
    public ResData loadReport() {
        final UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        final UserVO userVO = cache.getUser();

        final RiskReportParams params = new RiskReportParams();

        // Without a user or org id the request is sent without an org id.
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        // The date text is sent exactly as shown.
        params.setDate(fragment.dateText.getText().toString());
        return HttpUtil.getWithAuthCached(fragment.getActivity(), "https://report.iot.example/odaw/risk_report",
                params.toString(), ApiUrls.SECONDS_PER_MINUTE * 10);
    }

    /**
     * 显示报表
     *
     * @param result 网络请求返回数据
     */
    public void onReport(ResData result) {
        RiskReportVO riskReportVO = null;
        // Only CODE_CREATED with a non-empty body other than "{}" is parsed; an empty object or
        // any failure passes null to showReport.
        if (result.getCode() == ErrorCodes.CODE_CREATED && !TextUtils.isEmpty(result.getData()) &&
                !result.getData().equals("{}")) {
            riskReportVO = fragment.parseObject(result.getData(), RiskReportVO.class);
            fragment.showReport(riskReportVO);
        } else {
            fragment.showReport(null);
        }
    }
}
