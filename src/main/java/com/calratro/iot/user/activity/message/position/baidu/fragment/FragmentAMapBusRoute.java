/*
 * Shows public-transport routes from the device's current position to a destination passed in the
 * fragment arguments. initViews starts a single high-accuracy location fix and registers this
 * fragment as the listener for both location and route search. onLocationChanged takes the fix,
 * updates cityCode when the fix carries one, and calls searchBusRoute, which parses the
 * "extra_datas" argument and sends an asynchronous bus query. onBusRouteSearched then either fills
 * the ListView through a BusResultAdapter or shows the no-data view. The drive, walk and ride
 * callbacks exist only to satisfy the listener interface and do nothing.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.position.baidu.busroute.BusResultAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;

/**
 * 高德地图查询公交路径信息
 */
@SuppressWarnings("All")
public class FragmentAMapBusRoute extends BaseFragment implements AMapLocationListener, RouteSearch.OnRouteSearchListener {

    private TextView noDataView;
    private ListView listView;
    private View rootView;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption = null;
    private RouteSearch routeSearch;
    /**
     * Holds the last result that had at least one path; it is assigned just before the adapter is
     * built from it.
     */
    private BusRouteResult busRouteResult;
    /**
     * City code sent with the bus query; it keeps this initial value unless a location fix reports
     * a non-empty city code.
     */
    private String cityCode = "010";

    /**
     * The view tree is inflated and initialized only on the first call, so the location request
     * and route search are also started only once; later calls reuse the cached rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mapbusroute, container, false);
            initViews();
        }
        // A View can have only one parent, so the cached rootView is removed from the container it
        // was last attached to before it is returned again.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        return rootView;
    }

    //初始化控件和组件
    public void initViews() {
        //初始化视图组件
        noDataView = rootView.findViewById(R.id.tvNoData);
        listView = rootView.findViewById(R.id.listView);

        //初始化地图定位组件
        locationClient = new AMapLocationClient(getContext());
        // One high-accuracy fix is requested, so onLocationChanged normally triggers a single
        // route search per startLocation.
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //设置单次定位
        locationOption.setOnceLocation(true);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

        //初始化路径组件
        routeSearch = new RouteSearch(getContext());
        // Results of the asynchronous query arrive in onBusRouteSearched below; only that callback
        // acts on them.
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client, then clears the field so this block runs only
        // once.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //------定位------
        if (aMapLocation != null) {
            // Only an error code of 0 leads to a search; any other code is ignored, and the views
            // stay as the layout defined them.
            if (aMapLocation.getErrorCode() == 0) {
                //获取定位信息
                double lat = aMapLocation.getLatitude();//定位纬度
                double lon = aMapLocation.getLongitude();//定位经度
                //定位精度
                int accuracy = (int) aMapLocation.getAccuracy();
                // A null or empty city code from the fix leaves the previous value, which starts
                // as the default above.
                if (aMapLocation.getCityCode() != null && aMapLocation.getCityCode().length() > 0) {
                    cityCode = aMapLocation.getCityCode();
                }
                searchBusRoute(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }
        }
    }

    //查询当前点到终点的路径（公交车）
    private void searchBusRoute(LatLonPoint startPoint) {
        try {
            //获取计算路径信息参数
            Bundle bundle = getArguments();

            // The argument is "longitude,latitude", so index 1 becomes the latitude; for example
            // "116.39,39.90" gives LatLonPoint(39.90, 116.39).
            String destination = bundle.getString("extra_datas");
            String[] lngLat = destination.split(",");
            //目标gps信息
            LatLonPoint driverPoint = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
            //开始搜索路径规划方案
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, driverPoint);
            /**
             * @param fromAndTo 包含路径规划的起点和终点信息
             * @param mode 公交查询模式
             * @param city 所在城市名或者城市区号
             * @param nightFlag 是否计算通宵线路
             */
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 3,
                    cityCode, 0);
            // The query runs asynchronously; a missing bundle or key, or a malformed coordinate
            // string, throws before this line and is caught below, so no query is sent.
            routeSearch.calculateBusRouteAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公交结果回调
     *
     * @param busRouteResult
     * @param rCode
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        // An error code, a null result or path list, and an empty path list all end with the
        // no-data view shown and the list hidden.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // 解析result获取线路信息
            if (busRouteResult != null && busRouteResult.getPaths() != null) {
                if (busRouteResult.getPaths().size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    //地图方案
                    listView.setVisibility(View.VISIBLE);
                    // The result is kept in the field, and a new adapter is built from it on each
                    // successful callback.
                    this.busRouteResult = busRouteResult;
                    //解析公交方案列表
                    BusResultAdapter resultAdapter = new BusResultAdapter(getContext(), this.busRouteResult);
                    listView.setAdapter(resultAdapter);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            } else {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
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
    }

    /**
     * 步行结果回调
     *
     * @param walkRouteResult
     * @param rCode
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
    }

    /**
     * 骑行线路回调
     *
     * @param rideRouteResult
     * @param rCode
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
    }
}
