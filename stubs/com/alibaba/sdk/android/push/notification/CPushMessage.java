// Stand-in for the push SDK com.alibaba.sdk.android.push, a host service no registry serves: it keeps
// what it is given (device registration, aliases, account) on this device and calls each callback with it.
package com.alibaba.sdk.android.push.notification;

/** A pushed message: its id, title and content. */
public class CPushMessage {
    private String messageId;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Drops the app id; the SDK's message keeps it.
     */
    public void setAppId(String appId) {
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
}
