/*
 * Carries request parameters that add ids, file links, a state, a device and specification fields
 * to the content held by ConentParams. Three add methods build comma-separated strings: addId
 * builds ids, addDeviceId builds deviceId, and addUrl builds filePath after turning relative paths
 * into full media links. Each setter replaces the whole value, so a setter called after add calls
 * discards what was built.
 */
package com.calratro.iot.user.vo.params;

import java.io.File;
import java.util.Locale;

public class ConentIdsUrlsStateParams extends ConentParams {

    private String ids;
    private String urls;
    private String filePath;
    private String state;

    private String deviceId;
    private String maintenanceSpecification;
    private String detectionSpecification;
    private String detectionType;


    public ConentIdsUrlsStateParams() {
    }

    /**
     * Passes the content to the ConentParams constructor; every field declared here starts null.
     */
    public ConentIdsUrlsStateParams(String content) {
        super(content);
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * The first call stores the value as it is, and later calls append a comma and the value, so
     * addId("7") then addId("9") gives "7,9".
     */
    public void addId(String ids) {
        if (this.ids == null) {
            this.ids = ids;
        } else {
            this.ids += "," + ids;
        }
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Every relative path is prefixed with the media host; an already absolute URL is kept as
     * it is. A null url is ignored.
     */
    public void addUrl(String url) {
        if (url == null) {
            return;
        }
        // Only the scheme prefix is checked. For example, "a.jpg" becomes the media host, then the
        // platform file separator, then app/ownerDepApp/a.jpg.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url ="http://media-store.example" + File.separator + String.format(Locale.CHINA,"app/ownerDepApp/%s",url);
        }
        // Links are stored in filePath, not in urls; only setUrls changes urls.
        if (filePath == null) {
            filePath = url;
        } else {
            filePath += "," + url;
        }
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Joins the same way as addId: the first value is stored alone and each later one is appended
     * after a comma.
     */
    public void addDeviceId(String deviceId) {
        if (this.deviceId == null) {
            this.deviceId = deviceId;
        } else {
            this.deviceId += "," + deviceId;
        }
    }

    public String getMaintenanceSpecification() {
        return maintenanceSpecification;
    }

    public void setMaintenanceSpecification(String maintenanceSpecification) {
        this.maintenanceSpecification = maintenanceSpecification;
    }

    public String getDetectionSpecification() {
        return detectionSpecification;
    }

    public void setDetectionSpecification(String detectionSpecification) {
        this.detectionSpecification = detectionSpecification;
    }

    public String getDetectionType() {
        return detectionType;
    }

    public void setDetectionType(String detectionType) {
        this.detectionType = detectionType;
    }
}
