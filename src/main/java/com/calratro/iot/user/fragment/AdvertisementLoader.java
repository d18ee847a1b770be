/*
 * Fetches the promotion list in the background through load2 and applies it in onResult, which
 * casts the loaded Object back to ResData. loadAdvertisements reduces the response to one of three
 * outcomes that handleAdvertisements reads: the server's own failure code, -7 for an empty or
 * unparsed list, or the success code with the parsed list held in transSparams.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AdvertisementVo;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class AdvertisementLoader implements LoadCallback {
    final Fragment_Index index;

    AdvertisementLoader(final Fragment_Index index) {
        this.index = index;
    }

    @Override
    public void onResult(Object result) {
        handleAdvertisements((ResData) result);
    }

    @Override
    public Object load2() {
        return loadAdvertisements();
    }

    public ResData loadAdvertisements() {
        // 加载广告信息
        ResData resData = new HttpUtil().getWithAuth(index.getActivity(), "https://api.example/app/home_page/image_banner/2");
        // A -9 response gets exactly one retry of the same request, and a second -9 falls through
        // as a failure.
        if (resData.getCode() == -9) {
            resData = new HttpUtil().getWithAuth(index.getActivity(), "https://api.example/app/home_page/image_banner/2");
        }
        // 成功，获取到推广信息
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            return resData;
        }
        List<AdvertisementVo> datas = index.parseObjectList(resData.getData(), AdvertisementVo.class);
        // 更新推广信息
        if (datas != null && datas.size() > 0) {
            resData.setTransSparams(datas);
        } else {
            // -7 marks an empty list, which handleAdvertisements answers by clearing the adapter
            // instead of showing the failure toast.
            resData.setCode(-7);
            resData.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
        }
        return resData;
    }

    public void handleAdvertisements(ResData resData) {
        if (resData.getCode() == -7) {
            index.showToast("无推广信息！");
            index.adListAdapter.clearDatas();
        } else if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            index.showToast("获取推广信息失败！");
        } else {
            List<AdvertisementVo> datas = resData.getTransSparams();
            index.adListAdapter.clearAndAppendData(datas);
        }
    }

    @Override
    public void onFinished() {

    }
}
