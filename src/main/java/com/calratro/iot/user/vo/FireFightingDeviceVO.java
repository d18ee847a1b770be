/*
 * Describes one firefighting device for listing and search: identifiers, names, state codes, a
 * list of measure points, a selection flag and a task count. Measure points are either replaced by
 * setMeasurePoints or added to by appendMeasurePoints, which creates the list on first use. The
 * full and short pinyin fields are derived from name only when buildPinyin runs, so it must be
 * called after name is set and again whenever name changes; setName does not refresh them.
 */
package com.calratro.iot.user.vo;

import com.android.third.util.StringUtils;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FireFightingDeviceVO implements Serializable {

    /**
     * Source text for buildPinyin; changing it leaves pinyin and shortPinyin stale until
     * buildPinyin is called again.
     */
    private String name;
    private String depName;
    /**
     * Filled by buildPinyin or by its setter; after buildPinyin it is never null, only converted
     * text or empty.
     */
    private String pinyin;
    /**
     * Filled alongside pinyin by buildPinyin and, like it, set to empty when conversion fails or
     * the name is blank.
     */
    private String shortPinyin;
    /**
     * Not touched by buildPinyin; it holds only what a caller sets.
     */
    private String sortKey;
    private String impPartName;
    private String id;
    /**
     * Null until set or appended to; a list passed to setMeasurePoints is kept by reference, so
     * appendMeasurePoints later writes into that same list.
     */
    private List<MeasurePointVO> measurePoints;
    private String productNum;
    private String sid;
    private String partStateCode;
    private String state;
    private String deviceTypeSid;
    private String num;
    private String deviceName;
    /**
     * Primitive boolean that starts false on each new instance.
     */
    private boolean select;
    /**
     * Primitive int, 0 until set; nothing here derives it from other fields.
     */
    private int taskCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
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

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getImpPartName() {
        return impPartName;
    }

    public void setImpPartName(String impPartName) {
        this.impPartName = impPartName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MeasurePointVO> getMeasurePoints() {
        return measurePoints;
    }

    public void setMeasurePoints(List<MeasurePointVO> measurePoints) {
        this.measurePoints = measurePoints;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPartStateCode() {
        return partStateCode;
    }

    public void setPartStateCode(String partStateCode) {
        this.partStateCode = partStateCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public void setDeviceTypeSid(String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    /**
     * Adds every given point to the end of the current list, keeping duplicates. ArrayList.addAll
     * throws a NullPointerException when points is null, so callers must pass a list, even an
     * empty one.
     */
    public void appendMeasurePoints(List<MeasurePointVO> points) {
        if (measurePoints == null) {
            // Created lazily so the first append works on an instance whose list was never set.
            measurePoints = new ArrayList<>();
        }
        measurePoints.addAll(points);
    }

    /**
     * 由名称生成全拼和简拼，用于按拼音搜索
     */
    public void buildPinyin() {
        // Names that fail the isNotBlank check skip conversion and get empty pinyin fields.
        if (StringUtils.isNotBlank(this.name)) {
            try {
                // jpinyin turns each Chinese character into its syllable without tone marks and
                // joins them with the empty separator, so a name such as 消防 becomes "xiaofang".
                setPinyin(PinyinHelper.convertToPinyinString(this.name, "", PinyinFormat.WITHOUT_TONE));
            } catch (Exception e) {
                // Each conversion has its own try block, so a failure in the full form still lets
                // the short form be tried; the failed field becomes empty rather than keeping an
                // older value.
                e.printStackTrace();
                setPinyin("");
            }
            try {
                // The short form takes the first letter of each syllable, so 消防 gives "xf".
                setShortPinyin(PinyinHelper.getShortPinyin(this.name));
            } catch (Exception e) {
                e.printStackTrace();
                setShortPinyin("");
            }
        } else {
            // Resetting both fields here keeps pinyin from an earlier name from outliving a name
            // that is now blank.
            setPinyin("");
            setShortPinyin("");
        }
    }
}
