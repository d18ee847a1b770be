/*
 * Holds a title, an icon resource id and optional background and title colours, settable through
 * one of three constructors or through setters.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class IconTitleVo implements Serializable {

    /**
     * Null when the no-argument constructor is used and no setter follows.
     */
    private String title;
    /**
     * Primitive int, 0 when not given.
     */
    private int iconResId;
    /**
     * Colours are kept as plain text; nothing here checks their format or parses them.
     */
    private String backgroundColor;
    private String titleColor;

    public IconTitleVo() {
    }

    /**
     * Leaves both colours null, so code that reads them must allow for that.
     */
    public IconTitleVo(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public IconTitleVo(int iconResId, String title, String backgroundColor, String titleColor) {
        this.iconResId = iconResId;
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
