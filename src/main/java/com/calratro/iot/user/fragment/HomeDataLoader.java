/*
 * Loads banners and promotions in one background pass, applies both when it completes and then
 * stops the swipe-refresh indicator. loadHomeData returns a two-slot array. Each slot is a ResData
 * shaped like the single loaders' results: the server code on failure, -7 for an empty list, or
 * success with the parsed list in transSparams. The two requests run one after the other, and a
 * failure in the first does not stop the second.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AdvertisementVo;
import com.calratro.iot.user.vo.BannerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.BannerParams;

import java.util.List;

/**
 * 首页部分数据加载器，包含广告栏和推广信息
 */
class HomeDataLoader implements LoadCallback<ResData[]> {
    final Fragment_Index index;

    HomeDataLoader(final Fragment_Index index) {
        this.index = index;
    }

    @Override
    public ResData[] load2() {
        return loadHomeData();
    }

    public ResData[] loadHomeData() {
        // Slot order is fixed: onResult reads index 0 as banners and index 1 as promotions.
        ResData[] resDatas = new ResData[2];
        {
            BannerParams params = new BannerParams();
            params.setPicFlag("1");
            params.setNewVersion("1");
            ResData resData = new HttpUtil().getWithAuth(index.getActivity(), "https://api.example/app/home_page/image_banner", params.toString());
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<BannerVO> datas = index.parseObjectList(resData.getData(), BannerVO.class);
                // 更新广告栏信息
                if (datas != null && datas.size() > 0) {
                    resData.setTransSparams(datas);
                } else {
                    resData.setCode(-7);
                    resData.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
                }
            }
            resDatas[0] = resData;
        }
        {
            // 加载推广信息
            ResData resData = new HttpUtil().getWithAuth(index.getActivity(), "https://api.example/app/home_page/image_banner/2");
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<AdvertisementVo> datas = index.parseObjectList(resData.getData(), AdvertisementVo.class);
                // 更新推广信息
                if (datas != null && datas.size() > 0) {
                    resData.setTransSparams(datas);
                } else {
                    resData.setCode(-7);
                    resData.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
                }
            }
            resDatas[1] = resData;
        }
        return resDatas;
    }

    @Override
    public void onResult(ResData[] results) {
        {
            ResData resData = results[0];
            // onResult tests only for a non-empty list, not the code. A failed or -7 slot
            // therefore leaves that part of the screen as it was, with no toast and no clearing of
            // the adapter.
            if (resData.getTransSparams() != null && resData.getTransSparams().size() > 0) {
                index.banners = resData.getTransSparams();
                index.showBanners(index.banners);
            }
        }
        {
            ResData resData = results[1];
            if (resData.getTransSparams() != null && resData.getTransSparams().size() > 0) {
                List<AdvertisementVo> datas = resData.getTransSparams();
                index.adListAdapter.clearAndAppendData(datas);
            }
        }
    }

    @Override
    public void onFinished() {
        // Turns off the swipe layout's refreshing state once loading has finished.
        index.swipeLayout.setRefreshing(false);
    }
}
