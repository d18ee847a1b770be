/*
 * Describes one tile in a multi-type list: getItemType, required by MultiItemEntity from
 * com.chad.library, tells the adapter which kind of item this is. The three constructors cover
 * three tile shapes: type only, NFC and host totals, or counts copied from a DeviceStatVo.Bean.
 * spanSize is set separately and starts at 0.
 */
package com.calratro.iot.user.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FireOverviewMenuVO implements MultiItemEntity {
    /**
     * These four public ints are values for itemType, but neither the constructors nor setItemType
     * check that a given itemType is one of them.
     */
    public static final int THEME_ONE = 1;
    public static final int THEME_TWO = 2;
    public static final int THEME_THREE = 3;
    public static final int THEME_FOUR = 4;
    private int itemType;
    private int offLine;
    private int total;
    private int nfcTotal;
    private int hostTotal;
    private String type;
    private int onLine;
    private int spanSize;
    private DeviceStatVo.Bean bean;

    public FireOverviewMenuVO(int itemType){
        this.itemType = itemType;
    }

    public FireOverviewMenuVO(int itemType,int nfcTotal,int hostTotal){
        this.itemType = itemType;
        this.nfcTotal = nfcTotal;
        this.hostTotal = hostTotal;
    }

    /**
     * The bean's total, offLine, onLine and type are copied once here, and a null bean leaves the
     * counts at 0 and type null. Later setBean calls do not copy again, so getTotal, getOnLine and
     * the others can then disagree with getBean.
     */
    public FireOverviewMenuVO(int itemType,DeviceStatVo.Bean bean){
        this.itemType = itemType;
        this.bean = bean;
        if (bean != null){
            this.total = bean.getTotal();
            this.offLine = bean.getOffLine();
            this.onLine = bean.getOnLine();
            this.type = bean.getType();
        }
    }

    public DeviceStatVo.Bean getBean() {
        return bean;
    }

    public void setBean(DeviceStatVo.Bean bean) {
        this.bean = bean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getOffLine() {
        return offLine;
    }

    public void setOffLine(int offLine) {
        this.offLine = offLine;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNfcTotal() {
        return nfcTotal;
    }

    public void setNfcTotal(int nfcTotal) {
        this.nfcTotal = nfcTotal;
    }

    public int getHostTotal() {
        return hostTotal;
    }

    public void setHostTotal(int hostTotal) {
        this.hostTotal = hostTotal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
