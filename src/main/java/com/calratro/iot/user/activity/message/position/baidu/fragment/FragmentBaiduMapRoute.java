/*
 * Plans and shows a route on a Baidu map from the user's live position to one destination passed
 * in the fragment arguments, in the walk, bike or drive mode also given there. onMapLoaded applies
 * map settings, marks the destination and starts location updates. Each fix goes through
 * LocationReceiver, which updates the my-location layer and calls searchRouteTo on the first fix
 * or after a move of more than 2 metres. The matching onGet…RouteResult callback draws the
 * overlay, fills the step list and summary texts, and keeps the route line for the navigation
 * button, which passes it to NavigationByAmapActivity. myLocationData is written by both the
 * location receiver and the orientation sensor handler, and lifecycle and visibility callbacks
 * pause, resume or re-plan around that shared state.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BikingRouteOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.position.amp.NavigationByAmapActivity;
import com.calratro.iot.user.activity.message.position.baidu.busroute.SingleTitleAdapter;
import com.calratro.iot.user.activity.message.position.baidu.vo.TypeNavigation;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 路线规划<br>
 */

public class FragmentBaiduMapRoute extends BaseFragment
        implements SensorEventListener,
        View.OnClickListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener,
        OnGetRoutePlanResultListener {

    /**
     * Inflated once and reused by later onCreateView calls; onDestroyView clears it so the next
     * call builds a fresh tree.
     */
    private View rootView;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * Sheet behaviour of the navigation panel; collapseBottomSheet uses it whenever the fragment
     * pauses or becomes hidden.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    FloatingActionButton locationFab;
    CardView zoomCard;

    /**
     * The driving handler shows exactly one of these: singlePlanLayout for one plan or a failure,
     * allPlansLayout for a row of up to three plan buttons separated by divider views.
     */
    private LinearLayout singlePlanLayout;
    private LinearLayout allPlansLayout;

    private RecyclerView detailsList;
    /**
     * Holds the instruction text of each step of the route currently drawn; emptied when a search
     * fails.
     */
    private SingleTitleAdapter stepAdapter;


    private Button zoomInButton;
    private Button zoomOutButton;

    private LocationClient locationClient;
    private SensorManager sensorManager;
    /**
     * lastHeading is the previous raw sensor reading and is updated on every event, while heading
     * is the value last pushed to the map and changes only on a jump of more than 1 degree.
     */
    private Double lastHeading = 0D;
    private int heading = 0;
    /**
     * Latest fix copied in by handleLocation; these stay 0 until the first fix, so sensor updates
     * and the locate button before then use 0,0.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;
    private float accuracyRadius;

    private LocationReceiver locationReceiver = new LocationReceiver();

    private FrameLayout navigationLayout;
    private TextView infoText;
    private TextView durationText;

    /**
     * Last location data handed to the map layer, written by handleLocation and onSensorChanged
     * and null until either runs; it serves as the navigation start point, the retry start point
     * and the reference for the 2 metre re-plan test.
     */
    private MyLocationData myLocationData;

    /**
     * Created in initViews with this fragment as listener, so every route result callback below is
     * driven by its searches.
     */
    private RoutePlanSearch routeSearch = null;
    BitmapDescriptor redMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_red);

    private void applyMapSettings() {
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(true);
        baiduMap.getUiSettings().setRotateGesturesEnabled(true);
        mapView.showScaleControl(true);
        baiduMap.showMapPoi(true);
        baiduMap.setTrafficEnabled(true);
        mapView.showZoomControls(false);
        baiduMap.setMaxAndMinZoomLevel(20, 3);
    }

    /**
     * Returns the cached view tree, building and wiring it only on the first call after creation
     * or after onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_baidumap_route, container, false);
            initViews();
        }
        // A cached view may still be attached to the container it was last placed in; detaching it
        // first avoids the exception Android raises when a view that already has a parent is added
        // again.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Looks up views and makes this fragment the click listener for both zoom buttons, the locate
     * button and the navigation button. It prepares the step list, fetches the sensor manager (its
     * listener is registered only in onResume), hooks the map load and status callbacks and
     * creates the route search. Work that needs a loaded map waits for onMapLoaded.
     */
    private void initViews() {
        zoomInButton = (Button) rootView.findViewById(R.id.btnZoomIn);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = (Button) rootView.findViewById(R.id.btnZoomOut);
        zoomOutButton.setOnClickListener(this);

        locationFab = (FloatingActionButton) rootView.findViewById(R.id.fabLocation);
        locationFab.setOnClickListener(this);
        rootView.findViewById(R.id.fabNavigation).setOnClickListener(this);


        zoomCard = (CardView) rootView.findViewById(R.id.cardZoom);

        singlePlanLayout = (LinearLayout) rootView.findViewById(R.id.layPlan0);
        allPlansLayout = (LinearLayout) rootView.findViewById(R.id.layPlanAll);
        infoText = (TextView) rootView.findViewById(R.id.tvInfo);
        durationText = (TextView) rootView.findViewById(R.id.tvDuration);
        detailsList = (RecyclerView) rootView.findViewById(R.id.rvDetails);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailsList.setLayoutManager(layoutManager);
        // Divider thickness of 0.7dp is converted to pixels for the item decoration.
        detailsList.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, DensityUtils.dp2px(getActivity(), 0.7f)));
        stepAdapter = new SingleTitleAdapter(getActivity());
        detailsList.setAdapter(stepAdapter);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        mapView = (TextureMapView) rootView.findViewById(R.id.mapBaidu);
        baiduMap = mapView.getMap();
        // The my-location layer must be on for the setMyLocationData calls in handleLocation and
        // onSensorChanged to draw anything.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapStatusChangeListener(this);

        //底部弹窗初始化
        navigationLayout = (FrameLayout) rootView.findViewById(R.id.layNavigation);
        bottomSheetBehavior = BottomSheetBehavior.from(navigationLayout);
        bottomSheetBehavior.setBottomSheetCallback(new BaiduMapRouteSheetCallback(this));

        // The listener is attached here, before any search can start; searchRouteTo is first
        // reached only once location updates begin in onMapLoaded.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        // If construction throws, the exception is only printed and the following
        // registerLocationListener call runs on whatever locationClient holds.
        try {
            locationClient = new LocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates are requested as gcj02, and the scan span of 1000 ms asks for a fix about
        // every second, each one running handleLocation and possibly a re-plan.
        option.setCoorType("gcj02");
        option.setOpenGps(true);
        option.setScanSpan(1000);
        option.setIsNeedAddress(false);
        locationClient.setLocOption(option);

        BitmapDescriptor locRed = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_geo);
        // NORMAL mode with direction enabled and the geo icon; locateOrToggleCompass switches
        // between this and COMPASS.
        MyLocationConfiguration locConfig = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locRed);
        baiduMap.setMyLocationConfiguration(locConfig);
        locationClient.start();
    }

    /**
     * 在地图上标出目的地并移到该处
     */
    private void showDestination() {
        final Bundle bundle = getArguments();
        // The argument is split as "longitude,latitude": "116.40,39.90" becomes LatLng(39.90,
        // 116.40). A missing or malformed value ends in the catch, and then no marker is drawn.
        String destination = bundle.getString("extra_datas");

        String[] posArr = destination.split(",");
        try {
            LatLng point = new LatLng(Double.parseDouble(posArr[1]), Double.parseDouble(posArr[0]));
            MarkerOptions option = new MarkerOptions().position(point).icon(redMarkerIcon);
            // Clearing first leaves the destination marker as the only overlay until a route is
            // drawn.
            baiduMap.clear();
            baiduMap.addOverlay(option);
            // Cleared so the first location fix does not pull the camera away from the
            // destination.
            autoCenter = false;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Steps half a level per tap. The check uses the level before stepping, so at 19.8
            // with a maximum of 20 the request is for 20.3.
            case R.id.btnZoomIn:
                float maxZoom = baiduMap.getMaxZoomLevel();
                float nowZoom = baiduMap.getMapStatus().zoom;
                if (nowZoom <= maxZoom) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(nowZoom + 0.5f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.btnZoomOut:
                // Mirror of zoom in: half a level down, checked against the minimum set in
                // applyMapSettings.
                float minZoom = baiduMap.getMinZoomLevel();
                nowZoom = baiduMap.getMapStatus().zoom;

                if (nowZoom >= minZoom) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.zoom(nowZoom - 0.5f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;

            case R.id.fabLocation:
                locateOrToggleCompass();
                break;
            // Sends the raw destination string, an optional start point, the mode and the route
            // line kept for that mode to the navigation activity. Only the line matching the
            // argument mode is sent; if that search is pending or failed, a toast is shown and
            // nothing starts.
            case R.id.fabNavigation:
                try {
                    Bundle bundle = getArguments();
                    String destination = bundle.getString("extra_datas");
                    int navType = bundle.getInt("extra_navtype");
                    TypeNavigation typeNavigation = TypeNavigation.getType(navType);
                    Intent intent = new Intent(getActivity(), NavigationByAmapActivity.class);
                    intent.putExtra("end", destination);
                    // The start point exists only after a location fix or a sensor event has
                    // filled myLocationData.
                    if (myLocationData != null) {
                        intent.putExtra("start", new NaviLatLng(myLocationData.latitude, myLocationData.longitude));
                    }
                    intent.putExtra("extra_navtype", typeNavigation.getTypeInt());
                    if (typeNavigation == TypeNavigation.WALK && walkingRoute != null) {
                        intent.putExtra("extra_data", walkingRoute);
                    } else if (typeNavigation == TypeNavigation.BIKE && bikingRoute != null) {
                        intent.putExtra("extra_data", bikingRoute);
                    } else if (typeNavigation == TypeNavigation.DRIVE && drivingRoute != null) {
                        intent.putExtra("extra_data", drivingRoute);
                    } else {
                        showToast("未找到路线");
                        return;
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    // Any exception from the arguments, the extras or starting the activity ends
                    // here and shows a toast suggesting another way to travel.
                    e.printStackTrace();
                    showToast("路程太长，建议采用其他出行方式！");
                }

            default:
                break;
        }
    }

    /**
     * 定位按钮：移到当前位置，已在当前位置时切换罗盘模式
     */
    private void locateOrToggleCompass() {
        // Cleared so a later first fix will not recentre the camera after the user has acted.
        autoCenter = false;

        MapStatus mapStatus = baiduMap.getMapStatus();

        BitmapDescriptor locRed = BitmapDescriptorFactory.fromResource(R.drawable.icon_position_geo);
        // Three outcomes. In compass mode it returns to normal mode with rotation reset; more than
        // 1 metre away from the user it flies to the user at zoom 18; already centred it enters
        // compass mode. For example, one tap with the camera 50 m off moves it, a second tap
        // enters compass mode, and a third returns to normal.
        if (baiduMap.getLocationConfiguration() != null) {
            if (baiduMap.getLocationConfiguration().locationMode == MyLocationConfiguration.LocationMode.COMPASS) {
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locRed));
                locationFab.setImageResource(R.drawable.ic_my_location_24dp);
                // rotate(0) undoes the rotation that compass mode applied; overlook is set to 90
                // together with it.
                MapStatus.Builder builder = new MapStatus.Builder().rotate(0).overlook(90);

                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } else {
                LatLng point = new LatLng(currentLatitude, currentLongitude);
                double distance = DistanceUtil.getDistance(mapStatus.target, point);
                if (distance > 1) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(point).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } else {
                    baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS, true, locRed));
                    locationFab.setImageResource(R.drawable.ic_my_location_compass_24dp);
                }
            }

        } else {
            // No location configuration has been set yet (startLocation has not run), so only the
            // move-or-compass choice applies.
            LatLng point = new LatLng(currentLatitude, currentLongitude);
            double distance = DistanceUtil.getDistance(mapStatus.target, point);
            if (distance > 1) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(point).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            } else {
                baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.COMPASS, true, locRed));
                locationFab.setImageResource(R.drawable.ic_my_location_compass_24dp);
            }
        }

        // Calls start on the client whenever one exists, so a tap also asks for location updates.
        if (locationClient != null) {
            locationClient.start();
        }

    }

    @Override
    public void onMapLoaded() {
        // Order matters: settings first, then the destination marker, which clears autoCenter,
        // then location, so fixes arrive with the destination already shown and the camera left on
        // it.
        TextureMapView.setMapCustomEnable(true);
        applyMapSettings();
        showDestination();
        startLocation();
    }

    /**
     * True at construction and cleared by showDestination, by the locate button or by the first
     * fix that uses it; while it is true, the first fix centres the camera on the user.
     */
    boolean autoCenter = true;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // With the orientation sensor registered in onResume, DATA_X is the azimuth in degrees.
        double newHeading = event.values[SensorManager.DATA_X];
        // Pushes only when the reading moved more than 1 degree since the previous event: 10.4 to
        // 11.8 sets heading 11, while 10.4 to 11.2 is ignored. Because lastHeading updates every
        // event, each change is measured against the previous reading, not against the value last
        // sent.
        if (Math.abs(newHeading - lastHeading) > 1) {
            heading = (int) newHeading;
            // Rebuilding the data from the stored fields turns the arrow and also replaces
            // myLocationData, which handleLocation then uses as its 2 metre reference.
            myLocationData = new MyLocationData.Builder()
                    .accuracy(accuracyRadius)
                    .direction(heading)
                    .latitude(currentLatitude)
                    .longitude(currentLongitude)
                    .build();
            baiduMap.setMyLocationData(myLocationData);
        }
        lastHeading = newHeading;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // At or above the maximum only zoom in is greyed out and disabled, and at or below the
        // minimum only zoom out; any level in between re-enables both. At an extreme, the other
        // button keeps whatever state it had.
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

    /**
     * Route lines from the latest successful search of each mode, reset to null when a search of
     * that mode fails; the navigation button reads the one for the current mode.
     */
    private BikingRouteLine bikingRoute = null;
    private WalkingRouteLine walkingRoute = null;
    private DrivingRouteLine drivingRoute = null;
    /**
     * Index of the chosen driving plan, kept across re-plans so the same position stays selected,
     * and clamped when fewer plans come back.
     */
    private int selectedRouteIndex = 0;
    /**
     * Set by any failed result; while set, setUserVisibleHint re-plans each time the fragment
     * becomes visible and a position is known.
     */
    private boolean routeNotFound = false;
    /**
     * Allows one automatic re-search after a failure; any success re-arms it, so two failures in a
     * row show the not-found message.
     */
    private boolean canRetryFromMyLocation = true;

    /**
     * Inner class so that each fix can write the fragment's position fields and reach its map.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                // mapView is null after onDestroyView, so fixes arriving after that are dropped.
                if (mapView != null) {
                    handleLocation(location);
                }
            }
        }

        private void handleLocation(BDLocation location) {
            // Stored for the sensor handler and the locate button, which have no fix of their own.
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            accuracyRadius = location.getRadius();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(heading)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            baiduMap.setMyLocationData(locData);
            // Centres on the user only once, and only if showDestination has not already moved the
            // camera to the destination.
            if (autoCenter) {
                autoCenter = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            // Re-plans on the first fix or when the new fix lies more than 2 metres from
            // myLocationData: a 1.5 m move starts no search, a 3 m move starts one. The comparison
            // must run before the assignment below replaces that reference.
            if (myLocationData == null || DistanceUtil.getDistance(latLng, new LatLng(myLocationData.latitude, myLocationData.longitude)) > 2) {
                searchRouteTo(latLng);
            }
            myLocationData = locData;
        }

        public void onReceivePoi(BDLocation location) {
        }

    }


    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Results arrive asynchronously and may come after the fragment left its activity; they
        // are skipped then, before any view or activity is touched.
        if (!isAdded()) {
            return;
        }
        // A null result, an error code, or a missing or empty route list all count as failure.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            durationText.setText("");
            stepAdapter.clearData();
            walkingRoute = null;
            routeNotFound = true;
            // First failure: search again from the last stored point and disarm the retry. If that
            // also fails, or no point is known, the not-found text is shown instead.
            if (canRetryFromMyLocation && myLocationData != null) {
                searchRouteTo(new LatLng(myLocationData.latitude, myLocationData.longitude));
                canRetryFromMyLocation = false;
            } else {
                showToast("未找到路线");
                infoText.setText("未找到路线");
            }
            return;
        }

        canRetryFromMyLocation = true;
        // Only the first walking route line is used.
        walkingRoute = result.getRouteLines().get(0);
        drawWalkingRoute(walkingRoute);
        ArrayList<String> stepsList = new ArrayList<>();
        List<WalkingRouteLine.WalkingStep> steps = walkingRoute.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            stepsList.add(steps.get(i).getInstructions());
        }
        stepAdapter.setData(stepsList);

        int distance = walkingRoute.getDistance();
        String distanceString;
        // Below 1000 m the metre count is shown as is, e.g. 850 gives "850米"; otherwise kilometres
        // with one decimal, e.g. 12345 gives "12.3公里".
        if (1000 > distance) {
            distanceString = distance + "米";
        } else {
            distanceString = String.format("%.1f", distance / 1000.0) + "公里";
        }

        infoText.setText(distanceString);


        // Seconds are truncated to whole minutes; up to 60 minutes shows minutes only, e.g. 3600 s
        // gives "60分钟", while 3900 s gives 65 minutes, shown as "1小时5分钟".
        int secMinutes = walkingRoute.getDuration() / 60;
        String minutes;
        if (secMinutes <= 60) {
            minutes = secMinutes + "分钟";
        } else {
            minutes = secMinutes / 60 + "小时" + (secMinutes % 60) + "分钟";
        }
        durationText.setText(minutes);
    }

    /**
     * Bound to one driving plan and its position. A tap makes that plan current: it redraws the
     * plan, refreshes the steps and restyles the row. infoText and durationText are not touched,
     * since each button's own text carries those figures.
     */
    class RouteButtonClickListener implements View.OnClickListener {

        private DrivingRouteLine routeLine;
        private int routeIndex;

        public RouteButtonClickListener(DrivingRouteLine routeLine, int routeIndex) {
            this.routeLine = routeLine;
            this.routeIndex = routeIndex;
        }

        @Override
        public void onClick(View v) {
            selectedRouteIndex = routeIndex;
            drivingRoute = routeLine;
            drawDrivingRoute(drivingRoute);

            ArrayList<String> stepsList = new ArrayList<>();
            List<DrivingRouteLine.DrivingStep> steps = drivingRoute.getAllStep();
            for (int i = 0; i < steps.size(); i++) {
                stepsList.add(steps.get(i).getInstructions());
            }
            stepAdapter.setData(stepsList);

            // Children alternate between plan buttons and divider views; only buttons are
            // restyled, and the tapped view is found by identity.
            for (int i = 0; i < allPlansLayout.getChildCount(); i++) {
                View child = allPlansLayout.getChildAt(i);
                if (child instanceof Button) {
                    Button button = (Button) child;
                    if (child == v) {
                        button.setBackgroundResource(R.color.map_colorPressed);
                        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.defaultSkinColor));
                    } else {
                        button.setBackgroundResource(R.drawable.bg_btn_poi_selector);
                        button.setTextColor(Color.parseColor("#ff333333"));
                    }
                }
            }
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (!isAdded()) {
            return;
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            durationText.setText("");
            stepAdapter.clearData();
            drivingRoute = null;
            allPlansLayout.setVisibility(View.GONE);
            singlePlanLayout.setVisibility(View.VISIBLE);
            routeNotFound = true;
            if (canRetryFromMyLocation && myLocationData != null) {
                searchRouteTo(new LatLng(myLocationData.latitude, myLocationData.longitude));
                canRetryFromMyLocation = false;
            } else {
                showToast("未找到路线");
                infoText.setText("未找到路线");
            }
            return;
        }

        canRetryFromMyLocation = true;

        List<DrivingRouteLine> routeLines = result.getRouteLines();
        // With one plan the summary joins distance and traffic light count, e.g. 2500 m with no
        // lights gives "2.5公里 - 没有红绿灯".
        if (routeLines.size() == 1) {
            selectedRouteIndex = 0;
            allPlansLayout.setVisibility(View.GONE);
            singlePlanLayout.setVisibility(View.VISIBLE);
            drivingRoute = routeLines.get(0);
            drawDrivingRoute(drivingRoute);
            ArrayList<String> stepsList = new ArrayList<>();
            List<DrivingRouteLine.DrivingStep> steps = drivingRoute.getAllStep();
            for (int i = 0; i < steps.size(); i++) {
                stepsList.add(steps.get(i).getInstructions());
            }
            stepAdapter.setData(stepsList);

            int distance = drivingRoute.getDistance();
            String distanceString;
            if (1000 > distance) {
                distanceString = distance + "米";
            } else {
                distanceString = String.format("%.1f", distance / 1000.0) + "公里";
            }

            int lightCount = drivingRoute.getLightNum();

            // A count of 0 gives "没有" and any other count is written as a number, e.g. 4 gives
            // "4个".
            String lightString = (lightCount == 0 ? "没有" : (lightCount + "个")) + "红绿灯";

            infoText.setText(distanceString + " - " + lightString);


            int secMinutes = drivingRoute.getDuration() / 60;
            String minutes;
            if (secMinutes <= 60) {
                minutes = secMinutes + "分钟";
            } else {
                minutes = secMinutes / 60 + "小时" + (secMinutes % 60) + "分钟";
            }
            durationText.setText(minutes);
        } else {

            allPlansLayout.setVisibility(View.VISIBLE);
            singlePlanLayout.setVisibility(View.GONE);
            // The row is rebuilt from scratch on every multi-plan result.
            allPlansLayout.removeAllViews();
            int count = routeLines.size();
            // At most three plans are shown. If 5 come back, 3 buttons are built; if 2 come back,
            // a previous selection of 2 is clamped to 1.
            if (count > 3) {
                count = 3;
            }
            if (selectedRouteIndex >= count) {
                selectedRouteIndex = count - 1;
            }
            for (int i = 0; i < count; i++) {
                DrivingRouteLine routeLine = routeLines.get(i);

                int distance = routeLine.getDistance();
                // Each button holds three lines: distance, lights and duration, formatted as in
                // the single-plan case, e.g. "12.3公里\n4个红绿灯\n1小时5分钟".
                StringBuffer displayStr = new StringBuffer();
                if (1000 > distance) {
                    displayStr.append(distance + "米");
                } else {
                    displayStr.append(String.format("%.1f", distance / 1000.0) + "公里");
                }
                displayStr.append("\n");

                int lightCount = routeLine.getLightNum();

                if (lightCount == 0) {
                    displayStr.append("没有");
                } else {
                    displayStr.append(lightCount + "个");
                }
                displayStr.append("红绿灯");
                displayStr.append("\n");

                int secMinutes = routeLine.getDuration() / 60;
                if (secMinutes <= 60) {
                    displayStr.append(secMinutes + "分钟");
                } else {
                    displayStr.append(secMinutes / 60 + "小时" + (secMinutes % 60) + "分钟");
                }

                Button button = new Button(getActivity());
                button.setText(displayStr.toString());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                button.setGravity(Gravity.CENTER);
                button.setLineSpacing(0.0f, 1.2f);
                button.setOnClickListener(new RouteButtonClickListener(routeLine, i));

                // Only the selected plan is drawn and stored, and since each draw clears the map,
                // the map ends up showing just that plan.
                if (i == selectedRouteIndex) {
                    button.setBackgroundResource(R.color.map_colorPressed);
                    button.setTextColor(ContextCompat.getColor(getActivity(), R.color.defaultSkinColor));
                    drawDrivingRoute(routeLine);
                    drivingRoute = routeLine;
                    ArrayList<String> stepsList = new ArrayList<>();
                    List<DrivingRouteLine.DrivingStep> steps = drivingRoute.getAllStep();
                    for (int n = 0; n < steps.size(); n++) {
                        stepsList.add(steps.get(n).getInstructions());
                    }
                    stepAdapter.setData(stepsList);
                } else {
                    button.setTextColor(Color.parseColor("#ff333333"));
                    button.setBackgroundResource(R.drawable.bg_btn_poi_selector);
                }
                // Zero width with weight 1 makes all plan buttons share the row width equally.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                allPlansLayout.addView(button, lp);

                // Dividers go only between buttons, so three plans give five children.
                if (i < count - 1) {
                    View v = new View(getActivity());
                    v.setBackgroundResource(R.color.list_divider);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 0.4f), ViewGroup.LayoutParams.MATCH_PARENT);
                    allPlansLayout.addView(v, llp);
                }
            }
        }


    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (!isAdded()) {
            return;
        }
        // Same failure handling as walking, with one automatic retry from the last stored point.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            durationText.setText("");
            stepAdapter.clearData();
            bikingRoute = null;
            routeNotFound = true;
            if (canRetryFromMyLocation && myLocationData != null) {
                searchRouteTo(new LatLng(myLocationData.latitude, myLocationData.longitude));
                canRetryFromMyLocation = false;
            } else {
                showToast("未找到路线");
                infoText.setText("未找到路线");
            }
            return;
        }

        canRetryFromMyLocation = true;
        // Only the first biking route line is used; the summary and duration are formatted as for
        // walking.
        bikingRoute = result.getRouteLines().get(0);
        drawBikingRoute(bikingRoute);
        ArrayList<String> stepsList = new ArrayList<>();
        List<BikingRouteLine.BikingStep> steps = bikingRoute.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            stepsList.add(steps.get(i).getInstructions());
        }
        stepAdapter.setData(stepsList);

        int distance = bikingRoute.getDistance();
        String distanceString;
        if (1000 > distance) {
            distanceString = distance + "米";
        } else {
            distanceString = String.format("%.1f", distance / 1000.0) + "公里";
        }

        infoText.setText(distanceString);


        int secMinutes = bikingRoute.getDuration() / 60;
        String minutes;
        if (secMinutes <= 60) {
            minutes = secMinutes + "分钟";
        } else {
            minutes = secMinutes / 60 + "小时" + (secMinutes % 60) + "分钟";
        }
        durationText.setText(minutes);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    /**
     * Clearing removes the destination marker and any earlier route before the overlay is added.
     * The overlay also becomes the marker click listener. It frames the whole route only when a
     * location configuration exists and is not COMPASS, so compass mode keeps the view on the
     * user. The three draw methods share this behaviour.
     */
    private void drawBikingRoute(BikingRouteLine route) {
        baiduMap.clear();

        BikingRouteOverlay overlay = new BikingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(route);
        overlay.addToMap();
        if (mapView != null && baiduMap.getLocationConfiguration() != null && baiduMap.getLocationConfiguration().locationMode != MyLocationConfiguration.LocationMode.COMPASS) {
            overlay.zoomToSpan();
        }

    }

    private void drawDrivingRoute(DrivingRouteLine route) {
        baiduMap.clear();
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(route);
        overlay.addToMap();
        if (mapView != null && baiduMap.getLocationConfiguration() != null && baiduMap.getLocationConfiguration().locationMode != MyLocationConfiguration.LocationMode.COMPASS) {
            overlay.zoomToSpan();
        }
    }

    private void drawWalkingRoute(WalkingRouteLine route) {
        baiduMap.clear();
        WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(route);
        overlay.addToMap();
        if (mapView != null && baiduMap.getLocationConfiguration() != null && baiduMap.getLocationConfiguration().locationMode != MyLocationConfiguration.LocationMode.COMPASS) {
            overlay.zoomToSpan();
        }
    }

    /**
     * 根据当前的导航类型执行路径规划
     */
    private void searchRouteTo(LatLng start) {
        try {
            PlanNode startNode = PlanNode.withLocation(start);
            final Bundle bundle = getArguments();
            String destination = bundle.getString("extra_datas");

            String[] posArr = destination.split(",");

            PlanNode endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(posArr[1]), Double.parseDouble(posArr[0])));
            int navType = bundle.getInt("extra_navtype");
            TypeNavigation typeNavigation = TypeNavigation.getType(navType);
            if (typeNavigation == TypeNavigation.WALK) {
                routeSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
            } else if (typeNavigation == TypeNavigation.BIKE) {
                routeSearch.bikingSearch(new BikingRoutePlanOption().from(startNode).to(endNode));
            } else if (typeNavigation == TypeNavigation.DRIVE) {
                routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When hidden, the sheet collapses and the map is hidden. When shown, the map reappears and,
     * if an earlier search failed and a position is known, the route is planned again from it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            collapseBottomSheet();
            if (mapView != null) {
                mapView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mapView != null) {
                mapView.setVisibility(View.VISIBLE);
            }
            if (routeNotFound && myLocationData != null) {
                searchRouteTo(new LatLng(myLocationData.latitude, myLocationData.longitude));
            }
        }
    }

    private void collapseBottomSheet() {
        if (bottomSheetBehavior != null) {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    /**
     * Hides and pauses the map, stops location updates if running and collapses the sheet before
     * the superclass call.
     */
    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        collapseBottomSheet();
        super.onPause();
    }

    /**
     * Resumes the map and restarts the client if one exists and is stopped. It then registers for
     * orientation events at UI rate and reapplies map settings. The sensor is released in onStop,
     * not onPause.
     */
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
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
        applyMapSettings();
    }

    @Override
    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Turns off the my-location layer and stops updates before the map view is destroyed.
        // Nulling mapView makes later fixes a no-op, and nulling rootView makes the next
        // onCreateView inflate and wire a new tree.
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
            baiduMap.setMyLocationEnabled(false);
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
