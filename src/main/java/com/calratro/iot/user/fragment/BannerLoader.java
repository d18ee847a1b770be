/*
 * Loads home-page banner images in the background and, on success, stores them on the index
 * fragment and displays them. Unlike the promotion loader, handleBanners ignores every non-success
 * result, including -7, so a failed or empty load leaves the banners already shown in place.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.BannerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.BannerParams;

import java.util.List;

/**
 * 广告栏信息加载器
 */
class BannerLoader implements LoadCallback {
    final Fragment_Index index;

    BannerLoader(final Fragment_Index index) {
        this.index = index;
    }

    @Override
    public void onResult(Object result) {
        handleBanners((ResData) result);
    }

    @Override
    public Object load2() {
        return loadBanners();
    }

    public ResData loadBanners() {
        BannerParams params = new BannerParams();
        // Both flags reach the request through params.toString(), and this request has no retry.
        params.setPicFlag("1");
        params.setNewVersion("1");
        ResData resData = new HttpUtil().getWithAuth(index.getActivity(), "https://api.example/app/home_page/image_banner", params.toString());
        // 成功，获取到广告栏信息
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            return resData;
        }
        List<BannerVO> datas = index.parseObjectList(resData.getData(), BannerVO.class);
        // 更新广告栏信息
        if (datas != null && datas.size() > 0) {
            resData.setTransSparams(datas);
        } else {
            resData.setCode(-7);
            resData.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
        }
        return resData;
    }

    public void handleBanners(ResData resData) {
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            // index.banners is overwritten only on success, and showBanners receives that same
            // list.
            index.banners = resData.getTransSparams();
            index.showBanners(index.banners);
        }
    }

    @Override
    public void onFinished() {

    }
}
