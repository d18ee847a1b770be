/*
 * Describes one important part of a site: its name, building, floor and floorage, the person in
 * charge and their phone number, several type and reason names, and a camera reference. Every
 * field is stored and returned as set. The pinyin and shortPinyin fields are derived from name
 * only when buildPinyin runs, so that method must be called after name is set and again after any
 * change to name, because setName does not refresh them. buildPinyin never leaves either field
 * null: it writes converted text, or empty text on failure or a blank name.
 */
package com.calratro.iot.user.vo;

import com.android.third.util.StringUtils;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.io.Serializable;

public class ImportantPartVO implements Serializable {

    /**
     * Source text for buildPinyin; changing it leaves pinyin and shortPinyin stale until
     * buildPinyin runs again.
     */
    private String name;
    private String buildingResistFireCode;
    private String buildingName;
    /**
     * The phone number is text, so leading zeros and signs are kept; nothing here checks its
     * format.
     */
    private String chargePersonTel;
    /**
     * Filled by buildPinyin or its setter; after buildPinyin it is never null.
     */
    private String pinyin;
    /**
     * Filled together with pinyin by buildPinyin and reset to empty in the same cases.
     */
    private String shortPinyin;
    private String orgName;
    /**
     * Boxed Integer, null until set; the meaning of each code lies outside this class.
     */
    private Integer dutyCode;
    /**
     * Boxed Integer, so an unset floor is null rather than 0, and unboxing it then throws a
     * NullPointerException.
     */
    private Integer floor;
    /**
     * Boxed Double that may be null; no unit or range is checked here.
     */
    private Double overallFloorage;
    private String position;
    private String importantPartTypeName;
    private String chargePersonName;
    /**
     * Held apart from chargePersonName; nothing here keeps the id and the name in step.
     */
    private String chargePersonId;
    private String establishReasonName;
    private String fireproofSignName;
    private String dangerSourceName;
    /**
     * cameraName and cameraNum are independent texts with no link checked here.
     */
    private String cameraName;
    private String cameraNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuildingResistFireCode() {
        return buildingResistFireCode;
    }

    public void setBuildingResistFireCode(String buildingResistFireCode) {
        this.buildingResistFireCode = buildingResistFireCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getChargePersonTel() {
        return chargePersonTel;
    }

    public void setChargePersonTel(String chargePersonTel) {
        this.chargePersonTel = chargePersonTel;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(Integer dutyCode) {
        this.dutyCode = dutyCode;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Double getOverallFloorage() {
        return overallFloorage;
    }

    public void setOverallFloorage(Double overallFloorage) {
        this.overallFloorage = overallFloorage;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImportantPartTypeName() {
        return importantPartTypeName;
    }

    public void setImportantPartTypeName(String importantPartTypeName) {
        this.importantPartTypeName = importantPartTypeName;
    }

    public String getChargePersonName() {
        return chargePersonName;
    }

    public void setChargePersonName(String chargePersonName) {
        this.chargePersonName = chargePersonName;
    }

    public String getChargePersonId() {
        return chargePersonId;
    }

    public void setChargePersonId(String chargePersonId) {
        this.chargePersonId = chargePersonId;
    }

    public String getEstablishReasonName() {
        return establishReasonName;
    }

    public void setEstablishReasonName(String establishReasonName) {
        this.establishReasonName = establishReasonName;
    }

    public String getFireproofSignName() {
        return fireproofSignName;
    }

    public void setFireproofSignName(String fireproofSignName) {
        this.fireproofSignName = fireproofSignName;
    }

    public String getDangerSourceName() {
        return dangerSourceName;
    }

    public void setDangerSourceName(String dangerSourceName) {
        this.dangerSourceName = dangerSourceName;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(String cameraNum) {
        this.cameraNum = cameraNum;
    }

    /**
     * 由名称生成全拼和简拼，用于按拼音搜索
     */
    public void buildPinyin() {
        // A name that fails the isNotBlank check skips conversion, and both pinyin fields become
        // empty.
        if (StringUtils.isNotBlank(this.name)) {
            try {
                // jpinyin writes each character's syllable without tone marks and joins them with
                // the empty separator, so a name such as 配电 becomes "peidian".
                setPinyin(PinyinHelper.convertToPinyinString(this.name, "", PinyinFormat.WITHOUT_TONE));
            } catch (Exception e) {
                // A failed full conversion leaves pinyin empty but still lets the short form be
                // tried in its own try block.
                e.printStackTrace();
                setPinyin("");
            }
            try {
                // The short form keeps each syllable's first letter, so 配电 gives "pd"; on failure
                // it becomes empty.
                setShortPinyin(PinyinHelper.getShortPinyin(this.name));
            } catch (Exception e) {
                e.printStackTrace();
                setShortPinyin("");
            }
        } else {
            // Clearing both fields keeps pinyin from an earlier name from surviving after the name
            // turns blank.
            setPinyin("");
            setShortPinyin("");
        }
    }
}
