/*
 * Gathers the backend endpoint addresses, a few host and page addresses, and a ladder of second
 * counts as public static constants; nothing here is computed at run time and no call order or
 * shared mutable state exists. Each String field is a compile-time constant that the Java compiler
 * inlines into the classes that read it, so a changed value only reaches callers once they are
 * recompiled. Templated entries use two placeholder styles: %1$s and %s are for String.format,
 * while {0} and {1} follow java.text.MessageFormat, and neither formatter replaces the other's
 * markers. The Long second counts build on one another: 60 × 1, then 3600 = 60 × 60, 86400 = 24 ×
 * 3600 and 604800 = 7 × 86400.
 */
package com.calratro.iot.user.util.chart;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but every member is static
 * and is read as ApiUrls.name without an instance.
 */
public class ApiUrls {

    /**
     * Most entries share the scheme, host and leading path that BASE_URL holds, yet each spells
     * that prefix out in full, so moving the backend means editing every such literal rather than
     * one base value.
     */
    public static final String eventRecordUrl = "https://odaw.service.example/odaw/message_center/event_record";
    public static final String faultRecordUrl = "https://odaw.service.example/odaw/message_center/fault_record";
    public static final String systemNoticeRecordUrl = "https://odaw.service.example/odaw/message_center/system_notice_record";
    public static final String offlineRecordUrl = "https://odaw.service.example/odaw/message_center/offline_record";
    public static final String remindRecordUrl = "https://odaw.service.example/odaw/message_center/remind_record";
    /**
     * Holds the same text as hiddenHazardAltUrl further down; the two are separate literals, so
     * editing one leaves the other pointing at the old path.
     */
    public static final String hiddenHazardUrl = "https://odaw.service.example/odaw/hidden_hazard";
    public static final String positionUrl = "https://odaw.service.example/odaw/message_center/position";
    public static final String graphUrl = "https://odaw.service.example/odaw/message_center/graph";
    public static final String handleUrl = "https://odaw.service.example/odaw/message_center/handle";
    public static final String alarmWindowUrl = "https://odaw.service.example/odaw/popup_window/alarm_window";
    public static final String alarmConfirmUrl = "https://odaw.service.example/odaw/popup_window/alarm_confirm";
    public static final String alarmPhoneUrl = "https://odaw.service.example/odaw/business_data/alarm_phone";
    public static final String knowUrl = "https://odaw.service.example/odaw/message_center/know";
    public static final String noPushUrl = "https://odaw.service.example/odaw/message_center/no_push";

    /**
     * Like the message-center entries above, this has no placeholder, so passing it through
     * String.format or MessageFormat returns it unchanged.
     */
    public static final String detailsUrl = "https://odaw.service.example/odaw/message_center/details";
    public static final String messageDevicesUrl = "https://odaw.service.example/odaw/message_center/devices";
    public static final String subscribeUrl = "https://odaw.service.example/odaw/message_center/subscribe";
    //设备配置表
    public static final String devicesUrl = "https://odaw.service.example/odaw/devices";
    //设备数据点设置表
    public static final String measurePointsUrl = "https://odaw.service.example/odaw/measure_points";
    public static final String singleGraphUrl = "https://odaw.service.example/odaw/graph/single_graph";
    public static final String doubleGraphUrl = "https://odaw.service.example/odaw/graph/double_graph";

    //设备开关控制
    public static final String measurePointSwitchControlUrl = "https://odaw.service.example/odaw/measure_points/switch_control";

    //模拟设备安全指数
    public static final String safetyIndexUrl = "https://odaw.service.example/odaw/devices/safety_index/%1$s";
    //设备资料配置
    public static final String deviceDocsUrl = "https://odaw.service.example/odaw/device_docs";
    public static final String partsUrl = "https://odaw.service.example/odaw/parts";
    public static final String repairRecordsUrl = "https://odaw.service.example/odaw/repair_records";

    //巡查检查验证
    public static final String patrolCardsUrl = "https://odaw.service.example/odaw/patrol_cards";
    //检查路线设置保养项目到实体卡
    public static final String checkedInspectRecordsUrl = "https://odaw.service.example/odaw/inspect_records/checked";
    //检查路线配置实体卡
    public static final String checkInspectRecordsUrl = "https://odaw.service.example/odaw/inspect_records/check";

    //水源信息
    public static final String waterSourceUrl = "https://odaw.service.example/odaw/water_source";

    //微信发布信号
    public static final String configOptionsUrl = "https://odaw.service.example/odaw/config_options";
    /**
     * Extends configOptionsUrl by one fixed segment, as do the next two entries; all four repeat
     * the base path literally and must be kept in step if it moves.
     */
    public static final String configOptionsReadUrl = "https://odaw.service.example/odaw/config_options/read";
    public static final String configOptionsIssuedUrl = "https://odaw.service.example/odaw/config_options/issued";
    public static final String configOptionsRefreshUrl = "https://odaw.service.example/odaw/config_options/refresh";
    /**
     * waterSourceUrl with one fixed extra segment; it is not a template and takes no arguments.
     */
    public static final String waterSourceWaterUrl = "https://odaw.service.example/odaw/water_source/water";
    public static final String fireCockUrl = "https://odaw.service.example/odaw/fireCock";

