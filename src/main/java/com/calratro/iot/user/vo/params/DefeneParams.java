package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DefeneParams implements Serializable {

    private String importId;
    private String type;
    private String ids;
    private String userId;
    private String orgId;
    private String impPartId;
    private String importantPartType;

    public String getImportId() {
        return importId;
    }

    public void setImportId(String importId) {
        this.importId = importId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getImpPartId() {
        return impPartId;
    }

    public void setImpPartId(String impPartId) {
        this.impPartId = impPartId;
    }

    public String getImportantPartType() {
        return importantPartType;
    }

    public void setImportantPartType(String importantPartType) {
        this.importantPartType = importantPartType;
    }

    /** The fields as JSON: the callers send this as the query of their request. */
    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
