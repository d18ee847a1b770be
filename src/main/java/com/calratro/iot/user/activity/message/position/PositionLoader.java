/*
 * Looks up a device's position on a server and, when a usable position comes back, opens
 * InstallPositionActivity with the parsed PositionVO. Otherwise it reports a message through the
 * given MessageCallback. A single static QueryManager and PositionCallback are shared by all
 * calls. A call is dropped while the previous query is still busy; otherwise the callback's
 * context, device code and message callback are replaced before the query goes out. The archives
 * type decides the request: the patrol and message-center types send PositionParams to one
 * endpoint, and every other type puts the device code into the request path.
 */
package com.calratro.iot.user.activity.message.position;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.message.position.baidu.util.MessageCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.PositionVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.params.PositionParams;

import java.util.Locale;

public class PositionLoader {

    /**
     * The QueryManager is built once with the first PositionCallback and keeps that instance. For
     * this reason the callback's fields are updated in place rather than the callback being
     * replaced.
     */
    private static PositionCallback callback;
    private static QueryManager httpClient;

    public static void loadPosition(final Context context, String deviceCode, String partId, ArchivesType archivesType, MessageCallback messageCallback){
        // While a query is in flight the new request is ignored, so its context and callback never
        // overwrite the pending one's.
        if(httpClient != null && !httpClient.isIdle()){
            return ;
        }
        if(callback == null) {
            callback = new PositionCallback(context, deviceCode, messageCallback);
        } else {
            callback.setContext(context);
            callback.setDeviceCode(deviceCode);
            callback.setMessageCallback(messageCallback);
        }
        if(httpClient == null) {
            httpClient = new QueryManager(context, callback);
        } else if(!httpClient.isIdle()){
            return ;
        }
        PositionParams params = new PositionParams();
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The org id is added only when a cached user with an org id exists.
        if(userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        String url;
        // For patrol records, partId becomes the source and deviceCode the card id. For the
        // message center, they go in as part id and device id.
        if(archivesType == ArchivesType.DEVICEPATROL){
            params.setSource(partId);
            params.setCardId(deviceCode);
            url = "https://service.example/odaw/message_center/position";
            httpClient.query(url, params.toString());
        } else if(archivesType == ArchivesType.MSGCENTER){
            params.setDeviceId(deviceCode);
            params.setPartId(partId);
            url ="https://service.example/odaw/message_center/position";
            httpClient.query(url, params.toString());
        } else {
            // %1$s is replaced by deviceCode, so the device code becomes the last path segment and
            // no parameters are sent.
            url = String.format(Locale.CHINA, "https://service.example/odaw/devices/position/%1$s", deviceCode);
            httpClient.query(url);
        }
    }

    /**
     * Returns null both for blank input and when parsing throws, so callers need only a null
     * check.
     */
    protected static <T> T parseJson(String data, Class<T> clazz){
        if(StringUtils.isBlank(data)){
            return null;
        }
        T t = null;
        try {
            t = JSONObject.parseObject(data, clazz);
        } catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }

    static class PositionCallback implements TaskCallback {

        Context context;
        String deviceCode;
        MessageCallback messageCallback;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setMessageCallback(MessageCallback messageCallback) {
            this.messageCallback = messageCallback;
        }

        public PositionCallback(Context context, String deviceCode, MessageCallback messageCallback){
            this.context = context;
            this.deviceCode = deviceCode;
            this.messageCallback = messageCallback;
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than CODE_CREATED counts as failure. Code -7 gets the same
            // no-position text used below, and every other code shows the server's own message.
            if(resData.getCode() != ErrorCodes.CODE_CREATED){
                if(resData.getCode() == -7 ){
                    messageCallback.onMessage("无位置信息！");
                } else {
                    messageCallback.onMessage(resData.getMessage());
                }
                return ;
            }
            // Data that is blank or contains no comma is treated as having no position and is
            // never parsed.
            if(StringUtils.isBlank(resData.getData()) || !resData.getData().contains(",")){
                messageCallback.onMessage("无位置信息！");
                return ;
            }
            PositionVO positionVO = parseJson(resData.getData(), PositionVO.class);
            if(positionVO == null){
                messageCallback.onMessage("无位置信息！");
                return ;
            }
            // A parsed object still needs a non-blank position string, since the activity passes
            // that string to its route tabs.
            if(StringUtils.isBlank(positionVO.getPosition())){
                messageCallback.onMessage("无位置信息！");
                return ;
            }
            // The activity is started from the context stored by the most recent loadPosition
            // call.
            Intent intent = new Intent(context, InstallPositionActivity.class);
            intent.putExtra("extra_data", positionVO);
            context.startActivity(intent);
        }

        @Override
        public void onFinished() {

        }
    }
}
