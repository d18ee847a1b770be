/*
 * Paging parameters for a device information list that add one imPartId filter to
 * PaginationParams; both constructors defer to the parent.
 */
package com.calratro.iot.user.vo.params;

/*
* 设备管理-设备信息采集
*
* */
public class ImPartIdPaginationParams extends PaginationParams {

    private String imPartId;

    public ImPartIdPaginationParams() {
    }

    public ImPartIdPaginationParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getImPartId() {
        return imPartId;
    }

    public void setImPartId(String imPartId) {
        this.imPartId = imPartId;
    }
}