    //喷淋表
    public static final String sprayUrl = "https://odaw.service.example/odaw/spray";
    //重要部位表
    public static final String importantPartsUrl = "https://odaw.service.example/odaw/important_parts";
    //标准、法律资料库
    public static final String standardLawDocsUrl = "https://odaw.service.example/odaw/standard_law_docs";
    //消防常识表
    public static final String commonSensesUrl = "https://odaw.service.example/odaw/common_senses";
    //楼栋信息表
    public static final String buildingsUrl = "https://odaw.service.example/odaw/buildings";
    //网关模块开关控制----第一分页使用
    public static final String controlSwitchControlUrl = "https://odaw.service.example/odaw/control/switch_control";
    /**
     * Same string as controlGatewayAltUrl, which is declared as its own literal rather than by
     * reference.
     */
    public static final String controlGatewayUrl = "https://odaw.service.example/odaw/control/gateway";
    public static final String controlRealTimeDataFirstUrl = "https://odaw.service.example/odaw/control/real_time_data_first";
    //网关模块开关控制----第二分页使用
    public static final String controlRealTimeDataSecondUrl = "https://odaw.service.example/odaw/control/real_time_data_second";
    public static final String controlTimeSwitchUrl = "https://odaw.service.example/odaw/control/time_switch";
    /**
     * Uses the unindexed %s, which String.format fills from the first argument:
     * String.format(controlTimeSwitchItemUrl, "12") ends in time_switch/12. Extra arguments are
     * ignored, and calling it with none throws MissingFormatArgumentException.
     */
    public static final String controlTimeSwitchItemUrl = "https://odaw.service.example/odaw/control/time_switch/%s";
    public static final String controlDevicePartSwitchUrl ="https://odaw.service.example/odaw/control/device_part/switch";
    public static final String controlConfigUrl ="https://odaw.service.example/odaw/control/config";
    //重要部位列表主要用于巡查时使用
    public static final String importantPartsListUrl = "https://odaw.service.example/odaw/important_parts";
    //实时负荷
    public static final String realTimeLoadUrl = "https://odaw.service.example/odaw/real_time_load";
    /**
     * Same text as devicesUrl declared above, so both names reach one endpoint while remaining
     * independent literals.
     */
    public static final String deviceListUrl = "https://odaw.service.example/odaw/devices";
    public static final String maintenanceRecordsUrl = "https://odaw.service.example/odaw/maintenance_records";
    public static final String detectionRecordsUrl = "https://odaw.service.example/odaw/detection_records";
    /**
     * %1$s indexes String.format's first argument explicitly. String.format(businessDataValuesUrl,
     * 5) ends in values/5, because %s renders the Integer through its toString and adds no
     * grouping separators.
     */
    public static final String businessDataValuesUrl = "https://odaw.service.example/odaw/business_data/values/%1$s";
    /**
     * Same string as patrolRecordsAllUrl further down.
     */
    public static final String patrolRecordsUrl = "https://odaw.service.example/odaw/patrol_records";
    /**
     * Same template as patrolRecordsValuesItemUrl further down; both expect one String.format
     * argument.
     */
    public static final String patrolRecordValuesUrl = "https://odaw.service.example/odaw/patrol_records/values/%1$s";
    public static final String eventsUrl = "https://odaw.service.example/odaw/events";
    /**
     * String.format writes a null argument as the text null, so a missing id gives a path ending
     * in position/null rather than an exception.
     */
    public static final String devicePositionUrl = "https://odaw.service.example/odaw/devices/position/%1$s";
    //能源负荷
    public static final String energyLoadMonitorFirstUrl = "https://odaw.service.example/odaw/energy/load_monitor_first";
    public static final String energyLoadMonitorSecondUrl = "https://odaw.service.example/odaw/energy/load_monitor_second";
    public static final String energyGraphUrl = "https://odaw.service.example/odaw/energy/energy_graph";
    public static final String energyStatisticsUrl = "https://odaw.service.example/odaw/energy/energy_statistics";
    //消防安全
    public static final String safetyMonitorStaticsUrl = "https://odaw.service.example/odaw/alarm_stats/safety_monitor_statics";
    public static final String generalInformationProcessedUrl = "https://odaw.service.example/odaw/alarm_stats/general_information_processed";
    /**
     * The MessageFormat-free %1$s item form of this path is rectificationNoticeItemUrl, declared
     * just below the comment that follows.
     */
    public static final String rectificationNoticesUrl = "https://odaw.service.example/odaw/rectification_notices";
    //消防安全详情
    public static final String rectificationNoticeItemUrl = "https://odaw.service.example/odaw/rectification_notices/%1$s";
    /**
     * The dictionary code is fixed inside the literal, in the same dictionary_datas/<code>/data
     * shape as exceptionTypeDictionaryUrl and faultTypeDictionaryUrl; none of the three takes an
     * argument.
     */
    public static final String rectificationStateCodeUrl = "https://odaw.service.example/odaw/dictionary_datas/rectificationStateCode/data";
    //云台
    public static final String camerasUrl = "https://odaw.service.example/odaw/cameras";
    //导入摄像头信息
    public static final String importCamerasUrl = "https://odaw.service.example/odaw/cameras/imp_cameras";
    /**
     * One String.format slot at the end: String.format(cameraCodeUrl, "A1") ends in code/A1.
     */
    public static final String cameraCodeUrl = "https://odaw.service.example/odaw/cameras/code/%1$s";
    public static final String cameraAccessTokenUrl = "https://odaw.service.example/odaw/cameras/getAccessToken";
    //维保巡查检查
    public static final String inspectRecordsUrl = "https://odaw.service.example/odaw/inspect_records";
    //风险上报
    public static final String riskReportUrl = "https://odaw.service.example/odaw/risk_report";
    public static final String fireAlarmUrl = "https://odaw.service.example/odaw/fire_alarm/alarm";
    public static final String fireAlarmMalfunctionUrl = "https://odaw.service.example/odaw/fire_alarm/malfunction";
    public static final String fireAlarmShieldUrl = "https://odaw.service.example/odaw/fire_alarm/shield";
    public static final String fireAlarmStateUrl = "https://odaw.service.example/odaw/fire_alarm/state";
    public static final String deviceRepairUrl = "https://odaw.service.example/odaw/device_repair";
    /**
     * The service_renewal entries from here to servicePaymentMethodUrl and serviceOrderQueryUrl
     * share one prefix and carry no placeholders.
     */
    public static final String serviceRenewalDevicesUrl = "https://odaw.service.example/odaw/service_renewal/devices";
    public static final String serviceRenewalRecordUrl = "https://odaw.service.example/odaw/service_renewal/renewal_record";
    public static final String serviceRenewalSubmitOrderUrl = "https://odaw.service.example/odaw/service_renewal/submit_order";
    public static final String servicePaymentMethodUrl = "https://odaw.service.example/odaw/service_renewal/payment_method";
    public static final String serviceOrderQueryUrl = "https://odaw.service.example/odaw/service_renewal/order_query";
    public static final String reservePlanUrl = "https://odaw.service.example/odaw/reserve_plan";
    //任务划分
    public static final String taskDivisionsUrl = "https://odaw.service.example/odaw/task_divisions";
    //实时监测 第一分页
    public static final String realTimeMonitorFirstItemUrl = "https://odaw.service.example/odaw/real_time_monitor/real_time_data_first/{0}";
    /**
     * The item form declared just above is this string plus /{0}, so a move of this path has to be
     * repeated there by hand.
     */
    public static final String realTimeMonitorFirstUrl = "https://odaw.service.example/odaw/real_time_monitor/real_time_data_first";
    /**
     * {0} is MessageFormat syntax, not String.format syntax:
     * MessageFormat.format(realTimeMonitorSecondItemUrl, "8") ends in real_time_data_second/8,
     * while String.format would return the braces untouched. Given a number such as 1234,
     * MessageFormat applies locale grouping and yields 1,234 in an English locale, so ids are best
     * passed as strings.
     */
    public static final String realTimeMonitorSecondItemUrl = "https://odaw.service.example/odaw/real_time_monitor/real_time_data_second/{0}";
    //实时监测 第二分页
    public static final String realTimeMonitorSecondUrl = "https://odaw.service.example/odaw/real_time_monitor/real_time_data_second";
    /**
     * Same text as devicePartsAltUrl further down.
     */
    public static final String devicePartsUrl = "https://odaw.service.example/odaw/device_parts";
    public static final String pollutionSourceUrl = "https://odaw.service.example/odaw/pollution_source";
    public static final String devicePeUrl = "https://odaw.service.example/odaw/devices/pe";
    //出水口
    public static final String outletsUrl = "https://odaw.service.example/odaw/outlets";
    //巡查异常上报
    public static final String anomalyReportUrl = "https://odaw.service.example/odaw/anomaly_report";
    /**
     * anomalyReportUrl with one String.format slot appended; String.format(anomalyReportItemUrl,
     * "3") ends in anomaly_report/3.
     */
    public static final String anomalyReportItemUrl = "https://odaw.service.example/odaw/anomaly_report/%1$s";
    /**
     * Two indexed slots: String.format(devicePartItemUrl, "7", "3") ends in device_parts/7/3. %2$s
     * always takes the second argument whatever its place in the text, so reordering the markers
     * here would swap the segments without any change at the call sites.
     */
    public static final String devicePartItemUrl = "https://odaw.service.example/odaw/device_parts/%1$s/%2$s";
    public static final String illegalEventManagerUrl = "https://odaw.service.example/odaw/event_manager/illegal";
    //整改通知下发
    public static final String reductionSchemeNoticeUrl = "https://odaw.service.example/odaw/reduction_schemes/notice/%1$s";
    /**
     * Same text as importantPartsUrl, importantPartsListUrl and importantPartsThirdUrl. Equal
     * compile-time constant strings are interned, so == between these names is true, yet editing
     * any one literal separates it from the rest.
     */
    public static final String importantPartsAltUrl = "https://odaw.service.example/odaw/important_parts";
    /**
     * The home/index_statistics prefix is shared with homeIndexStatisticsEventUrl,
     * homeDeviceMaintenanceStatusUrl and homeIndexStatisticsHistogramUrl, each written out in
     * full.
     */
    public static final String homeIndexStatisticsInfoUrl = "https://odaw.service.example/odaw/home/index_statistics/info";
    public static final String runtimeMonitorNewUrl = "https://odaw.service.example/odaw/runtime/monitor_new";
    public static final String runtimeRealUrl = "https://odaw.service.example/odaw/runtime/real";
    public static final String homeIndexStatisticsEventUrl = "https://odaw.service.example/odaw/home/index_statistics/event";
    public static final String transformersLatestDataUrl = "https://odaw.service.example/odaw/transformers/latest_data";
    /**
     * home/event_stats and the earlier home/index_statistics/event are different paths, not
     * aliases of one another.
     */
    public static final String homeEventStatsUrl = "https://odaw.service.example/odaw/home/event_stats";
    public static final String homeRealTimeAllElectricityUrl = "https://odaw.service.example/odaw/home/real_time_all_electricity";
    public static final String homePatrolStateStatisticsUrl = "https://odaw.service.example/odaw/home/patrol_state_statistics";
    public static final String homePatrolStatisticsUrl = "https://odaw.service.example/odaw/home/patrol_statistics";
    public static final String homeHiddenStatisticsUrl = "https://odaw.service.example/odaw/home/hidden_statistics";
    public static final String homeStateStatisticsUrl = "https://odaw.service.example/odaw/home/state_statistics";
    public static final String electricityDeviceLoadCurveUrl = "https://odaw.service.example/odaw/electricity/device_load_curve";
    //电量曲线月耗功能
    public static final String homeElectricityHistogramUrl = "https://odaw.service.example/odaw/home/electricity_histogram";
    /**
     * {0} is filled by MessageFormat.format; networkMonitorRelationPointValueUrl and
     * networkMonitorGrepPointValueUrl put an extra segment before pointNowValue and take the same
     * single argument.
     */
    public static final String networkMonitorPointNowValueUrl = "https://odaw.service.example/odaw/network_monitor/pointNowValue/{0}";
    /**
     * Same template as networkMonitorGraphUrl and networkMonitorGraphAltUrl; all three expect one
     * MessageFormat argument.
     */
    public static final String networkMonitorGraphItemUrl = "https://odaw.service.example/odaw/network_monitor/graph/{0}";
    //第一分页饼状图
    public static final String devicePartsEventStatisticUrl = "https://odaw.service.example/odaw/device_parts/event_statistic";
    //第三分页-->电源电流曲线图(data_one)
    //电源功率
    public static final String transformersInspectingPowerUrl = "https://odaw.service.example/odaw/transformers/inspecting_power";
    //有用和无用功率
    public static final String transformersUsefulPowerUrl = "https://odaw.service.example/odaw/transformers/usefulPower_uselessPower";
    //变压器柱状曲线三个(data_two)
    //电流曲线
    public static final String transformersElectricCurrentUrl = "https://odaw.service.example/odaw/transformers/electric_current";
    //电压曲线
    public static final String transformersVoltageUrl = "https://odaw.service.example/odaw/transformers/voltage";
    //温度曲线
    public static final String transformersTemperatureUrl = "https://odaw.service.example/odaw/transformers/temperature";

