/*
 * Holds parameters about one record and a device, added to the content from ConentParams: an id, a
 * comma-separated list of file links, specification and detection fields, an expected-hours text
 * and a planned repair time. addUrl is the only method with logic, and it grows filePath the way
 * the addUrl in ConentIdsUrlsStateParams does.
 */
package com.calratro.iot.user.vo.params;

import java.io.File;
import java.util.Locale;

public class ConentUrlsDeviceIdParams  extends ConentParams {
    private String id;
    private String filePath;
    private String deviceId;
    private String maintenanceSpecification;
    private String detectionSpecification;
    private String detectionType;
    private String expectedHours;
    /**
     * Boxed, so it stays null until it is set.
     */
    private Long planRepairTime;

    public ConentUrlsDeviceIdParams() {
    }

    public ConentUrlsDeviceIdParams(String content) {
        super(content);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * A null input leaves filePath unchanged.
     */
    public void addUrl(String filePath) {
        if (filePath == null) {
            return;
        }
        // Any value that starts with http, including https, is kept as it is. Anything else, such
        // as "b.png", gets the media host, the platform file separator and app/ownerDepApp/ in
        // front of it.
        if (!filePath.startsWith("http")) {
            filePath = "http://media-store.example" + File.separator + String.format(Locale.CHINA, "app/ownerDepApp/%s", filePath);
        }
        // The first link is stored alone and later ones are appended after a comma, so two calls
        // give "first,second".
        if (this.filePath == null) {
            this.filePath = filePath;
        } else {
            this.filePath += "," + filePath;
        }
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getExpectedHours() {
        return expectedHours;
    }

    public void setExpectedHours(String expectedHours) {
        this.expectedHours = expectedHours;
    }

    public Long getPlanRepairTime() {
        return planRepairTime;
    }

    public void setPlanRepairTime(Long planRepairTime) {
        this.planRepairTime = planRepairTime;
    }


}
