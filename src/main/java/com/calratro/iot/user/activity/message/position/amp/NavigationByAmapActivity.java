/*
 * Runs turn-by-turn navigation with the AMap navigation engine for walking, riding or driving to a
 * destination passed in the launching intent. onCreate reads the mode, destination, optional start
 * point and, for driving only, a Baidu driving route line; saved state can replace these values
 * before onResume. onResume and onInitNaviSuccess then call calculateRoute, and
 * onCalculateRouteSuccess starts navigation. Location and camera callbacks from the engine update
 * the speed label, with speedLimit shared between updateCameraInfo and onLocationChange. Lifecycle
 * calls are forwarded to the navigation view, and the engine and TTS controller are released in
 * onDestroy.
 */
package com.calratro.iot.user.activity.message.position.amp;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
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
import com.amap.api.navi.model.NaviLatLng;
import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.position.baidu.util.TTSController;
import com.calratro.iot.user.activity.message.position.baidu.vo.TypeNavigation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 高德导航
 */
public class NavigationByAmapActivity extends BaseCompatActivity implements AMapNaviListener, AMapNaviViewListener {
    private static final String TAG = "NavigationByAmap";
    /**
     * Latest camera speed limit from updateCameraInfo; -1 means no camera was reported, and
     * onLocationChange shows a limit only when this is above zero.
     */
    private int speedLimit = -1;
    protected AMapNavi naviEngine;
    protected AMapNaviView naviView;
    protected TTSController ttsController;
    /**
     * Optional origin; when null, calculateRoute uses the engine overloads that take only the end
     * point.
     */
    private NaviLatLng startPoint;
    /**
     * Destination as a "longitude,latitude" string; calculateRoute splits it and reads index 1 as
     * latitude and index 0 as longitude.
     */
    private String destination;
    private TypeNavigation navType;
    private final List<NaviLatLng> startPoints = new ArrayList<>();
    private final List<NaviLatLng> endPoints = new ArrayList<>();
    /**
     * Intermediate drive points sampled from routeLine; stays null when there is no usable route
     * line and is passed as-is to calculateDriveRoute.
     */
    private List<NaviLatLng> wayPoints;
    /**
     * Map whose custom style loadMapStyle applies; the style is set only when this is non-null.
     */
    private AMap map;
    private TextView speedView;
    /**
     * Baidu driving route whose steps are sampled into wayPoints; it is read from the intent only
     * in drive mode.
     */
    private DrivingRouteLine routeLine = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each value is written only when present, so onRestoreInstanceState checks containsKey
        // before reading it. The destination is saved under a different key than the one onCreate
        // reads from the intent.
        if (navType != null) {
            outState.putInt("extra_navtype", navType.getTypeInt());
        }
        if (StringUtils.isNotBlank(destination)) {
            outState.putString("extra_datas", destination);
        }
        if (startPoint != null) {
            outState.putParcelable("start", startPoint);
        }
        if (routeLine != null) {
            outState.putParcelable("extra_data", routeLine);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this after onCreate and before onResume, so restored values replace the
        // ones read from the intent before calculateRoute runs.
        if (savedInstanceState.containsKey("extra_navtype")) {
            navType = TypeNavigation.getType(savedInstanceState.getInt("extra_navtype"));
        }
        if (savedInstanceState.containsKey("extra_datas")) {
            destination = savedInstanceState.getString("extra_datas");
        }
        if (savedInstanceState.containsKey("start")) {
            startPoint = savedInstanceState.getParcelable("start");
        }
        if (savedInstanceState.containsKey("extra_data")) {
            routeLine = savedInstanceState.getParcelable("extra_data");
        }
    }