    //电气安设定值
    public static final String standardDocsUrl = "https://odaw.service.example/odaw/standard_docs";
    public static final String patrolPlanDevicesUrl = "https://odaw.service.example/odaw/patrol_plan_records/devices";
    /**
     * The slot sits mid-path, so the fixed suffix stays after it:
     * String.format(patrolCardDeviceInfoUrl, "C9") ends in patrol_cards/C9/device_info.
     */
    public static final String patrolCardDeviceInfoUrl = "https://odaw.service.example/odaw/patrol_cards/%1$s/device_info";
    public static final String patrolPlanCurrentTaskUrl = "https://odaw.service.example/odaw/patrol_plan_records/current_task";
    /**
     * Needs two String.format arguments in order: String.format(patrolCardBindUrl, "C9", "4") ends
     * in bind/C9/4. With only one argument, %2$s throws MissingFormatArgumentException.
     */
    public static final String patrolCardBindUrl = "https://odaw.service.example/odaw/patrol_cards/bind/%1$s/%2$s";
    /**
     * One String.format slot after standards/, filled from the first argument.
     */
    public static final String devicePatrolStandardsUrl = "https://odaw.service.example/odaw/device_patrol_standards/standards/%1$s";
    public static final String publicRepairsUrl = "https://odaw.service.example/odaw/repair_records/public_repairs";
    /**
     * repair_records sub-paths like this one and the next repeat repairRecordsUrl's prefix
     * literally.
     */
    public static final String repairRecordsUpdateUrl = "https://odaw.service.example/odaw/repair_records/update";
    public static final String repairRecordsRepairUrl = "https://odaw.service.example/odaw/repair_records/repair";
    public static final String pushStrategyUrl = "https://odaw.service.example/odaw/push_strategy";
    public static final String userInfoUrl = "https://odaw.service.example/odaw/users/userInfo";
    public static final String pushSilenceUrl = "https://odaw.service.example/odaw/push_config/push_silence";
    /**
     * The code inside the path is fixed text, not a placeholder, so no formatter call is needed.
     */
    public static final String exceptionTypeDictionaryUrl = "https://odaw.service.example/odaw/dictionary_datas/exceptionType/data";
    public static final String patrolPlanOverDevicesUrl = "https://odaw.service.example/odaw/patrol_plan_records/over_devices";
    public static final String patrolRecordsLineUrl = "https://odaw.service.example/odaw/patrol_records/line";
    public static final String patrolPlanOverviewUrl = "https://odaw.service.example/odaw/patrol_plan_records/overview";
    /**
     * One String.format slot after device_patrol_state/.
     */
    public static final String patrolTaskDevicePatrolStateUrl = "https://odaw.service.example/odaw/patrol_task_records/device_patrol_state/%1$s";
    public static final String patrolRecordsValuesItemUrl = "https://odaw.service.example/odaw/patrol_records/values/%1$s";
    /**
     * Same text as patrolRecordsUrl above; both are plain literals with no arguments.
     */
    public static final String patrolRecordsAllUrl = "https://odaw.service.example/odaw/patrol_records";
    public static final String homesDeviceStatUrl = "https://odaw.service.example/odaw/homes/device_stat";
    public static final String homesDepTypeListUrl = "https://odaw.service.example/odaw/homes/depType/list";
    /**
     * MessageFormat.format(deviceRepairItemUrl, "4", "2") ends in device_repair/4/2. When fewer
     * arguments are supplied, MessageFormat leaves the unmatched marker as literal text, so
     * passing only "4" yields a path ending in 4/{1}.
     */
    public static final String deviceRepairItemUrl = "https://odaw.service.example/odaw/device_repair/{0}/{1}";
    /**
     * Single-argument MessageFormat form of deviceRepairUrl;
     * MessageFormat.format(deviceRepairByIdUrl, "4") ends in device_repair/4.
     */
    public static final String deviceRepairByIdUrl = "https://odaw.service.example/odaw/device_repair/{0}";
    /**
     * devicesUrl plus /{0}, filled by MessageFormat rather than String.format.
     */
    public static final String deviceByIdUrl = "https://odaw.service.example/odaw/devices/{0}";
    public static final String faultTypeDictionaryUrl = "https://odaw.service.example/odaw/dictionary_datas/faultTypeCode/data";
    public static final String deviceOperationRecordUrl = "https://odaw.service.example/odaw/device_operation_record";
    /**
     * Same string as actionsAltUrl further down.
     */
    public static final String actionsUrl = "https://odaw.service.example/odaw/actions";
    public static final String patrolPlanAssignUrl = "https://odaw.service.example/odaw/patrol_plan_records/assign";
    public static final String patrolPlanRecordsUrl = "https://odaw.service.example/odaw/patrol_plan_records";
    /**
     * patrolPlanRecordsUrl plus a MessageFormat slot; a numeric id above 999 would gain grouping
     * separators unless passed as text.
     */
    public static final String patrolPlanRecordItemUrl = "https://odaw.service.example/odaw/patrol_plan_records/{0}";
    public static final String patrolPlanAssignUsersUrl = "https://odaw.service.example/odaw/patrol_plan_records/assign/users";
    public static final String usersUrl = "https://odaw.service.example/odaw/users";
    public static final String pushTargetUrl = "https://odaw.service.example/odaw/push_config/push_target";
    /**
     * Same text as networkMonitorSwitchControlAltUrl and networkMonitorSwitchControlThirdUrl;
     * three independent literals with one value.
     */
    public static final String networkMonitorSwitchControlUrl = "https://odaw.service.example/odaw/network_monitor/switch_control";
    public static final String sprayStatisticUrl = "https://odaw.service.example/odaw/device_parts/spray_statistic";
    public static final String homeDeviceMaintenanceStatusUrl = "https://odaw.service.example/odaw/home/index_statistics/device_maintenance_status";
    /**
     * Same text as devicePartsUrl.
     */
    public static final String devicePartsAltUrl = "https://odaw.service.example/odaw/device_parts";
    public static final String homeIndexStatisticsHistogramUrl = "https://odaw.service.example/odaw/home/index_statistics/histogram";
    public static final String runtimeRecordUrl = "https://odaw.service.example/odaw/runtime/record";
    public static final String runtimeDeviceUrl = "https://odaw.service.example/odaw/runtime/device";
    public static final String ipswDevicesUrl = "https://odaw.service.example/odaw/ipsw_devices";
    /**
     * Fourth constant with the important_parts value.
     */
    public static final String importantPartsThirdUrl = "https://odaw.service.example/odaw/important_parts";
    public static final String syntheticalStatisticsUrl = "https://odaw.service.example/odaw/synthetical/statistics";
    public static final String transformersLatestPowerUrl = "https://odaw.service.example/odaw/transformers/latest_power";
    public static final String transformersLatestVoltageUrl = "https://odaw.service.example/odaw/transformers/latest_electricVoltage";
    public static final String transformersLatestAmbientTemperatureUrl = "https://odaw.service.example/odaw/transformers/latest_ambientTemperature";
    public static final String transformersLatestJunctionTemperatureUrl = "https://odaw.service.example/odaw/transformers/latest_junctionTemperature";
    public static final String transformersLatestElectricityUrl = "https://odaw.service.example/odaw/transformers/latest_electricity";
    /**
     * The transformers latest_* entries above mix underscores and camelCase in their last segment,
     * and each must be copied exactly as written.
     */
    public static final String transformersDataCurveUrl = "https://odaw.service.example/odaw/transformers/data_curve";
    public static final String circuitRealTimeDataUrl = "https://odaw.service.example/odaw/circuit/realTime_data";
    /**
     * One MessageFormat slot at the end of the controlValue path.
     */
    public static final String networkMonitorControlValueUrl = "https://odaw.service.example/odaw/network_monitor/controlValue/{0}";
    public static final String circuitGraphUrl = "https://odaw.service.example/odaw/circuit/graph";
    public static final String circuitPointsUrl = "https://odaw.service.example/odaw/circuit/getPoints";
    public static final String circuitCapacitorBankUrl = "https://odaw.service.example/odaw/circuit/capacitor_bank";
    public static final String syntheticalEnergyEchartUrl = "https://odaw.service.example/odaw/synthetical/energy_echart";
    public static final String fibreOpticalPointRecordUrl = "https://odaw.service.example/odaw/fibre_optical/point_record";
    /**
     * Same text as homesDepTypeListUrl.
     */
    public static final String homesDepTypeListAltUrl = "https://odaw.service.example/odaw/homes/depType/list";
    public static final String hostPartsUrl = "https://odaw.service.example/odaw/host_parts";
    public static final String hostPartStateCodeUrl = "https://odaw.service.example/odaw/host_parts/part_state_code";
    public static final String circuitStatusInformationUrl = "https://odaw.service.example/odaw/circuit/status_information";
    public static final String pushConfigUrl = "https://odaw.service.example/odaw/push_config";
    public static final String unablePatrolUrl = "https://odaw.service.example/odaw/patrol_records/unable_patrol";
    public static final String airSwitchOperationUrl = "https://odaw.service.example/odaw/air_switch_operation";
    /**
     * Same text as airSwitchOperationUrl on the line above.
     */
    public static final String airSwitchOperationAltUrl = "https://odaw.service.example/odaw/air_switch_operation";
    public static final String airSwitchUpdateStateUrl = "https://odaw.service.example/odaw/air_switch_operation/update_state";
    /**
     * airSwitchOperationUrl plus /{0}; MessageFormat.format(airSwitchOperationItemUrl, "5") ends
     * in air_switch_operation/5.
     */
    public static final String airSwitchOperationItemUrl = "https://odaw.service.example/odaw/air_switch_operation/{0}";
    //空开或者浴霸的按钮控制的网络请求
    //地址控制网关模块(根据分页)
    public static final String controlBathSwitchUrl = "https://odaw.service.example/odaw/control/bath_switch";
    //地址根据分页发生变化
    public static final String airSwitchBathSwitchUrl = "https://odaw.service.example/odaw/air_switch_operation/bath_switch";
    //导入天然气的信息
    public static final String importGasPartsUrl = "https://odaw.service.example/odaw/important_parts/imp_gas";
    /**
     * The two door entries that follow extend this path by one fixed segment each.
     */
    public static final String doorUrl ="https://odaw.service.example/odaw/door";
    public static final String doorRecordUrl ="https://odaw.service.example/odaw/door/record";
    public static final String doorOpenUrl ="https://odaw.service.example/odaw/door/open_door";
    //电气安设定值（新增版）
    public static final String securityStateUrl = "https://odaw.service.example/odaw/security/state";
    public static final String securityDefenceUrl = "https://odaw.service.example/odaw/security/defence";
    public static final String runtimeWaterUrl = "https://odaw.service.example/odaw/runtime/water";
    public static final String airSwitchCommonUrl = "https://odaw.service.example/odaw/air_switch_operation/common";
    /**
     * One MessageFormat slot after reissue/.
     */
    public static final String airSwitchReissueUrl = "https://odaw.service.example/odaw/air_switch_operation/reissue/{0}";
    public static final String airSwitchCommonPartUrl = "https://odaw.service.example/odaw/air_switch_operation/common/part";
    public static final String airSwitchValidateUrl = "https://odaw.service.example/odaw/air_switch_operation/validate";
    public static final String airSwitchPartUrl = "https://odaw.service.example/odaw/air_switch_operation/airSwitch/part";
    public static final String commModulesUrl =  "https://odaw.service.example/odaw/comm_modules";
    /**
     * The single MessageFormat slot comes after a long fixed path;
     * MessageFormat.format(commModuleControlPartInfoUrl, "6") ends in info/6.
     */
    public static final String commModuleControlPartInfoUrl =  "https://odaw.service.example/odaw/comm_modules/module/control_part/info/{0}";
    /**
     * Second of the three switch_control constants holding one value.
     */
    public static final String networkMonitorSwitchControlAltUrl = "https://odaw.service.example/odaw/network_monitor/switch_control";
    public static final String electricalSafetyStatisticUrl = "https://odaw.service.example/odaw/device_parts/electrical_safety/statistic";
    /**
     * Same single-argument shape as networkMonitorPointNowValueUrl, with relation_type inserted
     * before pointNowValue.
     */
    public static final String networkMonitorRelationPointValueUrl = "https://odaw.service.example/odaw/network_monitor/relation_type/pointNowValue/{0}";
    /**
     * Same template as networkMonitorGraphItemUrl.
     */
    public static final String networkMonitorGraphUrl = "https://odaw.service.example/odaw/network_monitor/graph/{0}";
    public static final String transmissionDevicesUrl = "https://odaw.service.example/odaw/transmission_devices";
    //数据
    public static final String syntheticalEventStatisticsUrl = "https://odaw.service.example/odaw/synthetical/event_statistics";
    
