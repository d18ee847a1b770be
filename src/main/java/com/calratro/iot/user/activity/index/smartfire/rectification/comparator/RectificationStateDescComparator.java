/*
 * Sorts rectification notices by state code, highest first. It parses the codes the same way as
 * the ascending comparator, with the operands swapped.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification.comparator;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.RectificationNoticeVO;

import java.util.Comparator;

/**
 * Orders notices by rectification state code, descending; a blank code counts as 0.
 */
public class RectificationStateDescComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByStateCode((RectificationNoticeVO)lhs, (RectificationNoticeVO)rhs);
    }

    public int compareByStateCode(RectificationNoticeVO lhs, RectificationNoticeVO rhs) {
        // rhs is parsed first. For lhs "3" and rhs "1", 1.0 is compared with 3.0, which is
        // negative, so the notice with "3" comes first.
        return new Double(StringUtils.isBlank(rhs.getRectificationStateCode()) ? "0" : rhs.getRectificationStateCode()).compareTo(new Double(StringUtils.isBlank(lhs.getRectificationStateCode()) ? "0" : lhs.getRectificationStateCode()));
    }
}
