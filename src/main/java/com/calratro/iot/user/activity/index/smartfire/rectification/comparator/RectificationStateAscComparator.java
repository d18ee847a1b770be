/*
 * Sorts rectification notices by the numeric value of the state code, so "10" comes after "9", not
 * before it as text order would put it. A code that does not parse as a number throws
 * NumberFormatException.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification.comparator;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.RectificationNoticeVO;

import java.util.Comparator;

/**
 * Orders notices by rectification state code, ascending; a blank code counts as 0.
 */
public class RectificationStateAscComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByStateCode((RectificationNoticeVO)lhs, (RectificationNoticeVO)rhs);
    }

    public int compareByStateCode(RectificationNoticeVO lhs, RectificationNoticeVO rhs) {
        // Each code is parsed into a Double. For "" against "2", 0.0 is compared with 2.0, which
        // gives a negative result, so the blank code sorts first.
        return new Double(StringUtils.isBlank(lhs.getRectificationStateCode()) ? "0" : lhs.getRectificationStateCode()).compareTo(new Double(StringUtils.isBlank(rhs.getRectificationStateCode()) ? "0" : rhs.getRectificationStateCode()));
    }
}
