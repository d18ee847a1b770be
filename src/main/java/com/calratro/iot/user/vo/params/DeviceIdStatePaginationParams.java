/*
 * Paged query parameters that add a device id, a card id and two state fields to the paging fields
 * inherited from PaginationParams.
 */
package com.calratro.iot.user.vo.params;

public class DeviceIdStatePaginationParams extends PaginationParams {

    private String deviceId;
    /**
     * Kept apart from state; both can be set, and they are not reconciled.
     */
    private String dataState;
    private String state;
    private String cardId;

    public DeviceIdStatePaginationParams() {
    }

    /**
     * Passes the page number and page size straight to the PaginationParams constructor; the four
     * fields of this class stay null.
     */
    public DeviceIdStatePaginationParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
