/*
 * Fetches device statistics for the logged-in user's organisation and turns them into the overview
 * cards of SmartFireGridActivity. load2 returns the ResData from requestDeviceStat, and onResult
 * casts that same object back and hands it to showDeviceStat, which replaces the activity's
 * overviewAdapter data. The callback holds only the activity reference and needs overviewAdapter
 * to exist before a result arrives.
 */
package com.calratro.iot.user.activity.index.smartfire;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceStatVo;
import com.calratro.iot.user.vo.FireOverviewMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;

import java.util.ArrayList;
import java.util.List;

class DeviceStatLoadCallback implements LoadCallback {

    final SmartFireGridActivity activity;

    DeviceStatLoadCallback(SmartFireGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        ResData res = (ResData) data;
        showDeviceStat(res);
    }

    @Override
    public Object load2() {
        return requestDeviceStat();
    }

    @Override
    public void onFinished() {
    }

    /**
     * Reads the user from the UserCache bean. With no user or no org id, the request is still
     * sent, just without an org id. The params string and the activity go to HttpUtil.getWithAuth,
     * whose ResData becomes the load result.
     */
    public ResData requestDeviceStat() {
        final UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        final UserVO loginUser = userCache.getUser();
        final BaseParams params = new BaseParams();
        if (loginUser != null && loginUser.getOrgId() != null) {
            params.setOrgId(loginUser.getOrgId().toString());
        }
        String url = "https://iot.example/api/homes/device_stat";
        return HttpUtil.getWithAuth(activity, url, params.toString());
    }

    public void showDeviceStat(ResData data) {
        // Any other response code leaves the adapter untouched, so cards from an earlier load stay
        // as they were.
        if (data.getCode() == ErrorCodes.CODE_CREATED) {
            final DeviceStatVo vo = activity.parseJson(data.getData(), DeviceStatVo.class);
            if (vo != null) {
                DeviceStatVo.Bean xfhost = vo.getXfhost();
                DeviceStatVo.Bean xfys = vo.getXfys();
                DeviceStatVo.Bean zhyd = vo.getZhyd();
                DeviceStatVo.Bean xfzj = vo.getXfzj();
                DeviceStatVo.Bean ksh = vo.getKsh();
                DeviceStatVo.Bean znkk = vo.getZnkk();
                DeviceStatVo.Bean mk = vo.getModule();
                DeviceStatVo.Bean nfc = vo.getNfc();
                // Cards are appended in a fixed order, xfhost first and nfc last, and a category
                // is skipped when it is null or its total is not above zero. For example, totals
                // of 3, 0 and 5 for xfhost, xfys and zhyd give two cards. The nfc card is built
                // with 4, while each other card uses 1.
                final List<FireOverviewMenuVO> lists = new ArrayList<>();
                if (xfhost != null && xfhost.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, xfhost));
                }
                if (xfys != null && xfys.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, xfys));
                }
                if (zhyd != null && zhyd.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, zhyd));
                }
                if (xfzj != null && xfzj.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, xfzj));
                }
                if (ksh != null && ksh.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, ksh));
                }
                if (znkk != null && znkk.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, znkk));
                }
                if (mk != null && mk.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(1, mk));
                }
                if (nfc != null && nfc.getTotal() > 0) {
                    lists.add(new FireOverviewMenuVO(4, nfc));
                }
                // setNewData swaps in the whole list, so an empty list clears every card.
                activity.overviewAdapter.setNewData(lists);
            }
        }
    }
}
