/*
 * Reloads a single rectification notice from the server for the details activity. loadInBackground
 * builds a URL from the id of the activity's current notice and issues an authenticated GET.
 * onResult casts the result to ResData. On CODE_CREATED it parses the payload, replaces
 * activity.notice and binds it to the views. onFinished dismisses the progress dialog.
 * activity.notice must be non-null before loading starts.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.RectificationNoticeVO;
import com.calratro.iot.user.vo.ResData;

import java.util.Locale;

class NoticeDetailsLoader implements LoadCallback {
    final RectificationNoticeDetailsActivity activity;


    NoticeDetailsLoader(RectificationNoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleNoticeDetail((ResData)result);
    }

    @Override
    public Object loadInBackground() {
        return loadNoticeDetail();
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }

    public ResData loadNoticeDetail(){
        // A null id is replaced by an empty string, so the URL ends in a trailing slash; an id of
        // "42" gives .../rectification_notices/42.
        String url = String.format(Locale.CHINA,"https://service.example/app/rectification_notices/%1$s", activity.notice.getId() == null ? "" : activity.notice.getId());
        return HttpUtil.getWithAuth(activity, url);
    }

    public void handleNoticeDetail(ResData resData){
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        RectificationNoticeVO noticeDetail = activity.parseJson(resData.getData(), RectificationNoticeVO.class);
        // A null parse result leaves activity.notice and the displayed fields unchanged.
        if(noticeDetail != null){
            activity.notice = noticeDetail;
            activity.bindNotice(noticeDetail);
        }
    }
}
