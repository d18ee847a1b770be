/*
 * Holds one entry of a work list: an event or message with its organisation, user, device, part,
 * point and location, message type, values, handling people and times. It is a plain bean of
 * private fields with matching getters and setters and no logic, so every value is exactly what
 * the last setter stored. Many fields are typed Object, so whatever code fills them decides the
 * runtime type, and readers must check or convert before use. Fields no setter has touched are
 * null, except createTime, which is 0.
 */
package com.calratro.iot.user.vo;

import java.io.Serializable;

/**
 * 工作清单的实体类
 */

public class TodayEventVo implements Serializable {
    /**
     * Kept as a String, unlike the Object-typed ids such as orgId, userId and pointId.
     */
    private String id;
    private Object title;
    private String content;
    /**
     * Boxed Long, so it is null until set, while createTime below is a primitive that reads 0 when
     * unset; the two are separate values and neither is derived from the other.
     */
    private Long ctime;
    /**
     * Object rather than a number, so it may hold a timestamp, a formatted string or anything else
     * the filler chooses.
     */
    private Object time;
    private String state;
    private Object orgId;
    private String orgName;
    private Object userId;
    private Object userName;
    private Object telephone;
    private String deviceId;
    private String deviceName;
    /**
     * Typed Object, so nothing in this class fixes whether the flag is a Boolean, a number or
     * text; cast only after checking.
     */
    private Object deviceIdFlag;
    private String partId;
    private Object partName;
    private Object pointId;
    private String pointName;
    private String typeName;
    private Object typeCode;
    /**
     * hlsAddr, position, filePath and imgPath are all Object, so a reader that wants a path or
     * address string must convert them itself.
     */
    private Object hlsAddr;
    private Object position;
    private Object filePath;
    private String source;
    /**
     * The three message-type fields are independent; setting one does not change the others.
     */
    private Object msgTypeFlag;
    private Object msgType;
    private Object promptMsgType;
    /**
     * count, value and unit are stored separately as Object; nothing here combines a value with
     * its unit or checks that count is numeric.
     */
    private Object count;
    private Object value;
    private Object unit;
    private Object blockState;
    /**
     * assignor is Object while operator is String, so the two people fields are not
     * interchangeable without conversion.
     */
    private Object assignor;
    private String operator;
    /**
     * startTime, endTime and htime are Object, so their order or units are not checked here; a
     * caller comparing them must first turn them into the same type.
     */
    private Object startTime;
    private Object endTime;
    private Object htime;
    /**
     * The person in charge is stored only by name and telephone as Strings; no id for them is kept
     * in this class.
     */
    private String chargePersonName;
    private String chargePersonTel;
    /**
     * measurePointName and measurePointId are separate from pointName and pointId; this class does
     * not keep them in step.
     */
    private Object measurePointName;
    private Object buildingId;
    private Object floor;
    private Object imgPath;
    private Object address;
    private Object deviceTypeSid;
    private Object pointValue;
    private Object doneId;
    private Object measurePointId;
    private Object remind;
    private Object mainframeId;
    private Object mainframeName;
    /**
     * mapPosition and mapPositionThreeD are held independently, so updating one map position
     * leaves the other as it was.
     */
    private Object mapPosition;
    private Object sourceType;
    private Object msgConfirm;
    private Object acceptTime;
    private Object result;
    private Object mapPositionThreeD;
    /**
     * aggCount and aggDetails are set separately; nothing checks that the count matches the
     * details.
     */
    private Object aggCount;
    private Object aggDetails;
    /**
     * First and last alarm times are Object and unordered here; the class does not require the
     * first to be before the last.
     */
    private Object deviceAlarmFirstTime;
    private Object deviceAlarmLastTime;
    private Object transitionState;
    /**
     * Primitive long, so it cannot be null: a missing value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private long createTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns Object, so callers needing text should check the type or call toString rather than
     * cast to String.
     */
    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * May return null; unboxing the result straight into a long throws NullPointerException when
     * ctime was never set.
     */
    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    /**
     * state is a String and is kept apart from blockState and transitionState, which are Object.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Object getOrgId() {
        return orgId;
    }

    public void setOrgId(Object orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Object getDeviceIdFlag() {
        return deviceIdFlag;
    }

    public void setDeviceIdFlag(Object deviceIdFlag) {
        this.deviceIdFlag = deviceIdFlag;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public Object getPartName() {
        return partName;
    }

    public void setPartName(Object partName) {
        this.partName = partName;
    }

    public Object getPointId() {
        return pointId;
    }

    public void setPointId(Object pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Object getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Object typeCode) {
        this.typeCode = typeCode;
    }

    public Object getHlsAddr() {
        return hlsAddr;
    }

    public void setHlsAddr(Object hlsAddr) {
        this.hlsAddr = hlsAddr;
    }

    /**
     * Unlike the int position in ThumbVo, this getter returns whatever Object was stored, which
     * may be null.
     */
    public Object getPosition() {
        return position;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public Object getFilePath() {
        return filePath;
    }

    public void setFilePath(Object filePath) {
        this.filePath = filePath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Object getMsgTypeFlag() {
        return msgTypeFlag;
    }

    public void setMsgTypeFlag(Object msgTypeFlag) {
        this.msgTypeFlag = msgTypeFlag;
    }

    public Object getMsgType() {
        return msgType;
    }

    public void setMsgType(Object msgType) {
        this.msgType = msgType;
    }

    public Object getPromptMsgType() {
        return promptMsgType;
    }

    public void setPromptMsgType(Object promptMsgType) {
        this.promptMsgType = promptMsgType;
    }

    public Object getCount() {
        return count;
    }

    /**
     * Stores the value as given; no conversion to a number takes place.
     */
    public void setCount(Object count) {
        this.count = count;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getUnit() {
        return unit;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public Object getBlockState() {
        return blockState;
    }

    public void setBlockState(Object blockState) {
        this.blockState = blockState;
    }

    public Object getAssignor() {
        return assignor;
    }

    public void setAssignor(Object assignor) {
        this.assignor = assignor;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getHtime() {
        return htime;
    }

    public void setHtime(Object htime) {
        this.htime = htime;
    }

    public String getChargePersonName() {
        return chargePersonName;
    }

    public void setChargePersonName(String chargePersonName) {
        this.chargePersonName = chargePersonName;
    }

    public String getChargePersonTel() {
        return chargePersonTel;
    }

    public void setChargePersonTel(String chargePersonTel) {
        this.chargePersonTel = chargePersonTel;
    }

    public Object getMeasurePointName() {
        return measurePointName;
    }

    public void setMeasurePointName(Object measurePointName) {
        this.measurePointName = measurePointName;
    }

    public Object getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Object buildingId) {
        this.buildingId = buildingId;
    }

    public Object getFloor() {
        return floor;
    }

    public void setFloor(Object floor) {
        this.floor = floor;
    }

    public Object getImgPath() {
        return imgPath;
    }

    public void setImgPath(Object imgPath) {
        this.imgPath = imgPath;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public void setDeviceTypeSid(Object deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public Object getPointValue() {
        return pointValue;
    }

    public void setPointValue(Object pointValue) {
        this.pointValue = pointValue;
    }

    public Object getDoneId() {
        return doneId;
    }

    public void setDoneId(Object doneId) {
        this.doneId = doneId;
    }

    public Object getMeasurePointId() {
        return measurePointId;
    }

    public void setMeasurePointId(Object measurePointId) {
        this.measurePointId = measurePointId;
    }

    public Object getRemind() {
        return remind;
    }

    public void setRemind(Object remind) {
        this.remind = remind;
    }

    public Object getMainframeId() {
        return mainframeId;
    }

    public void setMainframeId(Object mainframeId) {
        this.mainframeId = mainframeId;
    }

    public Object getMainframeName() {
        return mainframeName;
    }

    public void setMainframeName(Object mainframeName) {
        this.mainframeName = mainframeName;
    }

    public Object getMapPosition() {
        return mapPosition;
    }

    public void setMapPosition(Object mapPosition) {
        this.mapPosition = mapPosition;
    }

    public Object getSourceType() {
        return sourceType;
    }

    public void setSourceType(Object sourceType) {
        this.sourceType = sourceType;
    }

    public Object getMsgConfirm() {
        return msgConfirm;
    }

    public void setMsgConfirm(Object msgConfirm) {
        this.msgConfirm = msgConfirm;
    }

    public Object getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Object acceptTime) {
        this.acceptTime = acceptTime;
    }

    /**
     * result is Object and may be any value or null; no accepted set of results is enforced.
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getMapPositionThreeD() {
        return mapPositionThreeD;
    }

    public void setMapPositionThreeD(Object mapPositionThreeD) {
        this.mapPositionThreeD = mapPositionThreeD;
    }

    public Object getAggCount() {
        return aggCount;
    }

    public void setAggCount(Object aggCount) {
        this.aggCount = aggCount;
    }

    public Object getAggDetails() {
        return aggDetails;
    }

    public void setAggDetails(Object aggDetails) {
        this.aggDetails = aggDetails;
    }

    public Object getDeviceAlarmFirstTime() {
        return deviceAlarmFirstTime;
    }

    public void setDeviceAlarmFirstTime(Object deviceAlarmFirstTime) {
        this.deviceAlarmFirstTime = deviceAlarmFirstTime;
    }

    public Object getDeviceAlarmLastTime() {
        return deviceAlarmLastTime;
    }

    public void setDeviceAlarmLastTime(Object deviceAlarmLastTime) {
        this.deviceAlarmLastTime = deviceAlarmLastTime;
    }

    /**
     * transitionState is Object, so the state set here is unrelated to the String state field and
     * no transition rules are applied.
     */
    public Object getTransitionState() {
        return transitionState;
    }

    public void setTransitionState(Object transitionState) {
        this.transitionState = transitionState;
    }

    /**
     * Returns 0 when no setter has run, since the field is a primitive long.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Accepts any long, including 0 or negative values, with no check.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
