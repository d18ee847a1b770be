/*
 * Carries a one-key alarm confirmation, made of an organization id and the aggregated alarm
 * details, with a JSON toString.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calratro.iot.user.vo.NotifiesVO;

/**
 * 一键报警确认 请求参数
 */
public class PopupWindowAlarmConfirmParams {
    private Long orgId;

    private NotifiesVO.AggDetails aggDetails;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public NotifiesVO.AggDetails getAggDetails() {
        return aggDetails;
    }

    public void setAggDetails(NotifiesVO.AggDetails aggDetails) {
        this.aggDetails = aggDetails;
    }
    @Override
    public String toString() {
        // Writes null fields as explicit nulls, so a missing orgId still appears in the output.
        return JSONObject.toJSONString(this, SerializerFeature.WriteMapNullValue);
    }
}
