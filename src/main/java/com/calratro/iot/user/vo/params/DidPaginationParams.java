/*
 * Paged query parameters adding a card id, a device id and an int anomalyReport to the inherited
 * paging fields.
 */
package com.calratro.iot.user.vo.params;

public class DidPaginationParams extends PaginationParams {

    private String cardId;
    private String deviceId;
    /**
     * Primitive int, so it is 0 until set and can never be null.
     */
    private int anomalyReport;

    public DidPaginationParams() {
    }

    /**
     * Forwards only the page number and page size to the PaginationParams constructor.
     */
    public DidPaginationParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAnomalyReport() {
        return anomalyReport;
    }

    public void setAnomalyReport(int anomalyReport) {
        this.anomalyReport = anomalyReport;
    }
}
