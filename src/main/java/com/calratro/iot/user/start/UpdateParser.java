/*
 * Turns the JSON text built by UpdateHttpService into the UpdateEntity that the update library
 * shows. Every early return gives an entity with hasUpdate false, so a blank, failed or
 * versionless answer means no update. Only an answer that passes all checks fills the version
 * fields.
 */
package com.calratro.iot.user.start;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.BuildConfig;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.AppVersionVO;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * 版本检查结果解析：服务器答复 {"code", "message", "data"}，data 为最新版本信息
 */
public class UpdateParser implements IUpdateParser {

    /**
     * The update that the answer offers; no update when the answer is not a success (201), has
     * no version, or its version code is not above this app's.
     */
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        UpdateEntity entity = new UpdateEntity();
        entity.setHasUpdate(false);
        if (json == null || json.trim().isEmpty()) {
            return entity;
        }
        JSONObject answer = JSON.parseObject(json);
        // getIntValue gives 0 for a missing code, so an answer without one is treated as failed.
        if (answer == null || answer.getIntValue("code") != ErrorCodes.CODE_CREATED || answer.get("data") == null) {
            return entity;
        }
        AppVersionVO version = answer.getObject("data", AppVersionVO.class);
        if (version == null || version.getVersionCode() == null) {
            return entity;
        }
        // Example: server versionCode 12 against app 11 gives true; an equal code gives false. The
        // remaining fields are filled either way.
        entity.setHasUpdate(version.getVersionCode() > BuildConfig.VERSION_CODE);
        // Only the value 1 forces the update; null or any other number leaves it optional.
        entity.setForce(version.getIsForce() != null && version.getIsForce() == 1);
        entity.setVersionCode(version.getVersionCode());
        entity.setVersionName(version.getVersionName());
        entity.setUpdateContent(version.getUpdateLog());
        entity.setDownloadUrl(version.getDownloadUrl());
        // The server gives bytes; the update dialog shows kilobytes.
        entity.setSize(version.getSize() / 1024);
        return entity;
    }
}
