/*
 * Speaks navigation prompts: the AMap navigation callbacks that carry text, plus arrival, reroute
 * and route-failure events, go to speak, which passes them to Android's TextToSpeech. One shared
 * instance lives behind getInstance; init must be called before anything is spoken, and speech
 * only starts once onInit has found the engine ready with Chinese. destroy shuts the engine down
 * and clears the instance, so the next getInstance builds a fresh one.
 */
package com.calratro.iot.user.activity.message.position.baidu.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Locale;

/**
 * 导航语音播报：把导航引擎给出的播报文字用系统的文字转语音读出来
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

    /**
     * Shared instance; read and written under the class lock by getInstance and destroy.
     */
    private static TTSController instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;

    private TTSController(Context context) {
        // Keeps the application context, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument is used only when the instance is first created; later calls ignore it.
     */
    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    /**
     * Calling again is harmless while an engine exists; the engine reports readiness later through
     * onInit.
     */
    public void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        // setLanguage returns 0, 1 or 2 when the language is available and a negative code when
        // data is missing or unsupported, so any non-negative result counts; tts is checked
        // because destroy can clear it first.
        ready = status == TextToSpeech.SUCCESS && tts != null
                && tts.setLanguage(Locale.CHINA) >= TextToSpeech.LANG_AVAILABLE;
    }

    public void speak(String text) {
        // Text arriving before onInit, after a failed init or after destroy is dropped, not
        // queued.
        if (ready && !TextUtils.isEmpty(text)) {
            // QUEUE_ADD plays prompts after any still speaking; the utterance id is the text's
            // hash, so repeated texts share an id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        }
    }

    public void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        stopSpeaking();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ready = false;
        // Uses the class lock that the static synchronized getInstance holds, so clearing cannot
        // interleave with creation.
        synchronized (TTSController.class) {
            instance = null;
        }
    }

    /**
     * Both navigation-text overloads speak the text unchanged.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        speak(text);
    }

    @Override
    public void onGetNavigationText(String text) {
        speak(text);
    }

    @Override
    public void onArriveDestination() {
        // Events without engine text get fixed Chinese prompts.
        speak("到达目的地");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        speak("您已偏航，正在重新规划路线");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        speak("前方拥堵，正在重新规划路线");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        speak("路线规划失败");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        speak("路线规划失败");
    }

    /**
     * The remaining callbacks do nothing; only text and route events are spoken.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommended) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }

    @Override
    public void onPlayRing(int type) {
    }
}
