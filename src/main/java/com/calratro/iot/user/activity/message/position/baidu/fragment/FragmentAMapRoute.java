/*
 * Plans a walking, cycling or driving route from the device's current position to a destination
 * passed in the fragment arguments, draws it on an AMap map and lists its turn instructions in a
 * bottom sheet. The map's location layer calls activate, which starts one location fix;
 * onLocationChanged stores it in currentLocation and calls searchRoute, which picks the query type
 * from the "extra_navtype" argument. The matching route callback clears the map, re-sends the
 * stored fix to the map's location listener, and then draws the first returned path, or on failure
 * only the two end points. The result stored per mode decides whether the navigation button opens
 * NavigationByAmapActivity.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.position.amp.NavigationByAmapActivity;
import com.calratro.iot.user.activity.message.position.baidu.busroute.SingleTitleAdapter;
import com.calratro.iot.user.activity.message.position.baidu.vo.TypeNavigation;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.util.map.BusPathFormatter;
import com.calratro.iot.user.util.map.DriveRouteOverlay;
import com.calratro.iot.user.util.map.RideRouteOverlay;
import com.calratro.iot.user.util.map.WalkRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图查询路径信息
 */
@SuppressWarnings("SpellCheckingInspection")
public class FragmentAMapRoute extends BaseFragment implements View.OnClickListener,
        AMapLocationListener,
        LocationSource, RouteSearch.OnRouteSearchListener {

    //标注视图
    private View rootView;
    //地图视图
    private TextureMapView mapView;
    //地图对象
    private AMap aMap;
    //地图定位监听对象
    private LocationSource.OnLocationChangedListener locationChangedListener;
    //地图定位客户端对象
    private AMapLocationClient locationClient;
    //地图定位配置参数
    private AMapLocationClientOption locationOption;
    //路径客户端对象
    private RouteSearch routeSearch;

    //驾车结果
    private DriveRouteResult driveResult;
    //步行结果
    private WalkRouteResult walkResult;
    //骑行结果
    private RideRouteResult rideResult;

    //结果显示列表视图
    private RecyclerView stepList;
    //结果适配器
    private SingleTitleAdapter stepAdapter;

    //地图当前定位信息
    private AMapLocation currentLocation;
    //所需费时
    private TextView infoText;
    //定位按钮视图
    FloatingActionButton locationButton;
    //缩放按钮布局
    CardView zoomCard;
    //步骤列表
    private BottomSheetBehavior bottomSheet;
    //步骤容器
    private FrameLayout navLayout;

    //放大缩小按钮
    private Button zoomInButton;
    private Button zoomOutButton;

    /**
     * The view tree and map are initialized only on the first call; later calls return the cached
     * rootView, so the map, the drawn route and the step list carry over.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_maproute, container, false);
            initViews(savedInstanceState);
        }

        // A View can have only one parent, so the cached rootView is detached from its previous
        // container before it is returned.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        return rootView;
    }

    // 初始化控件和组件
    private void initViews(Bundle savedInstanceState) {
        //初始化视图和AMap对象
        initMap(savedInstanceState);

        //初始化步骤列表组件
        this.stepList = rootView.findViewById(R.id.rvDetails);
        //列表中使用线性布局，设置为垂直布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.stepList.setLayoutManager(manager);
        // The adapter starts with no rows; each successful route callback passes it a list of step
        // instructions.
        stepAdapter = new SingleTitleAdapter(getActivity());
        stepList.setAdapter(stepAdapter);

        // The navigation, zoom and location buttons all use this fragment's onClick, which
        // dispatches on the view id.
        rootView.findViewById(R.id.fabNavigation).setOnClickListener(this);
        //放大缩小按钮
        this.zoomInButton = rootView.findViewById(R.id.btnZoomIn);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton = rootView.findViewById(R.id.btnZoomOut);
        this.zoomOutButton.setOnClickListener(this);
        this.locationButton = rootView.findViewById(R.id.fabLocation);
        this.locationButton.setOnClickListener(this);
        this.zoomCard = rootView.findViewById(R.id.cardZoom);

        //初始化底部步骤列表组件
        this.navLayout = rootView.findViewById(R.id.layNavigation);
        // The bottom-sheet behaviour is attached to the container that holds the step list, and
        // its callback is given this fragment.
        this.bottomSheet = BottomSheetBehavior.from(this.navLayout);
        this.bottomSheet.setBottomSheetCallback(new AMapRouteSheetCallback(this));

        this.infoText = rootView.findViewById(R.id.tvInfo);
    }

    //初始化AMap对象
    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate must receive the saved state before getMap is called, and the lifecycle
        // methods below forward the later events to the same view.
        this.mapView = rootView.findViewById(R.id.map);
        //实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // The map is fetched once. Making this fragment the location source and enabling the
        // location layer causes the map to call activate, and that is where positioning starts in
        // this class.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //设置标注定位监听
        aMap.setLocationSource(this);
        //设置显示定位按钮 并且可以点击
        aMap.setMyLocationEnabled(true);

        //设置定位类型
        aMap.setMyLocationType(1);
        //设置缩放控件是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //初始化路径组件
        routeSearch = new RouteSearch(getContext());
        // Route answers arrive in the on*RouteSearched callbacks; searchRoute requests only walk,
        // ride or drive routes.
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed first, then deactivate stops and releases the location client
        // and drops the map's listener.
        mapView.onDestroy();
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView needs each host lifecycle event forwarded; onResume and onPause here,
        // with saved state handed over in onSaveInstanceState.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state saved here returns through savedInstanceState to mapView.onCreate in initMap.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位接口 激活
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is kept so that route callbacks can redraw the location marker. A client is
        // created only while the field is null, so repeated activate calls do not start a second
        // one.
        this.locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            // 初始化地图定位组件
            locationClient = new AMapLocationClient(getContext());
            // setOnceLocation(true) requests a single fix, so each activation leads to at most one
            // route search.
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置只定位一次
            locationOption.setOnceLocation(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 定位接口 停止/释放
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged drop any later fix, and nulling the client
        // lets the next activate build a fresh one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //------定位------
        if (locationChangedListener != null && aMapLocation != null) {
            // The fix is not handed to the map's listener here; that happens in the route
            // callbacks after aMap.clear, once the route is about to be drawn.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                currentLocation = aMapLocation;
                //获取定位信息
                double lat = aMapLocation.getLatitude();//定位纬度
                double lon = aMapLocation.getLongitude();//定位经度
                //定位精度
                int accuracy = (int) aMapLocation.getAccuracy();

                // Each successful fix starts a new search from that position.
                searchRoute(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            } else {
                // A failed fix is only logged, so no search runs and currentLocation keeps its
                // earlier value, which may still be null.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 查询当前点到终点的路径
     *
     * @param startPoint：开始点
     */
    private void searchRoute(LatLonPoint startPoint) {
        try {
            //获取计算路径信息参数
            Bundle bundle = getArguments();
            // "extra_datas" is "longitude,latitude", so index 1 becomes the latitude; for example
            // "116.39,39.90" gives LatLonPoint(39.90, 116.39). A missing bundle or key, or a
            // malformed string, throws and is caught below, so no query is sent.
            String destination = bundle.getString("extra_datas");
            String[] lngLat = destination.split(",");
            LatLonPoint driverPoint = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
            //开始搜索路径规划方案
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, driverPoint);
            //计算路径的类型
            TypeNavigation typeNavigation = TypeNavigation.getType(bundle.getInt("extra_navtype"));
            // The int argument is mapped with TypeNavigation.getType. A type other than WALK, BIKE
            // or DRIVE sends no query, so no callback runs and the map stays empty.
            if (typeNavigation == TypeNavigation.WALK) {  //步行
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                routeSearch.calculateWalkRouteAsyn(query);
            } else if (typeNavigation == TypeNavigation.BIKE) {  //骑车
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
                routeSearch.calculateRideRouteAsyn(query);
            } else if (typeNavigation == TypeNavigation.DRIVE) { //驾车
                //第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                        null, null, "");
                routeSearch.calculateDriveRouteAsyn(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 驾车结果回调
     *
     * @param driveRouteResult
     * @param rCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // clear removes every overlay, including an earlier route and the location marker, which
        // is why the stored fix is pushed back to the listener straight after.
        aMap.clear();
        //重新设定当前地图定位
        if (locationChangedListener != null && currentLocation != null) {
            locationChangedListener.onLocationChanged(currentLocation);
        }
        // An error code, a null result or path list, and an empty path list all set the same text
        // and draw only the end points.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // driveResult is set only here, and the navigation button checks it; a later
                    // failed search does not reset it.
                    driveResult = driveRouteResult;
                    // Only the first returned path is drawn and listed.
                    DrivePath drivePath = driveResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            getContext(),
                            aMap,
                            drivePath,
                            driveResult.getStartPos(),
                            driveResult.getTargetPos(),
                            null);
                    // Node icons are hidden and through-point icons are shown, then zoomToSpan
                    // moves the camera to fit the route.
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setThroughPointIconVisible(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                    // Distance and duration are cut to int before BusPathFormatter builds the
                    // "time(distance)" text.
                    int dist = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = BusPathFormatter.formatTime(dur) + "(" + BusPathFormatter.formatDistance(dist) + ")";
                    infoText.setText(des);
                    // Each step contributes its instruction as one row, in path order. The failure
                    // branches never call setItems, so the list keeps whatever rows it showed
                    // before.
                    ArrayList<String> steps = new ArrayList<>();
                    List<DriveStep> driveSteps = drivePath.getSteps();
                    for (int i = 0; i < driveSteps.size(); i++) {
                        //方向提示
                        steps.add(driveSteps.get(i).getInstruction());
                    }
                    stepAdapter.setItems(steps);
                } else {
                    infoText.setText("未找到路线");
                    drawEmptyDriveRoute();
                }
            } else {
                infoText.setText("未找到路线");
                drawEmptyDriveRoute();
            }
        } else {
            infoText.setText("未找到路线");
            drawEmptyDriveRoute();
        }
    }

    //初始化紧贴地图的两端
    private void drawEmptyDriveRoute() {
        // A path with an empty step list gives the overlay no route segments, only the start and
        // end points, and zoomToSpan still frames them.
        DrivePath drivePath = new DrivePath();
        drivePath.setSteps(new ArrayList<DriveStep>());
        String destination = getArguments().getString("extra_datas");
        String[] lngLat = destination.split(",");
        LatLonPoint endPoint = null;
        // The end point is built only when splitting gives at least two parts; non-numeric parts
        // still throw here, with no catch in this method.
        if (lngLat != null && lngLat.length >= 2) {
            endPoint = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
        }
        LatLonPoint startPoint = null;
        // With no fix yet, the start point stays null and the overlay gets only the end point.
        if (currentLocation != null) {
            startPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                getContext(), aMap, drivePath, startPoint, endPoint, null);
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
    }

    /**
     * 步行结果回调
     *
     * @param walkRouteResult
     * @param rCode
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // Follows the same steps as the drive callback, using the walk overlay and storing
        // walkResult.
        aMap.clear();
        //重新设定当前地图定位
        if (locationChangedListener != null && currentLocation != null) {
            locationChangedListener.onLocationChanged(currentLocation);
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    walkResult = walkRouteResult;
                    WalkPath walkPath = walkResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            getContext(),
                            aMap,
                            walkPath,
                            walkResult.getStartPos(),
                            walkResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();

                    int dist = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    String des = BusPathFormatter.formatTime(dur) + "(" + BusPathFormatter.formatDistance(dist) + ")";
                    infoText.setText(des);
                    ArrayList<String> steps = new ArrayList<>();
                    List<WalkStep> walkSteps = walkPath.getSteps();
                    for (int i = 0; i < walkSteps.size(); i++) {
                        steps.add(walkSteps.get(i).getInstruction());
                    }
                    stepAdapter.setItems(steps);
                } else {
                    infoText.setText("未找到路线");
                    drawEmptyWalkRoute();
                }
            } else {
                infoText.setText("未找到路线");
                drawEmptyWalkRoute();
            }
        } else {
            infoText.setText("未找到路线");
            drawEmptyWalkRoute();
        }
    }

    //初始化紧贴地图的两端
    private void drawEmptyWalkRoute() {
        // The walking version of drawEmptyDriveRoute, with the same argument parsing and null
        // handling.
        WalkPath walkPath = new WalkPath();
        walkPath.setSteps(new ArrayList<WalkStep>());
        String destination = getArguments().getString("extra_datas");
        String[] lngLat = destination.split(",");
        LatLonPoint endPoint = null;
        if (lngLat != null && lngLat.length >= 2) {
            endPoint = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
        }
        LatLonPoint startPoint = null;
        if (currentLocation != null) {
            startPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                getContext(), aMap, walkPath, startPoint, endPoint);
        walkRouteOverlay.addToMap();
        walkRouteOverlay.zoomToSpan();
    }

    /**
     * 骑车结果回调
     *
     * @param rideRouteResult
     * @param rCode
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
        // Follows the same steps as the drive callback, using the ride overlay and storing
        // rideResult.
        aMap.clear();
        //重新设定当前地图定位
        if (locationChangedListener != null && currentLocation != null) {
            locationChangedListener.onLocationChanged(currentLocation);
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    rideResult = rideRouteResult;
                    RidePath ridePath = rideResult.getPaths().get(0);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            getContext(),
                            aMap,
                            ridePath,
                            rideResult.getStartPos(),
                            rideResult.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();

                    int dist = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = BusPathFormatter.formatTime(dur) + "(" + BusPathFormatter.formatDistance(dist) + ")";
                    infoText.setText(des);
                    ArrayList<String> steps = new ArrayList<>();
                    List<RideStep> rideSteps = ridePath.getSteps();
                    for (int i = 0; i < rideSteps.size(); i++) {
                        steps.add(rideSteps.get(i).getInstruction());
                    }
                    stepAdapter.setItems(steps);
                } else {
                    infoText.setText("未找到路线");
                    drawEmptyRideRoute();
                }
            } else {
                infoText.setText("未找到路线");
                drawEmptyRideRoute();
            }
        } else {
            infoText.setText("未找到路线");
            drawEmptyRideRoute();
        }
    }

    //初始化紧贴地图的两端
    private void drawEmptyRideRoute() {
        // The cycling version of drawEmptyDriveRoute, with an empty RidePath.
        RidePath walkPath = new RidePath();
        walkPath.setSteps(new ArrayList<RideStep>());
        String destination = getArguments().getString("extra_datas");
        String[] lngLat = destination.split(",");
        LatLonPoint endPoint = null;
        if (lngLat != null && lngLat.length >= 2) {
            endPoint = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
        }
        LatLonPoint startPoint = null;
        if (currentLocation != null) {
            startPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
        RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(getContext(), aMap, walkPath, startPoint,
                endPoint);
        rideRouteOverlay.addToMap();
        rideRouteOverlay.zoomToSpan();
    }

    /**
     * searchRoute never sends a bus query, so this callback has nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.btnZoomIn:
                // Zooms in by 0.5 while the current zoom is at or below the map maximum; for
                // example, 16.0 with a maximum of 19 moves to 16.5.
                float max = aMap.getMaxZoomLevel();
                float cur = aMap.getCameraPosition().zoom;
                if (cur <= max) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(cur + 0.5f));
                }
                break;
            case R.id.btnZoomOut:
                // Zooms out by 0.5 while the current zoom is at or above the minimum; for example,
                // 10.0 moves to 9.5.
                float min = aMap.getMinZoomLevel();
                float current = aMap.getCameraPosition().zoom;
                if (current >= min) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(current - 0.5f));
                }
                break;
            case R.id.fabLocation:  //更新地图中心的位置
                if (currentLocation != null) {
                    // Moves the camera to the last fix with zoom 15, tilt 0 and bearing 30, in
                    // CameraPosition's target, zoom, tilt, bearing order; with no fix the button
                    // does nothing.
                    CameraPosition position = new CameraPosition(
                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                            15.0f,
                            0, 30);
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
                    aMap.moveCamera(update);
                }
                break;
            case R.id.fabNavigation:
                try {
                    // The intent carries the raw "longitude,latitude" string as "end", a
                    // NaviLatLng "start" only when a fix exists, and the navigation type as an
                    // int.
                    Bundle bundle = getArguments();
                    String target = bundle.getString("extra_datas");
                    TypeNavigation type = TypeNavigation.getType(bundle.getInt("extra_navtype"));
                    Intent intent = new Intent(getActivity(), NavigationByAmapActivity.class);
                    intent.putExtra("end", target);
                    if (this.currentLocation != null) {
                        NaviLatLng start = new NaviLatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
                        intent.putExtra("start", start);
                    }
                    intent.putExtra("extra_navtype", type.getTypeInt());
                    // The activity starts only when the current mode already has a stored result.
                    // For driving, the first path is also placed in
                    // SystemApplication.getInstance2() before the activity starts.
                    if ((type == TypeNavigation.WALK && walkResult != null)
                            || (type == TypeNavigation.BIKE && rideResult != null)) {
                        startActivity(intent);
                    } else if (type == TypeNavigation.DRIVE && driveResult != null) {
                        DrivePath drivePath = driveResult.getPaths().get(0);
                        SystemApplication.getInstance2().setDrivePath(drivePath);
                        startActivity(intent);
                    } else {
                        showToast("未找到路线");
                    }
                } catch (Exception e) {
                    // Any exception while building or starting the intent is printed, and a toast
                    // is shown instead of navigating.
                    e.printStackTrace();
                    showToast("路程太长，建议采用其他出行方式！");
                }
                break;
        }
    }

}
