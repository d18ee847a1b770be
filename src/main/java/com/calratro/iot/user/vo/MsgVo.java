/*
 * Serializable push message holding a Long time, a title, content and a MessageType; fastjson
 * fills the type from a numeric code.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.calratro.iot.user.vo.enums.MessageType;

import java.io.Serializable;

/**
 * 推送消息：类型、时间、标题、内容
 */
public class MsgVo implements Serializable {

    private Long time;
    private String title;
    private String content;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 消息类型，由推送里的类型码换算而来
     */
    private MessageType mtype;

    public MessageType getMtype() {
        return mtype;
    }

    /**
     * Kept out of JSON reading, so the incoming mtype field goes only through setMtypeCode; code
     * can still call it directly.
     */
    @JSONField(deserialize = false)
    public void setMtype(MessageType mtype) {
        this.mtype = mtype;
    }

    /**
     * 推送的 JSON 里 mtype 是类型码（如 207 报警），按 MessageType.getType 换算
     */
    @JSONField(name = "mtype")
    public void setMtypeCode(int code) {
        // Stores whatever MessageType.getType returns for the code, with no check here.
        this.mtype = MessageType.getType(code);
    }
}
