/*
 * Loads the rectification state code dictionary in the background and shows it in the feedback
 * activity's list. loadInBackground fetches the data with an authenticated, cached GET. onResult
 * casts the returned object to ResData, then either shows the server's message or replaces the
 * adapter contents and toggles the empty-data view. onFinished then calls two methods on the
 * activity's loadMoreHandler. The cast in onResult relies on loadInBackground returning
 * loadDictionary's result.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.view.View;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DictionaryDataVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * @ClassName DictionaryLoadCallback
 * 功能描述 字典回调
 */
class DictionaryLoadCallback implements LoadCallback {
    final RectificationFeedbackActivity activity;
    DictionaryLoadCallback(RectificationFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        handleDictionaryResult((ResData)object);
    }

    @Override
    public Object loadInBackground() {
        return loadDictionary();
    }

    @Override
    public void onFinished() {
        activity.loadMoreHandler.b();
        activity.loadMoreHandler.c(true);
    }

    // 失败时重试一次
    public ResData loadDictionary(){
        // The cache lifetime passed is ten times ApiUrls.SECONDS_PER_MINUTE.
        ResData resData = HttpUtil.getWithAuthCached(activity, "https://service.example/app/dictionary_datas/rectificationStateCode/data", ApiUrls.SECONDS_PER_MINUTE * 10);
        // Any code other than CODE_CREATED triggers exactly one retry of the same request. The
        // second result is returned whatever its code is.
        if(resData.getCode() != ErrorCodes.CODE_CREATED){
            resData = HttpUtil.getWithAuthCached(activity, "https://service.example/app/dictionary_datas/rectificationStateCode/data", ApiUrls.SECONDS_PER_MINUTE * 10);
        }
        return resData;
    }

    public void handleDictionaryResult(ResData resData){
        // On failure the adapter is left as it was, so any earlier entries stay visible.
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        List<DictionaryDataVO> dataList = activity.parseJsonList(resData.getData(), DictionaryDataVO.class);
        // A null or empty list clears the adapter and shows the empty view, so no stale entries
        // remain on screen.
        if (dataList != null && dataList.size() > 0) {
            activity.adapter.clearAndAppendData(dataList);
            activity.dataNullView.setVisibility(View.GONE);
        } else {
            activity.adapter.clearDatas();
            activity.dataNullView.setVisibility(View.VISIBLE);
        }
    }
}
