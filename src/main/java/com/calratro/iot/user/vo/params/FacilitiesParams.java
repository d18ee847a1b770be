/*
 * Paged query parameters adding a pollution id and a data type, both Strings, to the inherited
 * paging fields.
 */
package com.calratro.iot.user.vo.params;

public class FacilitiesParams extends PaginationParams {

    private String pollutionId;
    private String dataType;

    public FacilitiesParams() {
    }

    /**
     * Forwards the page number and page size to PaginationParams; pollutionId and dataType stay
     * null.
     */
    public FacilitiesParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getPollutionId() {
        return pollutionId;
    }

    public void setPollutionId(String pollutionId) {
        this.pollutionId = pollutionId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
