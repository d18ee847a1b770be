/*
 * Holds one device part record as plain fields: stock and used counts, supplier and manufacturer
 * codes, purchase date, and the ids and display names of the device, org and dep it belongs to.
 * Four string setters trim their input, and the manufacturer-code getter falls back to the
 * supplier. Every other accessor stores or returns its field unchanged, and further state comes
 * from BaseEntity.
 */
package com.calratro.iot.user.vo;

import java.util.Date;

/**
 * 部件
 */
public class DevicePartVO extends BaseEntity {
    private static final long serialVersionUID = 7574280086096712733L;
    /**
     * Held by id only; the matching display name is carried separately in depName.
     */
    private Long depId;
    /**
     * 设备部件名称
     */
    private String name;
    /**
     * 零部件类型
     */
    private String partsTypeCode;
    /**
     * 更换周期
     */
    private Integer changeInterval;
    /**
     * 规格型号
     */
    private String specification;
    /**
     * 制造商编号
     */
    private String manufacturerCode;
    /**
     * 供应商
     */
    private String supplier;
    /**
     * 所属设备
     */
    private Long deviceId;
    /**
     * 库存数量
     */
    private Long inventory;
    /**
     * Stored and returned as the same Date reference with no copy, so a caller that changes the
     * returned Date changes this object too.
     */
    private Date buyTime;
    /**
     * 已用数量
     */
    private Long used;
    /**
     *单价
     */
    private Integer price;
    /**
     * 供应商编号
     */
    private String supplierCode;
    /**
     * These display names are set independently of deviceId, orgId and depId, and nothing here
     * keeps a name consistent with its id.
     */
    private String deviceName;
    private Long orgId;
    private String orgName;
    private String depName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartsTypeCode() {
        return partsTypeCode;
    }

    public void setPartsTypeCode(String partsTypeCode) {
        // Trimming strips edge whitespace, so " A01 " is stored as "A01", and null stays null.
        // Only this setter, setSupplierCode, setSpecification and setManufacturerCode trim.
        this.partsTypeCode = partsTypeCode == null ? null : partsTypeCode.trim();
    }

    public Integer getChangeInterval() {
        return changeInterval;
    }

    public void setChangeInterval(Integer changeInterval) {
        this.changeInterval = changeInterval;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplier) {
        this.supplierCode = supplier == null ? null : supplier.trim();
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification == null ? null : specification.trim();
    }

    /**
     * 制造商编号为空时返回供应商
     */
    public String getManufacturerCode() {
        // The fallback fires only on null. A blank value passed to setManufacturerCode trims to ""
        // and is returned as "", not as the supplier. The supplier is returned as stored,
        // untrimmed.
        return manufacturerCode==null?this.supplier:manufacturerCode;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode == null ? null : manufacturerCode.trim();
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        // Unlike the code setters this one does not trim, so surrounding spaces reach getSupplier
        // and the manufacturer-code fallback.
        this.supplier = supplier;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getDepId() {
        return depId;
    }

    public void setDepId(Long depId) {
        this.depId = depId;
    }

    public Long getInventory() {
        return inventory;
    }

    public void setInventory(Long inventory) {
        this.inventory = inventory;
    }

    public Long getUsed() {
        return used;
    }

    public void setUsed(Long used) {
        this.used = used;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(Date buyTime) {
        this.buyTime = buyTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
