/*
 * Holds a named reading (state, value, unit and measure points) plus pinyin keys derived from its
 * Chinese name. buildSortKey and buildPinyin compute those keys from name and must be called after
 * name is set, because setName does not recompute them. compareTo orders by sortKey when both
 * sides have one, and by the raw name otherwise.
 */
package com.calratro.iot.user.vo;

import com.android.third.util.StringUtils;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceEnergyVO extends BaseEntity implements Comparable<DeviceEnergyVO> {

    private String name;
    private String state;
    private String value;
    private String unit;
    private List<MeasurePointVO> measurePoints;

    //用于排序的key，一般为字符串的拼音排序
    private String sortKey;

    private String pinyin;

    private String shortPinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getValue() {
        // A blank value reads as "0", so callers get "0" instead of null or an empty string.
        return StringUtils.isBlank(value) ? "0" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<MeasurePointVO> getMeasurePoints() {
        return measurePoints;
    }

    public void setMeasurePoints(List<MeasurePointVO> measurePoints) {
        this.measurePoints = measurePoints;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void buildSortKey() {
        // sortKey is set only here, so it must be rebuilt after each change to name.
        this.sortKey = getPinYin(name);
    }

    private String getPinYin(String src) {
        try {
            // Spaces are removed first, so "A 1" becomes "A1"; a null name throws here and the
            // outer catch returns null as the key.
            src = src.replaceAll(" ", "");
            // A lone "@" is returned unchanged.
            if ("@".equals(src)) {
                return src;
            }
            try {
                // The normal key is the short pinyin (initials) of the text.
                return PinyinHelper.getShortPinyin(src);
            } catch (Exception e) {
                e.printStackTrace();
                char[] srcChars = src.toCharArray();
                // If the short pinyin throws, a leading digit is used alone as the key.
                if ("0123456789".contains(String.valueOf(srcChars[0]))) {
                    return String.valueOf(srcChars[0]);
                }
                // A leading Latin letter is used alone and lowercased, so "Pump" gives "p".
                if (Pattern.compile("(?i)[a-z]").matcher("" + srcChars[0]).find()) {
                    return String.valueOf(srcChars[0]).toLowerCase(Locale.CHINA);
                }
                // Any other text falls back to full toneless pinyin, with syllables joined by
                // commas.
                return PinyinHelper.convertToPinyinString(src, ",", PinyinFormat.WITHOUT_TONE);
            }
        } catch (Exception e) {
            // Any further failure returns the space-stripped input as the key.
            e.printStackTrace();
            return src;
        }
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

    /**
     * Full pinyin is built with no separator, plus the initials. Each failure becomes ""
     * independently, so one can succeed while the other stays blank, and a blank name clears both.
     */
    public void buildPinyin(){
        if(StringUtils.isNotBlank(name)){
            try {
                setPinyin(PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE));
            } catch (Exception e) {
                e.printStackTrace();
                setPinyin("");
            }
            try {
                setShortPinyin(PinyinHelper.getShortPinyin(name));
            } catch (Exception e) {
                e.printStackTrace();
                setShortPinyin("");
            }
        }else{
            setPinyin("");
            setShortPinyin("");
        }
    }

    @Override
    public int compareTo(DeviceEnergyVO another) {
        // Both keys are uppercased and trimmed; "AB" against "B" gives -1 from the first letters,
        // and "BJ" against "BS" falls through to the full compare, which is negative.
        if (StringUtils.isNotBlank(sortKey) && StringUtils.isNotBlank(another.getSortKey())) {
            String lhsStr = sortKey.toUpperCase(Locale.CHINA).trim();
            String rhsStr = another.getSortKey().toUpperCase(Locale.CHINA).trim();
            if (rhsStr.charAt(0) > rhsStr.charAt(0)) {
                return 1;
            } else if (lhsStr.charAt(0) < rhsStr.charAt(0)) {
                return -1;
            } else {
                return lhsStr.compareTo(rhsStr);
            }
        } else if (StringUtils.isNotBlank(name)
                && StringUtils.isNotBlank(another.getName())) {
            return name.compareTo(another.getName());
        } else {
            return 0;
        }
    }
}
