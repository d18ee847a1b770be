/*
 * Holds app-wide constant values: keys for Intent extras, preferences and cached items, broadcast
 * action names, request parameter names, status texts, and map and chart settings. The class has
 * only static fields and no methods, and values are read directly by name. Every field is final
 * except MARKER_COLORS. The map setting depends on the Baidu map SDK's CoordType and the chart
 * colours on hellocharts ChartUtils.
 */
package com.calratro.iot.user.util.chart;

import com.baidu.mapapi.CoordType;

import lecho.lib.hellocharts.util.ChartUtils;

/**
 * No constructor is declared, so the default public one allows instances even though every member
 * is static.
 */
public class AppConstants {

    /**
     * 日期
     */
    public static final String EXTRA_DATE = "extra_date";

    /**
     * 块状态
     */
    public static final String EXTRA_BLOCK_STATE = "extra_block_state";
    /**
     * 图片后缀
     */
    public static final String PIC_SUFFIXES = ".jpg|.gif|.png|.bmp|.jpeg|";
    /**
     * 用户签名
     */
    public static final String USER_SIGN = "userSign";
    /**
     * 公司id
     */
    public static final String COMPANY_ID = "companyId";
    /**
     * 起始页
     */
    public static final String PAGE_START = "pageStart";
    /**
     * 每页显示条数
     */
    public static final String PAGE_SIZE = "pageSize";
    /**
     * 标题栏标题，跳转WEBVIEW标题
     */
    public static final String KEY_TITLE = "key_title";
    /**
     * 跳转url
     */
    public static final String KEY_URL = "key_url";
    /**
     * 跳转WEBVIEW。是否显示标题
     */
    public static final String KEY_WEBVIEW_SHOW_TITLE = "key_webview_showtitle";
    /**
     * 返回是否需要查询消息未读条数
     */
    public static final String KEY_REQUERY_URL = "key_requeryurl";
    /**
     * Key for a tab id value, kept with the other key_ prefixed keys.
     */
    public static final String KEY_TAB_ID = "key_tab_id";
    /**
     * This key and KEY_WEBVIEW_SHOW_TITLE have different string values, so a reader must use the
     * same constant as the writer to find the value.
     */
    public static final String KEY_HIDDEN_TITLE = "key_hidden_title";
    /**
     * 消息数量
     */
    public static final String KEY_MSG_COUNT = "key_msgcount";
    /**
     * 消息数量
     */
    public static final String KEY_MSG_COUNT_NEW = "key_msgcount_new";
    /**
     * 类型
     */
    public static final String KEY_TYPE = "key_type";
    public static final String EMPTY_TEXT_Q = "";
    /**
     * 点位id
     */
    public static final String KEY_POINT_ID = "key_pointid";
    /**
     * 位置
     */
    public static final String KEY_POSITION = "key_position";
    /**
     * 缓存banner
     */
    public static final String KEY_CACHE_BANNERS = "key_cache_banners";
    /**
     * 缓存报警ID
     */
    public static final String KEY_CACHE_ALARM_ID = "key_cache_alarm_id";
    /**
     * 缓存报警起火ID
     */
    public static final String KEY_CACHE_ALARM_FIRE_ID = "key_cache_alarm_fire_id";
    /**
     * 缓存预警id
     */
    public static final String KEY_CACHE_WARNING_ID = "key_cache_warning_id";
    /**
     * 缓存预警起火id
     */
    public static final String KEY_CACHE_WARNING_FIRE_ID = "key_cache_warning_fire_id";
    /**
     * 缓存离线id
     */
    public static final String KEY_CACHE_OUTLINE_ID = "key_cache_outline_id";
    /**
     * 缓存变更id
     */
    public static final String KEY_CACHE_CHANGE_ID = "key_cache_change_id";
    public static final String EMPTY_TEXT_A = "";
    /**
     * SharedPreferences
     */
    public static final String GCACHE_NAME = "gcache";
    /**
     * 消息广播
     */
    public static final String ACTION_JPUSH_MESSAGE = "com.calratro.iot.user.received.message.jpush";
    /**
     * 隐患处理
     */
    public static final String ACTION_HIDDEN_HAZARD_HANDLE = "com.calratro.iot.user.msgcenter.hiddenhazard.handle3";
    /**
     * 报警消息广播
     */
    public static final String ACTION_ALARM_MESSAGE = "com.calratro.iot.user.received.message.alarm";
    /**
     * The number is part of the constant's name, so a change to the value also needs a change to
     * the name.
     */
    public static final int REQUEST_CODE_1001 = 1001;
    /**
     * 刷新首页
     */
    public static final String EVENT_REFRESH = "event_refrsh";
    /**
     * 安全巡检
     */
    public static final String RISK_CHECK = "riskcheck";
    /**
     * 联系人权限
     */
    public static final String IS_NEED_PERMISSION_CONTACT = "is_need_permission_contact";
    /**
     * 写入联系人权限
     */
    public static final String IS_NEED_PERMISSION_WRITE_CONTACT = "is_need_permission_write_contact";
    /**
     * 是否显示协议弹窗
     */
    public static final String IS_SHOW_AGREEMENT_DIALOG = "is_show_agreement_dialog";
    /**
     * token过期时间
     */
    public static final String EXPIRE_TIME = "expireTime";
    /**
     * token
     */
    public static final String ACCESS_TOKEN = "accessToken";
    /**
     * As with REQUEST_CODE_1001, the value is spelled out in the name.
     */
    public static final int FLAG_ONE = 1;
    /**
     * 维修
     */
    public static final String KEY_REPAIR = "key_repair";
    /**
     * 缓存变更起火id
     */
    public static final String KEY_CACHE_CHANGE_FIRE_ID = "key_cache_change_fire_id";
    /**
     * 维修id
     */
    public static final String KEY_CACHE_REPAIR_ID = "key_cache_repair_id";
    /**
     * 维修起火id
     */
    public static final String KEY_CACHE_REPAIR_FIRE_ID = "key_cache_repair_fire_id";
    /**
     * 首页广播公告
     */
    public static final String KEY_CACHE_INDEX_NOTIFIES = "key_cache_index_notifies";
    /**
     * 二维码名称
     */
    public static final String KEY_CACHE_QRCODE_NAME = "key_cache_qrcode_name";
    /**
     * 公告栏是否有新公告
     */
    public static final String KEY_CACHE_NOTICE_HAS_NEW = "key_cache_notice_hasnew";
    /**
     * 缓存远程的版本编号
     */
    public static final String KEY_CACHE_REMOTE_VERSION_CODE = "key_cache_remote_versioncode";
    /**
     * 闪屏页
     */
    public static final String KEY_CACHE_SPLASH_IMG_VO = "key_cache_splash_img_vo";
    /**
     * 初始化菜单是否开启
     */
    public static final String KEY_CACHE_INIT_APP_MENU_OPEN = "key_cache_init_app_menu_open";
    /**
     * 闪屏页下载
     */
    public static final String KEY_CACHE_SPLASH_IMG_DOWN_OK = "key_cache_splash_img_down_success";
    /**
     * app下载地址
     */
    public static final String KEY_CACHE_APP_DOWNLOAD_URL = "key_cache_app_download_url";
    /**
     * app二维码地址
     */
    public static final String KEY_CACHE_APP_QR_URL = "key_cache_app_qr_url";
    /**
     * 是否显示公司
     */
    public static final String KEY_CACHE_IS_SHOW_COMPANY = "key_cache_is_show_company";
    /**
     * 模块ID
     */
    public static final String KEY_MODEL_ID = "key_model_id";
    /**
     * nfc蓝牙相关
     */
    public static final String NFC_BLE_MAC = "nfcble_mac";
    /**
     * Keys for the NFC Bluetooth device; NFC_BLE_NAME_OLD is a separate key, so a previous name
     * can be kept next to the current one.
     */
    public static final String NFC_BLE_NAME = "nfcble_name";
    public static final String NFC_BLE_NAME_OLD = "nfcble_name_old";
    /**
     * The value is spelled nfcble_statu, and data saved under this key is only found again with
     * that exact spelling.
     */
    public static final String NFC_BLE_STATUS = "nfcble_statu";
    /**
     * userId
     */
    public static final String KEY_UID = "key_uid";
    /**
     * Unlike most keys in this class, this value has no key_ or extra_ prefix.
     */
    public static final String NFC_CHECKED = "nfc_checked";
    /**
     * Short action names for Bluetooth operations; unlike the package-qualified broadcast actions
     * above, they are plain words.
     */
    public static final String ACTION_UPDATE = "update";
    public static final String ACTION_CONNECT_BLE = "connectBle";
    public static final String ACTION_ENABLE_BLE = "enableBle";
    public static final String ACTION_CLOSE_BLE = "closeBle";
    public static final String ACTION_START_SCAN = "startScan";
    public static final String ACTION_IGNORE_BLE = "ignoreBle";
    public static final int DEFAULT_MAP_TYPE = 1;
    public static final String BAIDU_CUSTOM_CONFIG = "baidu_custom_config";
    /**
     * Coordinate type for the Baidu map SDK, set to GCJ02 rather than Baidu's own BD09 system;
     * coordinates given to the map must be in the same system.
     */
    public static final CoordType COORD_TYPE = CoordType.GCJ02;
    /**
     * Format string for String.format with one %s argument: two line breaks, then the argument
     * inside a centred div. For example, formatting it with LOADING_TEXT puts the loading text
     * centred below two blank lines.
     */
    public static final String HTML_CENTER_TEMPLATE = "<br/><br/><div align='center'>%s</div>";
    /**
     * Texts shown while loading and while submitting, each ending in three middle dots.
     */
    public static final String LOADING_TEXT = "加载中···";
    public static final String SUBMITTING_TEXT = "正在提交···";
    /**
     * Four hellocharts colours in the order green, violet, red, orange. The array is neither final
     * nor copied, so a write to one entry is seen by every reader.
     */
    public static int[] MARKER_COLORS = new int[]{ChartUtils.COLOR_GREEN, ChartUtils.COLOR_VIOLET,
            ChartUtils.COLOR_RED, ChartUtils.COLOR_ORANGE};
    /**
     * 关键参数名
     */
    public static final String EXTRA_CODE = "extra_code";
    /**
     * Keys for passing data between screens. Values cannot be derived from names: EXTRA_DEVICE_ID
     * is extra_deviceid, but EXTRA_REPAIR_ID keeps its inner underscore as extra_repair_id.
     */
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_DATAS = "extra_datas";
    public static final String EXTRA_DATAS1 = "extra_datas1";
    public static final String EXTRA_DATAS_SUCC = "extra_datas_succ";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_DEVICE_ID = "extra_deviceid";
    public static final String EXTRA_REPAIR_ID = "extra_repair_id";
    public static final String EXTRA_REPAIR_RECORD = "extra_repair_record";
    public static final String EXTRA_CARD_ID = "extra_cardid";
    public static final String EXTRA_PATROL_TASK_ID = "extra_patrol_task_id";
    public static final String EXTRA_ARCHIVES_TYPE = "extra_archivestype";
    /**
     * The value keeps camel case, extra_feedbackType, and Bundle keys are case-sensitive.
     */
    public static final String EXTRA_FEEDBACK_TYPE = "extra_feedbackType";
    public static final String EXTRA_NAV_TYPE = "extra_navtype";
    public static final String EXTRA_VISIBLE_TO_USER = "extra_isvisibletouser";
    /**
     * Plural key for a group of ids, separate from single-id keys such as EXTRA_DEVICE_ID.
     */
    public static final String EXTRA_IDS = "extra_ids";
}