    /**
     * The synthetical entries from here through syntheticalElectricityPowerUrl share one prefix
     * with syntheticalStatisticsUrl and syntheticalEnergyEchartUrl declared earlier.
     */
    public static final String syntheticalFireUrl = "https://odaw.service.example/odaw/synthetical/fire";
    
    public static final String syntheticalWarnUrl = "https://odaw.service.example/odaw/synthetical/warn";
    
    /**
     * Same text as hiddenHazardUrl near the top.
     */
    public static final String hiddenHazardAltUrl = "https://odaw.service.example/odaw/hidden_hazard";
    
    public static final String syntheticalFaultUrl = "https://odaw.service.example/odaw/synthetical/fault";
    
    public static final String syntheticalEnergyHistogramUrl = "https://odaw.service.example/odaw/synthetical/energy_histogram";
    
    public static final String syntheticalPowerGraphUrl = "https://odaw.service.example/odaw/synthetical/power_graph";
    public static final String syntheticalEnergyStatisticsUrl = "https://odaw.service.example/odaw/synthetical/energy_statistics";
    public static final String syntheticalStateStatisticsUrl = "https://odaw.service.example/odaw/synthetical/state_statistics";
    public static final String syntheticalRepairListUrl = "https://odaw.service.example/odaw/synthetical/repair_list";
    public static final String syntheticalPatrolStateStatisticsUrl = "https://odaw.service.example/odaw/synthetical/patrol_state_statistics";
    public static final String syntheticalPatrolListUrl = "https://odaw.service.example/odaw/synthetical/patrol_list";
    public static final String syntheticalElectricityPowerUrl = "https://odaw.service.example/odaw/synthetical/electricity_power";
    /**
     * Same text as controlGatewayUrl.
     */
    public static final String controlGatewayAltUrl = "https://odaw.service.example/odaw/control/gateway";
    public static final String airSwitchGatewayCatalogsUrl =  "https://odaw.service.example/odaw/air_switch_gateway/switch_catalogs";
    /**
     * bath_switch appears under three parents (control, air_switch_operation and
     * air_switch_gateway); these are distinct paths, not aliases.
     */
    public static final String airSwitchGatewayBathSwitchUrl =  "https://odaw.service.example/odaw/air_switch_gateway/bath_switch";
    public static final String deviceLocationInfoUrl = "https://odaw.service.example/odaw/device_location_info";

