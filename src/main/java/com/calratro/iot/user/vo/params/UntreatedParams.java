/*
 * Paged request that adds a msgType string; the int constructor stores the page and size in
 * PaginationParams as text.
 */
package com.calratro.iot.user.vo.params;

public class UntreatedParams extends PaginationParams {

    private String msgType;

    public UntreatedParams() {
    }

    public UntreatedParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
