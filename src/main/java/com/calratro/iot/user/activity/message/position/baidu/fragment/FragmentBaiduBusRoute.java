/*
 * Finds public-transit routes from the device's live position to a fixed destination taken from
 * the fragment arguments, and lists them. A Baidu LocationClient fix every second goes to
 * LocationListener, which stores the position and starts a mass-transit search on the first fix or
 * after a move of more than 2 metres. The result callback turns each route line, plus an optional
 * taxi entry, into a BmapBusRouteVo for the list adapter. Between fixes, the orientation sensor
 * refreshes the heading held in locationData. A failed search is retried once automatically and
 * again when the page becomes visible.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PriceInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.position.baidu.busroute.BmapRouteStepAdapter;
import com.calratro.iot.user.activity.message.position.baidu.vo.BmapBusRouteVo;
import com.calratro.iot.user.fragment.base.BaseFragment;

import java.util.List;

public class FragmentBaiduBusRoute extends BaseFragment implements SensorEventListener, OnGetRoutePlanResultListener {

    /**
     * Inflated once and reused by later onCreateView calls.
     */
    private View rootView;

    private TextView emptyView;

    private ListView listView;

    private BmapRouteStepAdapter busRouteAdapter;

    private LocationClient locationClient;
    /**
     * 手机当前的朝向
     */
    private Double heading = 0.0;
    /**
     * 当前的定位图层的角度
     */
    private int direction = 0;
    /**
     * 传感器管理器
     */
    private SensorManager sensorManager;
    /**
     * 当前位置的纬度
     */
    private double latitude = 0.0;
    /**
     * 当前位置的经度
     */
    private double longitude = 0.0;
    /**
     * 当前位置的精度
     */
    private float accuracy;
    /**
     * 最近一次的定位数据
     */
    private MyLocationData locationData;

    /**
     * Registered in startLocation. It writes latitude, longitude, accuracy and locationData on
     * each fix.
     */
    private LocationListener locationListener = new LocationListener();

    /**
     * Created in initViews with this fragment as its result listener, and used by searchBusRoute.
     */
    private RoutePlanSearch routeSearch = null;

    /**
     * 搜索失败后挂起，页面可见时用当前位置重新搜索
     */
    private boolean pendingSearch = false;
    /**
     * 搜索失败时是否自动用当前位置重新搜索一次，有结果时重新开启
     */
    private boolean autoSearch = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and location started only on the first call; later calls return
        // the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_baidu_route_bus, container, false);
            initViews();
            initData();
        }
        // The kept view may still be attached to an earlier container, and Android refuses to add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        emptyView = (TextView) rootView.findViewById(R.id.tvNoData);
        listView = (ListView) rootView.findViewById(R.id.listView);
        busRouteAdapter = new BmapRouteStepAdapter(getActivity());
        listView.setAdapter(busRouteAdapter);
        listView.setOnItemClickListener(new BusRouteItemClickListener(this));
        // Only fetched here; the listener is registered in onResume and removed in onStop.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        //路径规划搜索接口
        this.routeSearch = RoutePlanSearch.newInstance();
        this.routeSearch.setOnGetRoutePlanResultListener(this);
    }

    private void initData() {
        startLocation();
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // 创建定位客户端
        try {
            locationClient = new LocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationClient.registerLocationListener(locationListener);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02"); // 设置坐标类型
        option.setOpenGps(true);

        option.setScanSpan(1000); // 设置定位间隔，小于1秒则一次定位;大于等于1秒则定时定位

        option.setIsNeedAddress(false);
        // 启动定位
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取手机方向传感器的朝向
        double x = event.values[SensorManager.DATA_X];
        // Only a change of more than one degree from the previous reading rebuilds locationData.
        // For example, heading 10.0 then x 10.6 changes nothing, while x 12.0 sets direction to
        // 12. heading is updated on every event.
        if (Math.abs(x - heading) > 1.0) {
            direction = (int) x;
            locationData = new MyLocationData.Builder().accuracy(accuracy).direction(direction).latitude(latitude).longitude(longitude).build();
        }
        heading = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (!isAdded()) {
            return;
        }
        // A null result, an error code or no route lines shows the empty view and clears the
        // adapter with a notify.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            busRouteAdapter.clearDatas();
            return;
        }
        // Clearing and appending without a notify lets the list redraw once, at
        // notifyDataSetChanged below.
        busRouteAdapter.clearDatasNotNotify();
        List<TransitRouteLine> list = result.getRouteLines();
        for (int i = 0; i < list.size(); i++) {
            TransitRouteLine line = list.get(i);
            List<TransitRouteLine.TransitStep> transitSteps = line.getAllStep();
            StringBuffer sbf = new StringBuffer();
            for (int j = 0; j < transitSteps.size(); j++) {
                TransitRouteLine.TransitStep step = transitSteps.get(j);
                // Only bus and subway steps add a title, and each title is followed by " -> ".
                // Lines A and B therefore give "A -> B -> ", and a line with no such steps gives
                // "".
                if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE || step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY) {
                    sbf.append(step.getVehicleInfo().getTitle());
                    sbf.append(" -> ");
                }
            }

            BmapBusRouteVo busRouteVo = new BmapBusRouteVo();
            busRouteVo.setDescription(sbf.toString());
            busRouteVo.setDistance(line.getDistance());
            busRouteVo.setDuration(line.getDuration());
            busRouteAdapter.appendDataNotNotify(busRouteVo);
        }
        if (busRouteAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            busRouteAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        if (!isAdded()) {
            return;
        }
        if (massTransitRouteResult == null || massTransitRouteResult.error != SearchResult.ERRORNO.NO_ERROR || massTransitRouteResult.getRouteLines() == null || massTransitRouteResult.getRouteLines().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            busRouteAdapter.clearDatas();
            // Lets setUserVisibleHint retry the search when the page becomes visible.
            pendingSearch = true;
            // autoSearch drops to false here and only a successful result sets it back, so
            // consecutive failures retry just once. The retry starts from the latest stored fix.
            if (autoSearch && locationData != null) {
                searchBusRoute(new LatLng(locationData.latitude, locationData.longitude));
                autoSearch = false;
            }
            return;
        }
        // A success re-arms the single automatic retry.
        autoSearch = true;
        busRouteAdapter.clearDatasNotNotify();
        for (MassTransitRouteLine line : massTransitRouteResult.getRouteLines()) {
            double priceSum = 0.0;
            // Segment ticket prices are summed: 2.0 and 3.0 give 5.0. A line without price info
            // keeps 0.0.
            if (line.getPriceInfo() != null && !line.getPriceInfo().isEmpty()) {
                for (PriceInfo priceInfo : line.getPriceInfo()) {
                    priceSum += priceInfo.getTicketPrice();
                }
            }
            BmapBusRouteVo busRouteVo = new BmapBusRouteVo();
            busRouteVo.setRouteLine(line);
            busRouteVo.setPrice(priceSum);
            busRouteVo.setDescription("");//交通方案描述，公共交通方案此处为空
            busRouteVo.setTaxi(false);
            // Decided by comparing the result's origin and destination city ids, so every entry of
            // one result gets the same value.
            if (massTransitRouteResult.getDestination().getCityId() == massTransitRouteResult.getOrigin().getCityId()) {
                //同城
                busRouteVo.setSameCity(true);
            } else {
                busRouteVo.setSameCity(false);
            }
            busRouteVo.setDistance(line.getDistance());
            busRouteVo.setDuration(line.getDuration());
            busRouteAdapter.appendDataNotNotify(busRouteVo);
        }
        // The taxi entry goes after the transit lines, and only when taxi info has a positive
        // distance and duration. The click listener shows its description in an alert.
        if (massTransitRouteResult.getTaxiInfo() != null && massTransitRouteResult.getTaxiInfo().getDistance() > 0 && massTransitRouteResult.getTaxiInfo().getDuration() > 0) {
            BmapBusRouteVo busRouteVo = new BmapBusRouteVo();
            busRouteVo.setPrice(massTransitRouteResult.getTaxiInfo().getTotalPrice());
            busRouteVo.setDescription(massTransitRouteResult.getTaxiInfo().getDesc());
            busRouteVo.setTaxi(true);
            if (massTransitRouteResult.getDestination().getCityId() == massTransitRouteResult.getOrigin().getCityId()) {
                //同城
                busRouteVo.setSameCity(true);
            } else {
                busRouteVo.setSameCity(false);
            }
            busRouteVo.setDistance(massTransitRouteResult.getTaxiInfo().getDistance());
            busRouteVo.setDuration(massTransitRouteResult.getTaxiInfo().getDuration());
            busRouteAdapter.appendDataNotNotify(busRouteVo);
        }
        // The list shows if transit lines or the taxi entry were added.
        if (busRouteAdapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            busRouteAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Any exception, such as missing arguments or a malformed end point, is printed and the search
     * is skipped, leaving the list unchanged.
     */
    private void searchBusRoute(LatLng startLaglng) {
        try {
            PlanNode startNode = PlanNode.withLocation(startLaglng);
            String datas = getArguments().getString("extra_datas");
            // 终点数据格式为 "经度,纬度"
            String[] datass = datas.split(",");
            // Index 1 is the latitude: "116.40,39.91" becomes LatLng(39.91, 116.40).
            PlanNode endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(datass[1]),Double.parseDouble(datass[0])));
            routeSearch.masstransitSearch(new MassTransitRoutePlanOption().from(startNode).to(endNode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a stored fix there is no start point, so nothing is searched.
        if (isVisibleToUser && pendingSearch && locationData != null) {
            searchBusRoute(new LatLng(locationData.latitude, locationData.longitude));
        }
    }

    @Override
    public void onPause() {
        // 暂停定位
        if (locationClient != null && locationClient.isStarted()) {
            // Location pauses here and restarts in onResume; the sensor listener stays registered
            // until onStop.
            locationClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // 开始定位
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        super.onResume();
        // 注册传感器监听
        if (sensorManager != null) {
            // TYPE_ORIENTATION reports the azimuth in values[0], which onSensorChanged reads
            // through DATA_X.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onStop() {
        // 取消注册传感器监听
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            // The client is only stopped: a recreated view reuses rootView without calling
            // initData, and onResume restarts this same client.
            locationClient.stop();
        }
        super.onDestroyView();
    }

    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // These fields also feed the locationData that onSensorChanged rebuilds between fixes.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getRadius();
            // Uses the fresh fix with the last sensor direction. It is stored only after the
            // distance check, which compares against the previous locationData.
            MyLocationData lData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(direction).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // A new search starts on the first fix or after a move of more than 2 metres, so a 1.5
            // m jitter is ignored. Because locationData is replaced on every fix, the distance is
            // measured from the previous fix.
            LatLng laglng = new LatLng(location.getLatitude(), location.getLongitude());

            // 首次定位或位置移动超过2米时重新搜索路线
            if (locationData == null || DistanceUtil.getDistance(laglng, new LatLng(locationData.latitude, locationData.longitude)) > 2) {
                searchBusRoute(laglng);
            }
            locationData = lData;
        }

        public void onLocationUpdate(BDLocation location) {
        }
    }

}