    /**
     * The users sub-paths here, like verificationCodeUrl and forgetPasswordVerifyUrl, take no
     * placeholders.
     */
    public static final String updateLoginNameUrl = "https://odaw.service.example/odaw/users/update/login_name";

    public static final String verificationCodeUrl = "https://odaw.service.example/odaw/users/verification_code";


    public static final String forgetPasswordVerifyUrl = "https://odaw.service.example/odaw/users/forget/verify";
    public static final String phoneConfigUrl = "https://odaw.service.example/odaw/phone_config";
    /**
     * Same text as devicePartsEventStatisticUrl.
     */
    public static final String devicePartsEventStatisticAltUrl = "https://odaw.service.example/odaw/device_parts/event_statistic";
    /**
     * Same text as buildingsUrl.
     */
    public static final String buildingsAltUrl = "https://odaw.service.example/odaw/buildings";
    /**
     * Same single-argument shape as networkMonitorPointNowValueUrl, with grep inserted before
     * pointNowValue.
     */
    public static final String networkMonitorGrepPointValueUrl = "https://odaw.service.example/odaw/network_monitor/grep/pointNowValue/{0}";
    /**
     * Third constant with the network_monitor graph template.
     */
    public static final String networkMonitorGraphAltUrl = "https://odaw.service.example/odaw/network_monitor/graph/{0}";
    public static final String extinguisherStatisticUrl = "https://odaw.service.example/odaw/device_parts/extinguisher_statistic";
    public static final String fireControlHostsUrl = "https://odaw.service.example/odaw/fire_control_hosts";
    public static final String firePointStatisticUrl = "https://odaw.service.example/odaw/fire_control_hosts/point_statistic";
    /**
     * Third of the switch_control constants holding one value.
     */
    public static final String networkMonitorSwitchControlThirdUrl = "https://odaw.service.example/odaw/network_monitor/switch_control";
    /**
     * Same text as actionsUrl.
     */
    public static final String actionsAltUrl = "https://odaw.service.example/odaw/actions";
    public static final String switchBoxPlaceHeadUrl = "https://odaw.service.example/odaw/switch_box/place_head";
    public static final String switchBoxDeviceListUrl = "https://odaw.service.example/odaw/switch_box/device_list";
    public static final String switchBoxDeviceRealValueUrl = "https://odaw.service.example/odaw/switch_box/device_real_value";
    public static final String networkMonitorTagUrl = "https://odaw.service.example/odaw/network_monitor/tag";
    public static final String networkMonitorPointValueByPartIdsUrl = "https://odaw.service.example/odaw/network_monitor/pointNowValue_by_partIds";
    public static final String switchBoxImportUrl = "https://odaw.service.example/odaw/switch_box/imp_box";
    /**
     * Points at a host and base path unlike the entries around it, so a change to the shared
     * prefix does not reach it.
     */
    public static final String appUpgradeLatestVersionUrl = "https://easy.service.example/base/app_upgrade/latest_version";
    public static final String dynamicControlFeedbackUrl = "https://odaw.service.example/odaw/dynamic_control/feedback";
    public static final String devicePartsListDeviceTypeUrl = "https://odaw.service.example/odaw/device_parts/list_device_type";
    /**
     * Uses plain http with an explicit port on its own host; no other constant here is built from
     * it.
     */
    public static final String appUploadUrl = "http://appupload.service.example:9090/upload";

