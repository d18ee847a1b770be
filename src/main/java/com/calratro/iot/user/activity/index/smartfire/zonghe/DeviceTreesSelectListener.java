/*
 * When a device tree entry is chosen in a spinner, saves it under the logged-in account name as
 * the cached device tree choice, then asks the activity to reload its histogram. An existing cache
 * entry whose content parses as DeviceTreesVO is updated; otherwise a new entry is inserted.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.view.View;
import android.widget.AdapterView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.vo.DeviceTreesVO;

/**
 * 选中设备管理器树
 */
class DeviceTreesSelectListener implements AdapterView.OnItemSelectedListener {
    final GeneralInfoActivity activity;

    DeviceTreesSelectListener(GeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final DeviceTreesVO item = (DeviceTreesVO)parent.getAdapter().getItem(position);
        if(item != null){//保存当前选中的设备管理器
            String accName = activity.getPrefs().getString("accName", "");
            UserCacheDao cacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
            UserCacheItem cache = cacheDao.findCache(accName, UserCacheType.TAB_DEVICE_TREES);
            // When parseJson yields null for the stored content, the insert branch runs, just as
            // it does when no cache row exists.
            DeviceTreesVO vo = cache != null ? activity.parseJson(cache.getContent(), DeviceTreesVO.class) : null;
            if(vo != null){
                cacheDao.updateCache(accName,UserCacheType.TAB_DEVICE_TREES, item.toString());
            }else{
                cacheDao.insertCache(accName, UserCacheType.TAB_DEVICE_TREES, item.toString());
            }
        }
        // Runs even when the selected item is null, so the histogram reloads on every selection.
        activity.loadHistogram();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
