/*
 * Holds one message's fields (id, status, title, content, sender, timestamp, message type and read
 * state) with a getter and setter for each and no logic of its own.
 */
package com.calratro.iot.user.database.vo;

import com.calratro.iot.user.vo.enums.MessageType;

/**
 * 消息
 */
public class MessageVo {
    /**
     * Named values for read and unread; nothing in this class checks that readState holds only 0
     * or 1.
     */
    public static final int STATE_UNREAD = 0;
    public static final int STATE_READ = 1;
    private int id;
    /**
     * Kept apart from readState; the two fields are set and read independently.
     */
    private int status;
    private String title;
    private String content;
    private String sender;
    private long timestamp;
    private MessageType messageType;
    private int readState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

}
