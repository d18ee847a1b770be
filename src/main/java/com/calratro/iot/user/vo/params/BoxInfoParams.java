/*
 * Adds a list of measurement circuit codes, joined with commas in one string, to the BaseParams
 * fields.
 */
package com.calratro.iot.user.vo.params;

public class BoxInfoParams extends BaseParams {
    /**
     * 测量回路编码，多个回路，用“,”隔开
     */
    private String pointTypeCodes;

    /**
     * Returns the joined string as it was set, with no splitting here.
     */
    public String getPointTypeCodes() {
        return pointTypeCodes;
    }

    public void setPointTypeCodes(String pointTypeCodes) {
        this.pointTypeCodes = pointTypeCodes;
    }

}