    /**
     * The scheme prefixes already end in the two slashes, so a scheme followed directly by a host
     * name forms an origin without any extra separator.
     */
    private static final String SCHEME_HTTP = "http://";
    private static final String SCHEME_HTTPS = "https://";
    private static final String PATH_SEPARATOR = "/";

    /**
     * Ends with the separator, so BASE_URL + "devices" gives the same text as devicesUrl; adding
     * PATH_SEPARATOR as well would produce a double slash.
     */
    private static final String BASE_URL = "https://odaw.service.example/odaw/";

    public static final String UNDERSCORE = "_";
    /**
     * A bare host name with no scheme or path.
     */
    public static final String APPWEB_HOST = "appweb.service.example";
    /**
     * Plain http on a host outside BASE_URL.
     */
    public static final String VIP_CENTER_URL = "http://dhs.service.example/vipcenter.php";
    public static final String OWNER_DEP_APP = "ownerDepApp";
    /**
     * Addressed by numeric host and explicit port over plain http, so no host-name lookup is
     * involved.
     */
    public static final String SHOW_HTML_URL = "http://203.0.113.70:7132/show.html";

    /**
     * Equals SCHEME_HTTP followed by APPWEB_HOST, but is written out literally, so changing the
     * host means editing both constants.
     */
    public static final String APPWEB_URL = "http://appweb.service.example";

