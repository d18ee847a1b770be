/*
 * Parameters for fetching banners: a version string and a picture flag, on top of the BaseParams
 * fields.
 */
package com.calratro.iot.user.vo.params;

public class BannerParams extends BaseParams{

    /**
     * 版本信息
     */
    private String newVersion;
  
    /**
     * picFlag is passed through unchanged, and no values are checked here.
     */
    private String picFlag;


    public String getPicFlag() {
        return picFlag;
    }

    public void setPicFlag(String picFlag) {
        this.picFlag = picFlag;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

}
