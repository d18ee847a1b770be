/*
 * Parameters for device information collection that add a part id, a date text and a tab type to
 * BaseParams.
 */
package com.calratro.iot.user.vo.params;

/*
* 设备管理-设备信息采集
*
* */
public class ImpPartParams extends BaseParams {
    /**
     * A primitive, so an unset id reads 0. This field and date have no access modifier, so code in
     * the same package can reach them directly.
     */
    long impPartId;
    String date;
    private String tabType;

    public long getImpPartId() {
        return impPartId;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setImpPartId(long impPartId) {
        this.impPartId = impPartId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