    public static final String loginUrl = "https://odaw.service.example/odaw/users/login";

    /**
     * Shares the users prefix with loginUrl; both are fixed paths without placeholders.
     */
    public static final String loginUserInfoUrl = "https://odaw.service.example/odaw/users/login_user_info";
    /**
     * 版本检查
     */
    public static final String versionCheckUrl = "https://odaw.service.example/odaw/version/check";
    /**
     * 验证并设置新密码
     */
    public static final String renewPasswordUrl = "https://odaw.service.example/odaw/users/renewPsw/%1$s/%2$s";
    /**
     * 建议意见反馈
     */
    public static final String suggestFeedbackUrl = "https://odaw.service.example/odaw/suggest_feedback";

    /**
     * Same text as messageDisplayAltUrl declared further down.
     */
    public static final String messageDisplayUrl = "https://odaw.service.example/odaw/message_center/message_display";

    public static final String imageBannerUrl = "https://odaw.service.example/odaw/home_page/image_banner";
    /**
     * imageBannerUrl with a fixed /2 segment already in the literal; it is not a template and
     * needs no formatter.
     */
    public static final String imageBannerSecondUrl = "https://odaw.service.example/odaw/home_page/image_banner/2";
    //获取协议
    public static final String agreementUrl = "https://odaw.service.example/odaw/users/agreement/{0}/{1}";
    //获取报表数据
    public static final String pageReportUrl = "https://odaw.service.example/odaw/page/report";
    /**
     * The page/report entries here and on the next line extend pageReportUrl's path by one fixed
     * segment each.
     */
    public static final String pageMonthReportUrl = "https://odaw.service.example/odaw/page/month_report";
    public static final String pageReportDataUrl = "https://odaw.service.example/odaw/page/report_data";
    //消息操作提交
    public static final String messageDisplayAltUrl = "https://odaw.service.example/odaw/message_center/message_display";
    //查找报警信息(未处理报警)
    public static final String untreatedUrl = "https://odaw.service.example/odaw/message_center/untreated";
    //查找报警信息(火警信息)
    public static final String fireRecordUrl = "https://odaw.service.example/odaw/message_center/fire_record";

    /**
     * 一秒
     */
    public static final Long ONE_SECOND = 1L;

    /**
     * 一分钟的秒数
     */
    public static final Long SECONDS_PER_MINUTE = 60L;

    /**
     * 一小时的秒数
     */
    public static final Long SECONDS_PER_HOUR = 3600L;

    /**
     * 一天的秒数
     */
    public static final Long SECONDS_PER_DAY = 86400L;

    /**
     * 一周的秒数
     */
    public static final Long SECONDS_PER_WEEK = 604800L;
}
