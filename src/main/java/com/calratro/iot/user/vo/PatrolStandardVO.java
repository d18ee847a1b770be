/*
 * Describes one patrol standard on top of whatever BaseFields supplies. It holds a name, a type, a
 * unit and unit type, normal and abnormal expressions and conditions, a quantify number, a remark
 * and a recorded value. It implements Comparable, so lists of standards can be sorted by their
 * type string. The POINT_TYPE constants give five string codes, and each carries a fastjson
 * annotation that marks it not to be serialized.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.params.BaseFields;

public class PatrolStandardVO extends BaseFields implements Comparable<PatrolStandardVO>{
    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible across edits, as
     * long as the number itself is not changed.
     */
    private static final long serialVersionUID = 4989558639489322626L;
    @JSONField(serialize=false)
    public static final String POINT_TYPE_TEMP = "1";
    @JSONField(serialize=false)
    public static final String POINT_TYPE_SPEED = "2";
    @JSONField(serialize=false)
    public static final String POINT_TYPE_ACCELERATION = "3";
    @JSONField(serialize=false)
    public static final String POINT_TYPE_HIGH_FREQUENCY_ACCELERATION = "4";
    @JSONField(serialize=false)
    public static final String POINT_TYPE_DISPLACEMENT = "5";

    /**
     * 巡检名称
     */
    private String name;
    /**
     * 类型
     */
    private String patrolStandardType;

    /**
     * quantify is a boxed Integer and may be null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer quantify;
    /**
     * 正常表达式
     */
    private String normalExprs;
    /**
     * 正常操作
     */
    private String normalCondition;
    /**
     * 异常表达式
     */
    private String abnormalExprs;
    /**
     * 异常操作
     */
    private String abnormalCondition;
    /**
     * 单位
     */
    private String unit;
    /**
     * 备注内容
     */
    private String remark;
    /**
     * 巡检标准单位类型
     */
    private String patrolUnitType;
    /**
     * 值
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatrolStandardType() {
        return patrolStandardType;
    }

    public void setPatrolStandardType(String patrolStandardType) {
        this.patrolStandardType = patrolStandardType;
    }

    public Integer getQuantify() {
        return quantify;
    }

    public void setQuantify(Integer quantify) {
        this.quantify = quantify;
    }

    public String getNormalExprs() {
        return normalExprs;
    }

    public void setNormalExprs(String normalExprs) {
        this.normalExprs = normalExprs;
    }

    public String getNormalCondition() {
        return normalCondition;
    }

    public void setNormalCondition(String normalCondition) {
        this.normalCondition = normalCondition;
    }

    public String getAbnormalExprs() {
        return abnormalExprs;
    }

    public void setAbnormalExprs(String abnormalExprs) {
        this.abnormalExprs = abnormalExprs;
    }

    public String getAbnormalCondition() {
        return abnormalCondition;
    }

    public void setAbnormalCondition(String abnormalCondition) {
        this.abnormalCondition = abnormalCondition;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPatrolUnitType() {
        return patrolUnitType;
    }

    public void setPatrolUnitType(String patrolUnitType) {
        this.patrolUnitType = patrolUnitType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int compareTo(PatrolStandardVO param) {
        // When StringUtils.isBlank reports either type as blank, the two standards compare as
        // equal, so a blank-typed standard ties with every other one.
        if (StringUtils.isBlank(this.getPatrolStandardType()) || StringUtils.isBlank(param.getPatrolStandardType())) {
            return 0;
        }
        // Otherwise the types compare as strings, character by character, not as numbers. "1"
        // against "3" gives a negative result, and "10" against "2" is also negative because '1'
        // sorts before '2'. param must not be null, since its getter is called before any check.
        return this.getPatrolStandardType().compareTo(param.getPatrolStandardType());
    }

}
