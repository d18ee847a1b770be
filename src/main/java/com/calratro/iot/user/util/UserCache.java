/*
 * Reads and writes per-account data kept through UserCacheDao: the current account is looked up in
 * preferences, then the DAO row of the matching UserCacheType is fetched and its content parsed as
 * JSON with fastjson. Message settings come back as a default object when nothing usable is
 * stored, while the user record comes back as null. Each public method fetches the DAO from
 * BFactoryHelper on every call.
 */
package com.calratro.iot.user.util;

import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.setting.vo.MessageSettingCacheVo;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.util.chart.PrefKeys;
import com.calratro.iot.user.vo.UserVO;

/**
 * 用户信息缓存
 */
public class UserCache extends PreferUtil {

    /**
     * 获取当前头用户的消息设置
     */
    public MessageSettingCacheVo getMessageSetting() {
        UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        // The current account comes from this instance's preferences through two PrefKeys
        // constants, and all three public methods use the same pair, so settings and user data are
        // always read and written for the same account.
        String account = getString(PrefKeys.EMPTY_KEY_A, PrefKeys.EMPTY_KEY_B);
        UserCacheItem userCacheItem = userCacheDao.findCache(account, UserCacheType.RINGTONE);
        // A missing row, blank content or a parse error each yield a new default object, so
        // callers never get null here.
        if (userCacheItem == null) {
            return new MessageSettingCacheVo();
        }else{
            MessageSettingCacheVo returnInfo = parseJson(userCacheItem.getContent(), MessageSettingCacheVo.class);
            return returnInfo == null ? new MessageSettingCacheVo() : returnInfo;
        }
    }

    /**
     * 保存当前用户的消息设置
     *
     * @param settingCacheVo
     */
    public void saveMessageSetting(MessageSettingCacheVo settingCacheVo) {
        UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        // A null argument is ignored and leaves any stored settings unchanged.
        if (settingCacheVo != null) {
            String account = getString(PrefKeys.EMPTY_KEY_A, PrefKeys.EMPTY_KEY_B);
            // The stored content is the object's toString output, which getMessageSetting reads
            // back through parseJson, so that output must be JSON that fastjson can map to
            // MessageSettingCacheVo.
            userCacheDao.saveCache(account, UserCacheType.RINGTONE, settingCacheVo.toString());
        }
    }

    /**
     * 获取当前头用户的基本信息
     */
    public UserVO getUser() {
        UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        String account = getString(PrefKeys.EMPTY_KEY_A, PrefKeys.EMPTY_KEY_B);
        UserCacheItem userCacheItem = userCacheDao.findCache(account, UserCacheType.USERS);
        if (userCacheItem == null) {
            return null;
        }else{
            // Also returns null when the stored content is blank or fails to parse.
            return parseJson(userCacheItem.getContent(), UserVO.class);
        }
    }

    /**
     * json解析
     * @param json
     * @param cls
     * @param <T>
     */
    private <T> T parseJson(String json, Class<T> cls) {
        // Blank input skips parsing and returns null.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        T tObject = null;
        try {
            // Any fastjson failure is printed and swallowed, leaving the result null.
            tObject = JSONObject.parseObject(json,cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tObject;
    }

}
