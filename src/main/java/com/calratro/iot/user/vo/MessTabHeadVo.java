/*
 * Describes one message tab header with four int values: name, clicked image, unclicked image and
 * a separate message-display setting.
 */
package com.calratro.iot.user.vo;

public class MessTabHeadVo {

    /**
     * The fields are package-private, so code in the same package can read and change them without
     * going through the getters and setters.
     */
    int name;
    int clickImage;
    int unClickImage;
    int messageDisplay;//单独设置消息显示

    /**
     * This is the only constructor and it requires all four values; the class itself never
     * interprets them.
     */
    public MessTabHeadVo(int name, int clickImage, int unClickImage, int messageDisplay) {
        this.name = name;
        this.clickImage = clickImage;
        this.unClickImage = unClickImage;
        this.messageDisplay = messageDisplay;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getClickImage() {
        return clickImage;
    }

    public void setClickImage(int clickImage) {
        this.clickImage = clickImage;
    }

    public int getUnClickImage() {
        return unClickImage;
    }

    public void setUnClickImage(int unClickImage) {
        this.unClickImage = unClickImage;
    }

    public int getMessageDisplay() {
        return messageDisplay;
    }

    public void setMessageDisplay(int messageDisplay) {
        this.messageDisplay = messageDisplay;
    }
}
