/*
 * Describes one pop-up menu entry with a name, a selection flag and optional identifiers. Five
 * constructors fill growing subsets of the fields, and any field a constructor does not take stays
 * null, or false for select.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

public class PopMenuVO implements Serializable {

    private String name;
    private String id;
    private String sid;
    private boolean select;
    private String productNum;
    private String state;
    private String num;

    public PopMenuVO() {
    }

    /**
     * For example, new PopMenuVO("A") yields name A, select false and every other field null.
     */
    public PopMenuVO(String name) {
        this.name = name;
    }

    public PopMenuVO(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public PopMenuVO(String name, String id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    /**
     * Parameters run name, id, select, sid, num, productNum, state, which is not the field order;
     * the last four are all Strings, so swapping two of them still compiles and shows up only as
     * wrong data.
     */
    public PopMenuVO(String name, String id, boolean select, String sid, String num, String productNum, String state) {
        this.name = name;
        this.id = id;
        this.select = select;
        this.sid = sid;
        this.num = num;
        this.productNum = productNum;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
