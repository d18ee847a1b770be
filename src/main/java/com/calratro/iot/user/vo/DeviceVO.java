/*
 * Holds one device record: identity, department and organisation links, location, purchase and
 * maintenance data, electrical ratings and use state. Several getters fill gaps. The display name
 * comes from name and falls back to deviceName, and setDeviceName copies deviceName into a blank
 * name. buildSortKey and buildPinyin read the name field to derive pinyin strings. compareTo
 * orders devices by the stored sortKey, then by name, then by position. buildSortKey must run on
 * every element after names are set and before sorting, because compareTo never derives the key
 * itself.
 */
package com.calratro.iot.user.vo;

import android.text.TextUtils;

import com.android.third.util.StringUtils;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceVO extends BaseEntity implements Comparable<DeviceVO> {
    /**
     * Preferred display name. getName falls back to deviceName when this is null or empty, and the
     * pinyin builders read this field directly.
     */
    private String name;
    /**
     * Also copied into name by setDeviceName when name is blank.
     */
    private String deviceName;
    private String sid;
    private String deviceSid;
    private Long depId;
    private String deviceTypeSid;
    // 设备类型名称
    private String deviceTypeName;
    private String model;
    private String installPlace;
    private String position;
    private Integer floor;
    private Long parentId;
    private Date serviceTime;
    /**
     * Kept as a string code. getUseStateName turns "1" to "5" into labels when no useStateName is
     * set.
     */
    private String useStateCode;
    private Long useTime;
    private String phone;
    private Date stateChangeTime;
    private Integer serviceStateCode;
    private Integer indexUseState;
    // 部门名称
    private String depName;
    // 父级名称
    private String parentName;
    private Long belongsId;
    private String belongsName;
    private String impPositionName;
    private String leading;
    //电箱类型
    private Integer powerBoxType;
    //额定容量
    private Integer ratedCapacity;
    //额定电流
    private Integer ratedCurrent;

    /**
     * When non-empty, getUseStateName returns it as is, overriding the label derived from
     * useStateCode.
     */
    private String useStateName;
    // 机构ID
    private Long orgId;
    // 机构名称
    private String orgName;
    // 购买方式
    private String purchaseWayType;
    // 购买方式名称
    private String buyWayName;
    // 供应商
    private String supplier;
    // 厂家
    private String manufacturer;
    // 价格
    private Integer price;
    private Date buyTime;
    private Integer maintenanceCycle;
    // 更换周期
    private Integer replacementCycle;
    private Long deliveryTime;

    private String remindDays;
    //备注
    private String remarks;
    //绑定卡
    private String cardCode;
    /**
     * 隐患点类型名称
     */
    private String riskPointTypeName;
    /**
     * Starts at 0 and changes only through setDataType.
     */
    private int dataType = 0;
    private long validityBeginTime;
    private long validityEndTime;

    /**
     * Filled together with pinyin by buildPinyin from name. It is "" when name is blank or
     * conversion fails, and null until built.
     */
    private String shortPinyin;
    private String pinyin;

    private Integer lineNum;
    private String num;
    //额定电压等级
    private String voltageLevel;
    //电流不平衡度(%)
    private String currentVariation;
    //电压不平衡度(%)
    private String voltageVariation;
    //设备使用状态名称
    private String deviceUseStateName;

    /**
     * Returns "" instead of null or empty, so callers get a non-null string.
     */
    public String getCurrentVariation() {
        return TextUtils.isEmpty(currentVariation) ? "" : currentVariation;
    }

    public void setCurrentVariation(String currentVariation) {
        this.currentVariation = currentVariation;
    }

    /**
     * Unlike getCurrentVariation and getVoltageLevel, returns the field as is, so it can be null.
     */
    public String getVoltageVariation() {
        return voltageVariation;
    }

    public void setVoltageVariation(String voltageVariation) {
        this.voltageVariation = voltageVariation;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVoltageLevel() {
        return TextUtils.isEmpty(voltageLevel) ? "" : voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public Integer getPowerBoxType() {
        return powerBoxType;
    }

    public void setPowerBoxType(Integer powerBoxType) {
        this.powerBoxType = powerBoxType;
    }

    public Integer getRatedCurrent() {
        return ratedCurrent;
    }

    public void setRatedCurrent(Integer ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public Integer getLineNum() {
        return lineNum;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLeading() {
        return leading;
    }

    public void setLeading(String leading) {
        this.leading = leading;
    }


    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getMaintenanceCycle() {
        return maintenanceCycle;
    }

    public void setMaintenanceCycle(Integer maintenanceCycle) {
        this.maintenanceCycle = maintenanceCycle;
    }

    public Integer getReplacementCycle() {
        return replacementCycle;
    }

    public void setReplacementCycle(Integer replacementCycle) {
        this.replacementCycle = replacementCycle;
    }

    public Long getUseTime() {
        return useTime;
    }

    public void setUseTime(Long useTime) {
        this.useTime = useTime;
    }


    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getValidityBeginTime() {
        return validityBeginTime;
    }

    public void setValidityBeginTime(long validityBeginTime) {
        this.validityBeginTime = validityBeginTime;
    }

    public long getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(long validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public String getRemindDays() {
        return remindDays;
    }

    public void setRemindDays(String remindDays) {
        this.remindDays = remindDays;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getRatedCapacity() {
        return ratedCapacity;
    }

    public void setRatedCapacity(Integer ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public String getImpPositionName() {
        return TextUtils.isEmpty(this.impPositionName) ? "" : impPositionName;
    }

    public void setImpPositionName(String impPositionName) {
        this.impPositionName = impPositionName;
    }

    /**
     * Falls back to deviceName when name is null or empty, e.g. name "" and deviceName "Box 3"
     * gives "Box 3". It is still null when deviceName is null too.
     */
    public String getName() {
        return TextUtils.isEmpty(this.name) ? this.deviceName : this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // Only a blank name is replaced, so a name set earlier wins. A later setName still
        // overwrites the copied value.
        if (StringUtils.isBlank(this.name)) {
            this.name = deviceName;
        }
    }

    public String getSid() {
        return notNull(this.sid);
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDeviceSid() {
        return deviceSid;
    }

    public void setDeviceSid(String deviceSid) {
        this.deviceSid = deviceSid;
    }

    public Long getDepId() {
        return depId;
    }

    public void setDepId(Long depId) {
        this.depId = depId;
    }

    public String getDeviceTypeSid() {
        return deviceTypeSid;
    }

    public void setDeviceTypeSid(String deviceTypeSid) {
        this.deviceTypeSid = deviceTypeSid;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getInstallPlace() {
        return installPlace;
    }

    public void setInstallPlace(String installPlace) {
        this.installPlace = installPlace;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Date getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Date serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getUseStateCode() {
        return useStateCode;
    }

    public void setUseStateCode(String useStateCode) {
        this.useStateCode = useStateCode;
    }

    public Date getStateChangeTime() {
        return stateChangeTime;
    }

    public void setStateChangeTime(Date stateChangeTime) {
        this.stateChangeTime = stateChangeTime;
    }

    public Integer getServiceStateCode() {
        return serviceStateCode;
    }

    public void setServiceStateCode(Integer serviceStateCode) {
        this.serviceStateCode = serviceStateCode;
    }

    public Integer getIndexUseState() {
        return indexUseState;
    }

    public void setIndexUseState(Integer indexUseState) {
        this.indexUseState = indexUseState;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Long getBelongsId() {
        return belongsId;
    }

    public void setBelongsId(Long belongsId) {
        this.belongsId = belongsId;
    }

    public String getBelongsName() {
        return TextUtils.isEmpty(belongsName) ? "" : belongsName;
    }

    public void setBelongsName(String belongsName) {
        this.belongsName = belongsName;
    }

    /**
     * When useStateName is null or empty, the code is mapped: useStateCode "2" gives 运行中, and a
     * null code gives "". An unmapped code such as "7" falls through and returns the empty
     * useStateName itself.
     */
    public String getUseStateName() {
        if (TextUtils.isEmpty(useStateName)) {
            if (useStateCode == null) {
                return "";
            }
            if ("1".equals(useStateCode)) {
                return "库存中";
            }
            if ("2".equals(useStateCode)) {
                return "运行中";
            }
            if ("3".equals(useStateCode)) {
                return "生产中";
            }
            if ("4".equals(useStateCode)) {
                return "已停用";
            }
            if ("5".equals(useStateCode)) {
                return "已废弃";
            }
        }
        return useStateName;
    }

    public void setUseStateName(String useStateName) {
        this.useStateName = useStateName;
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

    public String getPurchaseWayType() {
        return purchaseWayType;
    }

    public void setPurchaseWayType(String purchaseWayType) {
        this.purchaseWayType = purchaseWayType;
    }

    public String getBuyWayName() {
        return buyWayName;
    }

    public void setBuyWayName(String buyWayName) {
        this.buyWayName = buyWayName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(Date buyTime) {
        this.buyTime = buyTime;
    }

    public String getRiskPointTypeName() {
        return riskPointTypeName;
    }

    public void setRiskPointTypeName(String riskPointTypeName) {
        this.riskPointTypeName = riskPointTypeName;
    }

    /**
     * 排序key
     */
    private String sortKey;

    /**
     * Null until buildSortKey runs. There is no setter, so that method is the only way to fill it.
     */
    public String getSortKey() {
        return sortKey;
    }

    /**
     * Reads the name field, not getName(), so it depends on name being set directly or through
     * setDeviceName. With a null name, getPinYin returns null, and compareTo then skips to
     * comparing names.
     */
    public void buildSortKey() {
        sortKey = getPinYin(this.name);
    }

    /**
     * Spaces are stripped first, e.g. "A 1" becomes "A1", and a lone "@" is kept as the key. The
     * first choice is PinyinHelper.getShortPinyin. Any exception from that call leads to a
     * fallback based on the first character.
     */
    private String getPinYin(String source) {
        try {
            source = source.replaceAll(" ", "");
            if ("@".equals(source)) {
                return source;
            }
            String pinYin = null;
            try {
                pinYin = PinyinHelper.getShortPinyin(source);
                return pinYin;
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback rules: a leading digit becomes the whole key, e.g. "3号箱" yields "3",
                // and a leading ASCII letter yields that letter lowercased. Otherwise the key is
                // the full toneless pinyin joined by commas. An empty source makes this array
                // access throw, and the outer catch then returns the stripped source.
                char firstChar = source.toCharArray()[0];
                if ("0123456789".contains(String.valueOf(firstChar))) {
                    return String.valueOf(firstChar);
                }
                String regex = "(?i)[a-z]";
                if (Pattern.compile(regex).matcher("" + firstChar).find()) {
                    return String.valueOf(firstChar).toLowerCase(Locale.CHINA);
                }
                pinYin = PinyinHelper.convertToPinyinString(source, ",", PinyinFormat.WITHOUT_TONE);
                return pinYin;
            }
        } catch (Exception e) {
            // Any other failure, including a null source, makes the key the source itself, so null
            // stays null.
            e.printStackTrace();
            return source;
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
     * Fills pinyin (full, toneless, no separator) and shortPinyin from the name field. Each
     * conversion is caught on its own, so one failing still leaves the other set. A failure or a
     * blank name stores "" rather than null.
     */
    public void buildPinyin() {
        if (StringUtils.isNotBlank(this.name)) {
            try {
                setPinyin(PinyinHelper.convertToPinyinString(this.name, "", PinyinFormat.WITHOUT_TONE));
            } catch (Exception e) {
                e.printStackTrace();
                setPinyin("");
            }
            try {
                setShortPinyin(PinyinHelper.getShortPinyin(this.name));
            } catch (Exception e) {
                e.printStackTrace();
                setShortPinyin("");
            }
        } else {
            setPinyin("");
            setShortPinyin("");
        }
    }

    /**
     * The sort keys are compared only when both devices have a non-blank sortKey. Otherwise names
     * are compared if both are non-blank, then positions, and 0 is returned when no pair
     * qualifies, so such devices count as equal. The name branch reads this.name but o.getName(),
     * which may fall back to the other device's deviceName.
     */
    @Override
    public int compareTo(DeviceVO o) {
        // Both keys must be non-blank before their first characters are read below.
        if (StringUtils.isNotBlank(this.sortKey) &&
                StringUtils.isNotBlank(o.getSortKey())) {
            // Keys are uppercased and trimmed so case does not change the order, e.g. "ls" and
            // "ZS" become "LS" and "ZS". Since 'L' is below 'Z', the check two steps on returns
            // -1.
            String firstPinYin = this.sortKey.toUpperCase(Locale.CHINA).trim();
            String secondPinYin = o.getSortKey().toUpperCase(Locale.CHINA).trim();
            if (secondPinYin.charAt(0) > secondPinYin.charAt(0)) {
                return 1;
            }
            if (firstPinYin.charAt(0) < secondPinYin.charAt(0)) {
                return -1;
            }
            return firstPinYin.compareTo(secondPinYin);
        } else if (StringUtils.isNotBlank(this.name) && StringUtils.isNotBlank(o.getName())) {
            return this.name.compareTo(o.getName());
        } else if (StringUtils.isNotBlank(this.position) && StringUtils.isNotBlank(o.getPosition())) {
            return this.position.compareTo(o.getPosition());
        }
        return 0;
    }

    public String getDeviceUseStateName() {
        return deviceUseStateName;
    }

    public void setDeviceUseStateName(String deviceUseStateName) {
        this.deviceUseStateName = deviceUseStateName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}
