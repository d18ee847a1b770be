/*
 * Shows a transit route on a Baidu map, together with the user's live position and heading. The
 * route arrives as a parcelable intent extra under "extra_data". setupToolbar, run from onCreate,
 * binds the views and registers the map callbacks. Once the map has loaded, onMapLoaded applies
 * the map settings, starts the location client and calls showRoute, which draws the overlay and
 * fills the summary texts and the step list in the bottom sheet. Location fixes (LocationReceiver)
 * and orientation events (onSensorChanged) share the latitude, longitude, accuracy and heading
 * fields, and both push a MyLocationData to the map.
 */
package com.calratro.iot.user.activity.message.position.baidu;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.MassTransitRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.position.baidu.busroute.SingleTitleAdapter;
import com.calratro.iot.user.activity.message.position.baidu.vo.BmapBusRouteVo;
import com.calratro.iot.user.activity.message.position.baidu.vo.MyPoiModel;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;
import java.util.Locale;

/**
 * 百度公交路线展示
 *
 */
public class BaiduBusRouteActivity extends BaseCompatActivity
        implements SensorEventListener, View.OnClickListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    private BaiduMap baiduMap;
    private TextureMapView mapView;

    /**
     * Set by showRoute to the end point of the first step group's first step, and only when that
     * step is a walk.
     */
    private MyPoiModel startPoi;

    /**
     * Comes from the intent in showRoute or from saved state. drawMassTransitRoute reads its
     * same-city flag.
     */
    private BmapBusRouteVo routeVo;

    private FrameLayout navigationLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private RecyclerView stepsRecycler;
    private SingleTitleAdapter stepsAdapter;
    private Button zoomInButton, zoomOutButton;

    /**
     * Package-private so that BottomSheetListener can change its visibility and that of zoomCard.
     */
    FloatingActionButton locationFab;
    CardView zoomCard;
    /**
     * Holds the last location data pushed to the map. Each fix replaces it, and so does each
     * orientation change of more than one degree.
     */
    private MyLocationData locationData;
    //定位相关
    private LocationClient locationClient;
    private SensorManager sensorManager;
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * Radius of the last fix, which onSensorChanged reuses so that heading-only updates keep the
     * accuracy circle.
     */
    private float accuracy;
    /**
     * Raw X reading of the previous orientation event. It is compared with the next reading to
     * filter out small changes.
     */
    private Double lastHeading = 0d;
    /**
     * Whole-degree direction, truncated from the last accepted reading. It is sent with both
     * sensor and location updates.
     */
    private int heading = 0;
    private TextView infoText, durationText;
    /**
     * Stay at 0 until the first fix arrives, so locateMyPosition before any fix targets latitude
     * 0, longitude 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Gates the one-time centring in LocationReceiver. startLocation and locateMyPosition both
     * clear it.
     */
    boolean autoLocate = true;

    /**
     * Called from onMapLoaded and again on every onResume.
     */
    private void initMapSettings() {
        //启用缩放手势
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);

        //设置地图俯视手势
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(true);

        //设置地图旋转手势
        baiduMap.getUiSettings().setRotateGesturesEnabled(true);

        //启用比例尺控件
        mapView.showScaleControl(true);

        //打开地图POI显示
        baiduMap.showMapPoi(true);

        //启用实时路况
        baiduMap.setTrafficEnabled(true);
        // The built-in zoom controls are hidden because btnZoomIn and btnZoomOut are bound in
        // setupToolbar.
        mapView.showZoomControls(false);
        // onClick and onMapStatusChangeFinish read these limits back through getMaxZoomLevel and
        // getMinZoomLevel.
        baiduMap.setMaxAndMinZoomLevel(20, 3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (routeVo != null) {
            // Uses the same key as the intent extra, and only when a route has been loaded.
            outState.putParcelable("extra_data", routeVo);
        }
        // The map view keeps its own state in the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the key is absent, routeVo stays as it was instead of being set to null.
        if (savedInstanceState.containsKey("extra_data")) {
            routeVo = savedInstanceState.getParcelable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android window features must be requested before setContentView installs the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_baidumap_route);
        // The override below looks up views from the layout set on the previous line, so it must
        // run after setContentView.
        setupToolbar(true);
        setTitle("位置");
    }

    @Override
    protected void setupToolbar(boolean isHomeAsUp) {
        super.setupToolbar(isHomeAsUp);
        zoomInButton = (Button) findViewById(R.id.btnZoomIn);
        zoomInButton.setOnClickListener(this);

        zoomOutButton = (Button) findViewById(R.id.btnZoomOut);
        zoomOutButton.setOnClickListener(this);

        locationFab = (FloatingActionButton) findViewById(R.id.fabLocation);
        locationFab.setOnClickListener(this);

        View navigationFab = findViewById(R.id.fabNavigation);
        navigationFab.setOnClickListener(this);

        // The click listener stays registered even though the view is hidden, and onClick has no
        // case for this id.
        navigationFab.setVisibility(View.GONE);

        zoomCard = (CardView) findViewById(R.id.cardZoom);

        infoText = (TextView) findViewById(R.id.tvInfo);
        durationText = (TextView) findViewById(R.id.tvDuration);

        stepsRecycler =  (RecyclerView) findViewById(R.id.rvDetails);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stepsRecycler.setLayoutManager(layoutManager);
        // The divider size is 0.7 dp converted to pixels by DensityUtils.dp2px.
        stepsRecycler.addItemDecoration(new DividerItemDecoration(this,
                1,
                DensityUtils.dp2px(this,0.7f)));
        stepsAdapter = new SingleTitleAdapter(this);
        stepsRecycler.setAdapter(stepsAdapter);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        mapView = (TextureMapView) findViewById(R.id.mapBaidu);
        baiduMap = mapView.getMap();

        // The my-location layer must be on for the setMyLocationData calls in the sensor and
        // location callbacks to show.
        baiduMap.setMyLocationEnabled(true);
        // The location client and the route drawing wait for this callback, which fires
        // onMapLoaded.
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        navigationLayout = (FrameLayout) findViewById(R.id.layNavigation);
        // BottomSheetBehavior.from throws IllegalArgumentException if navigationLayout's parent
        // does not give it a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(navigationLayout);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetListener(this));
    }


    /**
     * Called once the map has loaded. It requests a fix every 1000 ms in gcj02 coordinates without
     * an address. If the constructor throws, locationClient stays null and location is not
     * started.
     */
    public void startLocation() {

        try {
            // On failure the method returns before registering the listener, so the null checks on
            // locationClient elsewhere skip location.
            locationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型：gcj02 国测局坐标
        option.setCoorType("gcj02");
        //使用gps
        option.setOpenGps(true);
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        //不需要地址信息
        option.setIsNeedAddress(false);

        locationClient.setLocOption(option);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_geo);

        // NORMAL mode with direction enabled draws the heading that onSensorChanged supplies.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, mCurrentMarker);
        baiduMap.setMyLocationConfiguration(config);

        locationClient.start();
        // start() only requests fixes, so this flag is cleared before the first fix reaches
        // LocationReceiver.
        autoLocate = false;
    }

    /**
     * Fills the map and texts from the route extra, and closes the screen when the extra or its
     * step list is missing.
     */
    private void showRoute() {
        routeVo = (BmapBusRouteVo)getIntent().getParcelableExtra("extra_data");
        if (routeVo == null) {
            finish();
            return;
        }
        // A drawing failure is only logged, so the summary text and step list are still filled.
        try {
            drawMassTransitRoute(routeVo.getRouteLine());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int distance = routeVo.getDistance();
        String distanceStr;
        // Metres below 1000, otherwise kilometres with one decimal. For example, 850 gives "850米"
        // and 12345 gives "12.3公里".
        if (1000 > distance) {
            distanceStr = distance + "米";
        } else {
            distanceStr = String.format("%.1f", distance/1000.0) + "公里";
        }
        int duration = routeVo.getDuration();
        // Converts seconds to whole minutes. For example, 4500 gives 75, shown as "1小时15分钟".
        // Exactly 3600 gives 60, which stays "60分钟" because the test is <= 60.
        duration = duration / 60;
        String durationStr;
        if (duration<=60) {
            durationStr = duration + "分钟";
        } else {
            durationStr = duration/60 + "小时" + duration % 60 + "分钟";
        }
        // Temporary text, replaced at the end of this method whenever the step list is non-empty.
        durationText.setText(durationStr + " - " + distanceStr);

        // Each inner list is one step group. For a same-city route, a group with more than one
        // entry is handled as a set of choices.
        List<List<MassTransitRouteLine.TransitStep>> steps = routeVo.getRouteLine().getNewSteps();
        if (steps != null && !steps.isEmpty()) {
            stepsAdapter.clear();
            StringBuffer instructions = new StringBuffer();
            int walkDistance = 0;
            // Same-city groups yield one list row each. Cross-city routes list every step and also
            // name plane and coach legs.
            if (routeVo.isSameCity()) {
                for (List<MassTransitRouteLine.TransitStep> step : steps) {
                    // A single step is named with a " > " separator. Walking steps add to the walk
                    // total but are not named.
                    if (step.size() == 1) {
                        MassTransitRouteLine.TransitStep transitStep = step.get(0);
                        if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS) {
                            instructions.append(transitStep.getBusInfo().getName());
                            instructions.append(" > ");
                        } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN) {
                            instructions.append(transitStep.getTrainInfo().getName());
                            instructions.append(" > ");
                        } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                            walkDistance += transitStep.getDistance();
                        }
                        stepsAdapter.addItem(transitStep.getInstructions());
                    } else {
                        // Every bus or train entry in the group is named and joined with " / ",
                        // but only the first entry's instructions are added to the list.
                        for (MassTransitRouteLine.TransitStep transitStep : step) {
                            if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS) {
                                instructions.append(transitStep.getBusInfo().getName());
                                instructions.append(" / ");
                            } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN) {
                                instructions.append(transitStep.getTrainInfo().getName());
                                instructions.append(" / ");
                            } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                                walkDistance += transitStep.getDistance();
                            }
                        }
                        stepsAdapter.addItem(step.get(0).getInstructions());
                    }
                }
            } else {
                // Instructions are added before the vehicle check, so walking steps also get a row
                // here.
                for (List<MassTransitRouteLine.TransitStep> stepList : steps) {
                    for (MassTransitRouteLine.TransitStep transitStep : stepList) {

                        stepsAdapter.addItem(transitStep.getInstructions());
                        if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS) {
                            instructions.append(transitStep.getBusInfo().getName());
                            instructions.append(" > ");
                        } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN) {
                            instructions.append(transitStep.getTrainInfo().getName());
                            instructions.append(" > ");
                        } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_PLANE) {
                            instructions.append(transitStep.getPlaneInfo().getName());
                            instructions.append(" > ");
                        } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_COACH) {
                            instructions.append(transitStep.getCoachInfo().getName());
                            instructions.append(" > ");
                        } else if (transitStep.getVehileType() == MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                            walkDistance += transitStep.getDistance();
                        }
                    }
                }
            }

            // Only the first step of the first group is checked.
            List<MassTransitRouteLine.TransitStep> transitSteps = steps.get(0);
            if (transitSteps != null && !transitSteps.isEmpty()
                    && transitSteps.get(0).getEndLocation() != null
                    && transitSteps.get(0).getVehileType() ==
                    MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK) {
                startPoi = new MyPoiModel();
                startPoi.setLongitude(transitSteps.get(0).getEndLocation().longitude);
                startPoi.setLatitude(transitSteps.get(0).getEndLocation().latitude);
            }

            // Rebuilds the summary with the walk total and the fare. For example, "45分钟 - 12.3公里 -
            // 步行650米 - 3.00元". The fare is left out when the price is 0 or less.
            StringBuffer sb = new StringBuffer();
            sb.append(durationStr);
            sb.append(" - ");
            sb.append(distanceStr);
            String walkDistanceStr;
            if (1000 > walkDistance) {
                walkDistanceStr = walkDistance + "米";
            } else {
                walkDistanceStr = String.format("%.1f", walkDistance/1000.0) + "公里";
            }

            sb.append(" - 步行");
            sb.append(walkDistanceStr);
            double price = routeVo.getPrice();
            if (price > 0) {
                sb.append(" - ");
                // Locale.CHINA keeps the decimal point fixed whatever the device locale is.
                sb.append(String.format(Locale.CHINA, "%.2f元", price));
            }
            durationText.setText(sb);

            // Both separators are three characters long. For example, "1路 > 2路 > " becomes "1路 >
            // 2路".
            if (instructions.toString().endsWith(" / ") || instructions.toString().endsWith(" > ")) {
                instructions.delete(instructions.length() - 3, instructions.length());
            }
            infoText.setText(instructions);

            // The adapter was cleared and filled item by item above, so a single refresh here
            // redraws the list.
            stepsAdapter.notifyDataSetChanged();
        } else {
            showToast("没有路线");
            finish();
        }
    }

    private void drawMassTransitRoute(MassTransitRouteLine massTransitRouteLine) {
        // clear() removes any previously drawn overlay before the new route is added.
        baiduMap.clear();
        MassTransitRouteOverlay overlay = new MassTransitRouteOverlay(baiduMap);
        if (routeVo != null) {
            // Passes the route's same-city flag to the overlay.
            overlay.setSameCity(routeVo.isSameCity());
        }
        // From here on, marker taps go to the route overlay instead of this activity.
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(massTransitRouteLine);
        overlay.addToMap();
        // Moves the camera so that the whole route fits on screen.
        overlay.zoomToSpan();
    }

    private void drawTransitRoute(TransitRouteLine transitRouteLine) {
        baiduMap.clear();
        TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(transitRouteLine);
        overlay.addToMap();
        // zoomToSpan is skipped while the location mode is COMPASS, and also when no location
        // configuration is set.
        if (mapView != null && baiduMap.getLocationConfiguration() != null
                && baiduMap.getLocationConfiguration().locationMode != MyLocationConfiguration.LocationMode.COMPASS)
            overlay.zoomToSpan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabLocation:
                locateMyPosition();
                break;
            case R.id.btnZoomIn:
                float maxZoom = baiduMap.getMaxZoomLevel();
                float currentZoom = baiduMap.getMapStatus().zoom;
                // Each tap steps by 0.5 levels, for example from 15 to 15.5. The tap is ignored
                // only when the current zoom is already above the maximum.
                if (currentZoom > maxZoom) {
                    break;
                }
                MapStatus.Builder builder1 = new MapStatus.Builder();
                currentZoom += 0.5f;
                builder1.zoom(currentZoom);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                break;
            case R.id.btnZoomOut:
                float minZoom = baiduMap.getMinZoomLevel();
                currentZoom = baiduMap.getMapStatus().zoom;
                // Mirrors the zoom-in case: it subtracts 0.5 and ignores the tap only below the
                // minimum.
                if (currentZoom < minZoom) {
                    break;
                }
                MapStatus.Builder builder2 = new MapStatus.Builder();
                currentZoom -= 0.5f;
                builder2.zoom(currentZoom);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                break;
        }
    }

    //移动到当前位置，已在当前位置时切换罗盘模式
    private void locateMyPosition() {
        autoLocate = false;
        MapStatus ms = baiduMap.getMapStatus();
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_geo);
        if (baiduMap.getLocationConfiguration() != null) {
            // Tapping in compass mode returns to NORMAL mode with rotation 0 and the normal icon.
            if (baiduMap.getLocationConfiguration().locationMode == MyLocationConfiguration.LocationMode.COMPASS) {
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                        true, mCurrentMarker));
                locationFab.setImageResource(R.drawable.ic_my_location_24dp);
                MapStatus.Builder builder = new MapStatus.Builder().rotate(0).overlook(90);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } else {
                LatLng p = new LatLng(latitude, longitude);
                // If the map centre is more than 1 m from the last fix, the map animates there at
                // zoom 18. Otherwise it switches to compass mode.
                if (DistanceUtil.getDistance(ms.target, p) > 1) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(p).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } else {
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS,
                            true, mCurrentMarker));
                    locationFab.setImageResource(R.drawable.ic_my_location_compass_24dp);
                }
            }
        } else {
            // With no configuration set, this follows the same move-or-compass rule as the
            // non-compass branch.
            LatLng p = new LatLng(latitude, longitude);
            if (DistanceUtil.getDistance(ms.target, p) > 1) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(p).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } else {
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS,
                        true, mCurrentMarker));
                locationFab.setImageResource(R.drawable.ic_my_location_compass_24dp);
            }
        }
        // Asks the client to start again, which also covers the case where onPause stopped it.
        if (locationClient != null) locationClient.start();
    }


    @Override
    public void onMapLoaded() {
        // The settings, location and route steps run in this order, and showRoute may finish the
        // activity.
        TextureMapView.setMapCustomEnable(true);
        initMapSettings();
        startLocation();
        showRoute();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X of an orientation event is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // lastHeading is updated on every event, so this compares consecutive readings. For
        // example, 90.4 then 91.2 differ by 0.8, which pushes nothing.
        if (Math.abs(x - lastHeading) > 1.0) {
            heading = (int) x;
            locationData = new MyLocationData.Builder().accuracy(accuracy)
                    .direction(heading).latitude(latitude).longitude(longitude).build();
            baiduMap.setMyLocationData(locationData);
        }
        lastHeading = x;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // At or above the maximum only zoom-in is greyed and disabled. At or below the minimum
        // only zoom-out is. Between the limits both are restored.
        if (baiduMap.getMaxZoomLevel() <= mapStatus.zoom) {
            zoomInButton.setTextColor(Color.parseColor("#bbbbbb"));
            zoomInButton.setEnabled(false);
        } else if (baiduMap.getMinZoomLevel() >= mapStatus.zoom) {
            zoomOutButton.setTextColor(Color.parseColor("#bbbbbb"));
            zoomOutButton.setEnabled(false);
        } else {
            zoomOutButton.setTextColor(Color.parseColor("#757575"));
            zoomOutButton.setEnabled(true);
            zoomInButton.setTextColor(Color.parseColor("#757575"));
            zoomInButton.setEnabled(true);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String info = marker.getTitle();
        // Shows an alert only for markers with a non-blank title. Returning true consumes every
        // click either way.
        if (StringUtils.isNotBlank(info)) {
            ViewUtil.showAlert(BaiduBusRouteActivity.this, false, null,
                    new String[]{"提示", info, "确定"});
        }

        return true;
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView is set to null in onDestroy, so fixes that arrive after destruction are
            // dropped.
            if (location == null || mapView == null)
                return;

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getRadius();

            // Uses the latest sensor heading so that a fix does not reset the drawn direction.
            MyLocationData tmpData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(heading).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
            baiduMap.setMyLocationData(tmpData);
            if (autoLocate) {
                // Double.MIN_VALUE is the smallest positive double. The warning only shows a
                // toast, and the map still centres on the point.
                if (location.getLatitude() == 0 ||
                        location.getLongitude() == 0 ||
                        location.getLatitude() == Double.MIN_VALUE ||
                        location.getLongitude() == Double.MIN_VALUE) {
                    showToast("无法获取到位置信息，请连接网络后再试");
                }
                autoLocate = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(p).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            if (locationData != null) {
                double distance = DistanceUtil.getDistance(p,
                        new LatLng(locationData.latitude, locationData.longitude));
            }
            // Keeps this fix for the next comparison and for later sensor updates.
            locationData = tmpData;
        }

        public void onLocationChanged(BDLocation bdLocation) {

        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            // The map view is hidden before it is paused and shown again before it resumes.
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
        // Fixes stop while paused. onResume restarts them only if the client exists.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        super.onResume();
        if (sensorManager != null) {
            // Registers the orientation sensor at UI rate, which feeds onSensorChanged. onStop
            // unregisters it.
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }

        //重新应用地图设置
        initMapSettings();
    }

    @Override
    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
            // Turns off the my-location layer before the map view is destroyed.
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            // Setting this to null makes LocationReceiver ignore late fixes and makes onPause and
            // onResume skip the map view.
            mapView = null;
        }

        super.onDestroy();
    }
}
