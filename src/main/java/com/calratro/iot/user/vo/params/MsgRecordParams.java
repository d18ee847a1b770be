/*
 * Paged message-record filters held as strings: read flag, state, prompt type, time range and
 * source type. No field is parsed or cross-checked, so each getter returns its setter's text
 * unchanged.
 */
package com.calratro.iot.user.vo.params;

public class MsgRecordParams extends PaginationParams {

    private String readFlag;
    /**
     * state and states are separate fields; setting one leaves the other untouched, so both may be
     * sent at once.
     */
    private String state;
    private String promptMsgType;
    /**
     * beginTime and endTime are free text, and no order between them is enforced here.
     */
    private String beginTime;
    private String endTime;
    private String sourceType;
    private String states;

    public MsgRecordParams() {
    }

    public MsgRecordParams(int currentPage, int pageSize) {
        super(currentPage, pageSize);
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPromptMsgType() {
        return promptMsgType;
    }

    public void setPromptMsgType(String promptMsgType) {
        this.promptMsgType = promptMsgType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
