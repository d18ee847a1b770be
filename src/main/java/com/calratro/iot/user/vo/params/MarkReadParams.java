/*
 * Holds a message id and two type flags as strings and serialises them to JSON in toString;
 * nothing validates or converts them.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MarkReadParams implements Serializable {

    private String messageId;
    private String msgTypeFlag;
    private String promptMsgType;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsgTypeFlag() {
        return msgTypeFlag;
    }

    public void setMsgTypeFlag(String msgTypeFlag) {
        this.msgTypeFlag = msgTypeFlag;
    }

    public String getPromptMsgType() {
        return promptMsgType;
    }

    public void setPromptMsgType(String promptMsgType) {
        this.promptMsgType = promptMsgType;
    }

    /** The request's parameters as JSON, the form HttpUtil reads them in. */
    @Override
    public String toString() {
        // Unset fields are omitted by fastjson's defaults, so an object with only messageId set
        // carries just that key.
        return JSONObject.toJSONString(this);
    }
}
