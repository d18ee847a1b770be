/*
 * Parameters for an alarm share chart: an organization id and a date string, with toString giving
 * fastjson output.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

/**
 * 报警占比秆线图分析 请求参数
 *
 */
public class IndexStatisticsParams {

    /**
     * A primitive long, so an unset id still appears in the JSON as 0.
     */
    private long orgId;

    private String staDates;  //日期 [年，月]

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getStaDates() {
        return staDates;
    }

    public void setStaDates(String staDates) {
        this.staDates = staDates;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
