/*
 * Holds an app version record on top of ResData: whether the update is forced, where to download
 * it, its size, names, code and update log.
 */
package com.calratro.iot.user.vo;

public class AppVersionVO extends ResData {

    /**
     * isForce and versionCode are boxed and stay null when unset, so they need a null check before
     * being unboxed to int; size is a primitive and reads 0 instead.
     */
    private Integer isForce;
    private String downloadUrl;
    private long size;
    private String versionName;
    private Integer versionCode;
    private String version;
    private String updateLog;

    public AppVersionVO() {
    }

    /**
     * Passes code and message to the ResData constructor and leaves every version field at its
     * default: null for the objects, 0 for size.
     */
    public AppVersionVO(int code, String message) {
        super(code, message);
    }

    public Integer getIsForce() {
        return isForce;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
}
