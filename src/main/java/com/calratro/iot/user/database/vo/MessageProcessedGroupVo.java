/*
 * A Serializable summary row for one group of processed messages. It holds the MessageType, a
 * creation time as a long and a separate text time, a title, the content, a message id and a count
 * of new messages.
 */
package com.calratro.iot.user.database.vo;

import com.calratro.iot.user.vo.enums.MessageType;

import java.io.Serializable;

public class MessageProcessedGroupVo implements Serializable {

    private MessageType type;
    /**
     * createTime and time are separate fields, and setting one leaves the other unchanged.
     */
    private long createTime;
    private String time;
    private String title;
    private String content;
    private int messageid;
    private int newCount;

    public MessageProcessedGroupVo() {
    }

    /**
     * Sets only the type; the other fields keep their defaults of 0 or null until set.
     */
    public MessageProcessedGroupVo(MessageType type) {
        this.type = type;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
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

    public int getMessageid() {
        return messageid;
    }

    public void setMessageid(int messageid) {
        this.messageid = messageid;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