    /**
     * Copies a style file from assets into an amap folder under the app's files directory,
     * deleting any earlier copy first, then points the map at the new file.
     */
    private void loadMapStyle(Context context) {
        String customConfigDir = "ampCustomConfigDir/";
        InputStream iStr = null;
        String targetDir = null;
        FileOutputStream oStr = null;
        try {
            String styleName = "style_extra.data";
            iStr = context.getAssets().open(customConfigDir + styleName);
            byte[] b = new byte[iStr.available()];
            iStr.read(b);
            targetDir = context.getFilesDir().getAbsolutePath() + File.separator + "amap";
            File dir = new File(targetDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(targetDir + "/" + styleName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            oStr = new FileOutputStream(file);
            oStr.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The streams are closed in finally, so they are released whether or not the copy
            // threw.
            try {
                if (iStr != null) {
                    iStr.close();
                }
                if (oStr != null) {
                    oStr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (map != null) {
            map.setCustomMapStylePath(targetDir + "/style_extra.data");
            map.setMapCustomEnable(true);
            map.showMapText(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The TTS controller is initialized here and later added as a second engine listener, so
        // it receives the same navigation callbacks as this activity.
        ttsController = TTSController.getInstance(getApplicationContext());
        ttsController.init();
        setContentView(R.layout.activity_navigation_by_amap);

        Intent intent = getIntent();
        // Without an intent there is no destination, so the activity closes right away.
        if (intent == null) {
            finish();
            return;
        }
        if (intent.hasExtra("extra_navtype")) {
            navType = TypeNavigation.getType(intent.getIntExtra("extra_navtype", 0));
        }
        // A missing or unknown type falls back to driving, so navType is never null after this
        // point.
        if (navType == null) {
            navType = TypeNavigation.DRIVE;
        }
        if (intent.hasExtra("end")) {
            destination = intent.getStringExtra("end");
        }
        if (intent.hasExtra("start")) {
            startPoint = intent.getParcelableExtra("start");
        }
        // The route line is only used to derive drive waypoints, so it is ignored in walk and bike
        // modes.
        if (intent.hasExtra("extra_data") && navType == TypeNavigation.DRIVE) {
            routeLine = intent.getParcelableExtra("extra_data");
        }

        speedView = findViewById(R.id.tvSpeed);
        // The engine is obtained with the application context; this activity and the TTS
        // controller are registered as listeners, and onDestroy stops and destroys it.
        naviEngine = AMapNavi.getInstance(getApplicationContext());
        naviEngine.addAMapNaviListener(this);
        naviEngine.addAMapNaviListener(ttsController);

        naviView = findViewById(R.id.naviAmap);
        naviView.setAMapNaviViewListener(this);
        // Forwarding the saved state lets the navigation view restore itself; onResume, onPause
        // and onDestroy forward the rest of the lifecycle.
        naviView.onCreate(savedInstanceState);

        checkGpsAndShowSpeed();
    }

    /**
     * Checks GPS first, then shows zero speed with the mode label until the first location update
     * arrives.
     */
    private void checkGpsAndShowSpeed() {
        checkGps();
        if (navType == TypeNavigation.WALK) {
            speedView.setText("步行 0 km/h");
        } else if (navType == TypeNavigation.BIKE) {
            speedView.setText("骑行 0 km/h");
        } else if (navType == TypeNavigation.DRIVE) {
            speedView.setText("驾驶 0 km/h");
        }
    }

    /**
     * GPS
     */
    private void checkGps() {
        // The alert does not block anything; route calculation still runs on resume whether or not
        // GPS is on.
        if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        ViewUtil.showAlertWithCancel(this, new GpsSettingsClickListener(this), "导航必须开启GPS开关，是否要打开？");
    }

    /**
     * Precondition: destination is non-null and holds at least two comma-separated numbers.
     * Example: "116.40,39.91" gives latitude 39.91 and longitude 116.40. Called from both onResume
     * and onInitNaviSuccess.
     */
    private void calculateRoute() {
        int strategy = 0;
        final String[] datas = destination.split(",");
        NaviLatLng end = new NaviLatLng(Double.parseDouble(datas[1]), Double.parseDouble(datas[0]));
        if (navType == TypeNavigation.WALK) {
            if (startPoint != null) {
                naviEngine.calculateWalkRoute(startPoint, end);
            } else {
                naviEngine.calculateWalkRoute(end);
            }
        } else if (navType == TypeNavigation.BIKE) {
            if (startPoint != null) {
                naviEngine.calculateRideRoute(startPoint, end);
            } else {
                naviEngine.calculateRideRoute(end);
            }
        } else if (navType == TypeNavigation.DRIVE) {
            try {
                // Only the first of the five flags is true; if the conversion throws, strategy
                // stays 0.
                strategy = naviEngine.strategyConvert(true, false, false, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (routeLine != null && routeLine.getAllStep() != null && routeLine.getAllStep().size() > 0) {
                wayPoints = new ArrayList<>();
                List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
                for (int i = 0, n = steps.size(); i < n; i++) {
                    // Samples about every third of the route and skips the first and last step.
                    // With 9 steps n/3 is 3, so steps 3 and 6 are used; with 10 steps, 3, 6 and 9
                    // match, but 9 is the last step, which leaves 3 and 6. With fewer than 3 steps
                    // the first two checks short-circuit before the modulo, so there is no
                    // division by zero; 3 steps pick step 1.
                    if (i != 0 && i != n - 1 && i % (steps.size() / 3) == 0) {
                        List<LatLng> ores = steps.get(i).getWayPoints();
                        if (ores != null && ores.size() > 0) {
                            // The last point of each chosen step becomes one waypoint; a step
                            // without points adds nothing.
                            LatLng o = ores.get(ores.size() - 1);
                            wayPoints.add(new NaviLatLng(o.latitude, o.longitude));
                        }
                    }
                }
            }
            // startPoints and endPoints are fields that are cleared on each call, so they hold
            // only the current entries.
            startPoints.clear();
            endPoints.clear();
            // With a start point, both lists go to the engine; without one, only endPoints is
            // passed to the shorter overload.
            if (startPoint != null) {
                startPoints.add(startPoint);
                endPoints.add(end);
                naviEngine.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
            } else {
                endPoints.add(end);
                naviEngine.calculateDriveRoute(endPoints, wayPoints, strategy);
            }
        }
    }

    /**
     * A fresh options object is built on every resume, so yaw recalculation is always set and the
     * traffic settings apply only in drive mode.
     */
    private void applyViewOptions() {
        if (naviView == null) {
            return;
        }
        // 开启路线重新偏航算路
        AMapNaviViewOptions ops = new AMapNaviViewOptions();
        ops.setReCalculateRouteForYaw(true);
        // 当导航类型为驾车，开启路线拥堵重新算路
        if (TypeNavigation.DRIVE == navType) {
            ops.setReCalculateRouteForTrafficJam(true);
            ops.setTrafficInfoUpdateEnabled(true);
        }
        naviView.setViewOptions(ops);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view's resume is forwarded first, then options are applied and a route is requested,
        // so every resume recalculates the route.
        naviView.onResume();
        applyViewOptions();
        calculateRoute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
        // Speech is cut off while the activity is not in the foreground.
        ttsController.stopSpeaking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View teardown is forwarded, then navigation stops before the engine and the TTS
        // controller are released.
        naviView.onDestroy();
        naviEngine.stopNavi();
        naviEngine.destroy();
        ttsController.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        // Only a message is shown; the activity stays open.
        showToast("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        // Requests a route as soon as the engine reports it is ready, in addition to the request
        // made in onResume.
        calculateRoute();
    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // Updates can arrive before the label exists or without a location, and both cases are
        // ignored.
        if (speedView == null || aMapNaviLocation == null) {
            return;
        }
        if (navType == TypeNavigation.WALK) {
            // The speed is cast to int, which truncates: 4.9 shows as 4.
            speedView.setText("步行 " + ((int) aMapNaviLocation.getSpeed()) + " km/h");
        } else if (navType == TypeNavigation.BIKE) {
            speedView.setText("骑行 " + ((int) aMapNaviLocation.getSpeed()) + " km/h");
        } else if (navType == TypeNavigation.DRIVE) {
            // The limit from the latest camera update is appended only while it is positive.
            if (speedLimit > 0) {
                speedView.setText("驾驶 " + ((int) aMapNaviLocation.getSpeed()) + " km/h  限速 " + speedLimit + " km/h");
            } else {
                speedView.setText("驾驶 " + ((int) aMapNaviLocation.getSpeed()) + " km/h");
            }
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // Puts the numeric error code into the message using a fixed locale, then closes the
        // screen because navigation cannot start.
        showToast(String.format(Locale.CHINA, "算路失败（code=%1$d）", errorInfo));
        finish();
    }

    /**
     * Only the int overload above shows a message and finishes; this variant does nothing.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        // Only the first camera is read; an empty array resets the limit to -1, so
        // onLocationChange stops showing it.
        if (aMapNaviCameraInfos.length > 0) {
            speedLimit = aMapNaviCameraInfos[0].getCameraSpeed();
        } else {
            speedLimit = -1;
        }
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // Navigation starts with type 1 as soon as any route has been calculated.
        naviEngine.startNavi(1);
    }

    /**
     * Only the int-array overload above starts navigation; this variant does nothing.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling in the navigation view closes the activity, and onDestroy then releases the
        // engine.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false and does not act on the click here.
        return false;
    }

    /**
     * This and the remaining view callbacks have empty bodies, which satisfy AMapNaviViewListener.
     */
    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }
}
