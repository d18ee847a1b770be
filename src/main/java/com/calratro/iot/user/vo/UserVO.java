/*
 * Serializable bean describing a user together with their organisation, system name, logo paths
 * and push tag; it holds values only and does no conversion or checks.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class UserVO implements Serializable {

    /**
     * A Long while the other fields are Strings. DeviceTreeParams and ElectricityParams each
     * provide a setOrgId(Long) overload that takes this value directly and stores it as a decimal
     * string, with null staying null.
     */
    private Long orgId;
    private String pushTag;
    private String orgName;
    private String logoOssPath;
    private String systemName;
    private String appLogo;
    /**
     * Kept as a String rather than a boolean, so its possible values are whatever the producer
     * writes; nothing here interprets them.
     */
    private String agreementFlag;
    private String id;
    private String position;
    private String name;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getPushTag() {
        return pushTag;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLogoOssPath() {
        return logoOssPath;
    }

    public void setLogoOssPath(String logoOssPath) {
        this.logoOssPath = logoOssPath;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAgreementFlag() {
        return agreementFlag;
    }

    public void setAgreementFlag(String agreementFlag) {
        this.agreementFlag = agreementFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
