/*
 * Serializable record of one notification with ids, texts, times, device and point details, media
 * paths, state strings, counters and UI flags. Every accessor stores or returns its field
 * unchanged, so fields that look related, such as ctime and time or pointId and measurePointId,
 * are set independently. Its natural order sorts by ctime with the newest first and missing times
 * last. As a list item it reports the fixed type 1, and the nested AggDetails carries four more id
 * and type strings.
 */
package com.calratro.iot.user.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class NotifiesVO implements Serializable, Comparable<NotifiesVO>, MultiItemEntity {

    /**
     * Primary identifier string; doneId and the other id strings below are kept separately.
     */
    private String id;
    private String title;
    private String content;
    /**
     * Boxed Long and the only field compareTo reads; null is treated as Long.MIN_VALUE.
     */
    private Long ctime;
    /**
     * state and transitionState are both plain strings; nothing here converts between them.
     */
    private String state;
    private String type;
    private String deviceId;
    private String pointId;
    private String partId;
    /**
     * Boxed Long, unlike the type string above; the two are not kept in step.
     */
    private Long typeCode;
    /**
     * fileName, imgPath and filePath are three distinct path-like strings, each set on its own.
     */
    private String fileName;
    private String imgPath;
    private String source;
    private String promptMsgType;
    /**
     * Start and end times are text, separate from the Long fields ctime and acceptTime.
     */
    private String startTime;
    private String endTime;
    private String deviceName;
    private String pointName;
    private String typeName;
    /**
     * A text time kept apart from ctime, so sorting ignores it.
     */
    private String time;
    private String partName;
    private String userName;
    private String hlsAddr;
    /**
     * pinyin and shortPinyin are stored as set; nothing here derives them from a name.
     */
    private String pinyin;
    private String shortPinyin;
    /**
     * Text flags such as msgTypeFlag, msgConfirm and deviceIdFlag are stored as given; nothing
     * here interprets them.
     */
    private String msgTypeFlag;
    /**
     * Nested details object, null until set; getAggDetails returns the same instance, so edits
     * through it change this record.
     */
    private AggDetails aggDetails;
    /**
     * Primitive int, so an unset block state reads as 0.
     */
    private int blockState;
    /**
     * Boxed Double that may be null; its unit is held separately in the unit string.
     */
    private Double value;
    private String unit;
    /**
     * Primitive flags such as checked start false.
     */
    private boolean checked;
    private String filePath;
    private String transitionState;
    /**
     * Primitive count, 0 when unset.
     */
    private int count;
    private String code;
    private String msgConfirm;
    /**
     * Boxed Long, so it can be null, unlike count and blockState.
     */
    private Long acceptTime;
    /**
     * Kept as a String here, not a number.
     */
    private String result;
    /**
     * measurePointId is a separate field from pointId; setting one does not set the other.
     */
    private String measurePointId;
    private String pointValue;
    /**
     * These three flags use get rather than is accessors, which the JavaBean rules accept for
     * boolean properties; each starts false.
     */
    private boolean videoExpand;
    private boolean positionExpand;
    private boolean graphExpand;
    private String deviceIdFlag;
    private String doneId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCtime() {
        return ctime;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public Long getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Long typeCode) {
        this.typeCode = typeCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPromptMsgType() {
        return promptMsgType;
    }

    public void setPromptMsgType(String promptMsgType) {
        this.promptMsgType = promptMsgType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHlsAddr() {
        return hlsAddr;
    }

    public void setHlsAddr(String hlsAddr) {
        this.hlsAddr = hlsAddr;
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

    public String getMsgTypeFlag() {
        return msgTypeFlag;
    }

    public void setMsgTypeFlag(String msgTypeFlag) {
        this.msgTypeFlag = msgTypeFlag;
    }

    public AggDetails getAggDetails() {
        return aggDetails;
    }

    public void setAggDetails(AggDetails aggDetails) {
        this.aggDetails = aggDetails;
    }

    public int getBlockState() {
        return blockState;
    }

    public void setBlockState(int blockState) {
        this.blockState = blockState;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTransitionState() {
        return transitionState;
    }

    public void setTransitionState(String transitionState) {
        this.transitionState = transitionState;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsgConfirm() {
        return msgConfirm;
    }

    public void setMsgConfirm(String msgConfirm) {
        this.msgConfirm = msgConfirm;
    }

    public Long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMeasurePointId() {
        return measurePointId;
    }

    public void setMeasurePointId(String measurePointId) {
        this.measurePointId = measurePointId;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public boolean getVideoExpand() {
        return videoExpand;
    }

    public void setVideoExpand(boolean videoExpand) {
        this.videoExpand = videoExpand;
    }

    public boolean getPositionExpand() {
        return positionExpand;
    }

    public void setPositionExpand(boolean positionExpand) {
        this.positionExpand = positionExpand;
    }

    public boolean getGraphExpand() {
        return graphExpand;
    }

    public void setGraphExpand(boolean graphExpand) {
        this.graphExpand = graphExpand;
    }

    public String getDeviceIdFlag() {
        return deviceIdFlag;
    }

    public void setDeviceIdFlag(String deviceIdFlag) {
        this.deviceIdFlag = deviceIdFlag;
    }

    public String getDoneId() {
        return doneId;
    }

    public void setDoneId(String doneId) {
        this.doneId = doneId;
    }

    /**
     * 按发生时间倒序，最新的在前；没有时间的排在最后
     */
    @Override
    public int compareTo(NotifiesVO other) {
        // Null ctime becomes Long.MIN_VALUE, so it ranks after any real time; a real
        // Long.MIN_VALUE ties with null.
        long mine = ctime == null ? Long.MIN_VALUE : ctime;
        long theirs = other.ctime == null ? Long.MIN_VALUE : other.ctime;
        // Explicit comparison avoids the overflow that subtracting MIN_VALUE would cause. Example:
        // ctime 300 against 150 gives -1, so the 300 notice sorts first; 150 against 300 gives 1;
        // equal or both null gives 0. A null other throws NullPointerException.
        return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
    }

    /**
     * 在按时间分组的列表中作为子行，分组行（NotifiesGroupVO）为 0
     */
    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        // Fixed constant, not a field, so every instance reports the same type; the annotation
        // above keeps it out of JSON output.
        return 1;
    }

    /**
     * Four strings stored unchanged; its deviceId is separate from the outer record's deviceId.
     */
    public static class AggDetails implements Serializable {
        private String deviceId;
        private String type;
        private String tid;
        private String hostId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getHostId() {
            return hostId;
        }

        public void setHostId(String hostId) {
            this.hostId = hostId;
        }
    }
}
