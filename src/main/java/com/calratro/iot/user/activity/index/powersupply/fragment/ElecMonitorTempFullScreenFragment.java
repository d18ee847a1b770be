/*
 * Shows one ambient temperature curve full screen. The fragment reads the transformer, the type
 * and the curve index from its arguments, then loads the curve for today. Each sticky refresh
 * event swaps in a new date and reloads. A single CurveDataLoader, run by one reused
 * GenericManager, builds the query from the fragment's fields. It then draws the curve at the
 * chosen index on the line chart. Requests are cancelled when the view is destroyed, and the
 * EventBus registration is dropped in onDestroy.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecPowerGraphParentVO;
import com.calratro.iot.user.vo.ElecPowerGraphVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.ElecParams;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 环境温度曲线全屏
 */
public class ElecMonitorTempFullScreenFragment extends BaseFragment {

    private View rootView;
    private TextView unitText;
    private LineChart chart;

    /**
     * Transformer, type and dateTime are read by fetchData each time it runs, so changing them
     * before a reload changes the query.
     */
    private ElecTransformerVO transformer;
    private String type, dateTime;
    /**
     * Index of the curve to draw; it picks both the bean list entry and the title used as the
     * curve name.
     */
    private int position;
    /**
     * 网络请求
     */
    private GenericManager<ResData> request;
    /**
     * Created once and reused for every reload; the GenericManager is bound to it.
     */
    private CurveDataLoader curveLoader;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Values restored from saved state override whatever initData read from the
        // arguments. The position is not saved, so it falls back to the argument value.
        if (savedInstanceState.containsKey("extra_data")) {//加载数据
            transformer = (ElecTransformerVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("extra_type")) {
            type = savedInstanceState.getString("extra_type");
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (transformer != null) {
            outState.putSerializable("extra_data", transformer);
        }
        if (type != null) {
            outState.putString("extra_type", type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and set up once, then cached, so EventBus registration and the
        // first request happen only on the first call and not again when the view is recreated;
        // the registration lasts until onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_monitor_power_full_screen, container, false);
            EventBus.getDefault().register(this);//注册EventBus
            initView();
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        unitText = (TextView) rootView.findViewById(R.id.tvUnit);
        chart = (LineChart) rootView.findViewById(R.id.chart);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("extra_data")) {
            transformer = (ElecTransformerVO) bundle.getSerializable("extra_data");
        }
        if (bundle.containsKey("extra_type")) {
            type = bundle.getString("extra_type");
        }
        if (bundle.containsKey("extra_position")) {
            position = bundle.getInt("extra_position");
        }
        // Each fresh setup starts from today's date; later refresh events replace it.
        dateTime = DateUtils.getToday();
        unitText.setText("单位：℃");
        loadCurveData();
    }

    /**
     * 加载曲线数据
     */
    private void loadCurveData() {
        // Only the first call creates the loader. Later calls return early while a request is
        // still running, so a refresh event that arrives mid-load triggers no new request. The new
        // dateTime it set is still used by the next load.
        if (curveLoader == null) {
            curveLoader = new CurveDataLoader();
        } else if (request != null && !request.isIdle()) {
            return;
        }
        if (request == null) {
            request = new GenericManager<>(curveLoader);
        }
        request.execute();
    }

    /**
     * Because the subscription is sticky, the last refresh event posted before registration can be
     * delivered as soon as register runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue namedValue) {
        if (namedValue == null) {
            return;
        }
        if ("event_refrsh".equals(namedValue.key)) {
            dateTime = namedValue.getValue();
            loadCurveData();
        }
    }

    /**
     * 请求网络返回的数据
     */
    class CurveDataLoader implements LoadCallback<ResData> {

        @Override
        public ResData load() {
            return fetchData();
        }

        @Override
        public void onResult(ResData result) {
            // Each missing level in the parsed response (parent, graph, bean list, or a too-short
            // list) makes the callback return without touching the chart. For example, position 2
            // with only 2 beans draws nothing.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                ElecPowerGraphParentVO vo = parseObject(result.getData(), ElecPowerGraphParentVO.class);
                if (vo == null) {
                    return;
                }
                ElecPowerGraphVO electPowerGraph = vo.getList();
                if (electPowerGraph == null) {
                    return;
                }
                List<ElecPowerGraphVO.Bean> beanList = electPowerGraph.getList();
                if (beanList != null && beanList.size() > 0 && position < beanList.size()) {
                    ElecPowerGraphVO.Bean bean = beanList.get(position);//获取想要的集合
                    //曲线图
                    List<List<Float>> yItemList = new ArrayList<>();
                    List<String> xList = new ArrayList<>();
                    List<Float> yList = new ArrayList<>();
                    List<String> colors = new ArrayList<>();
                    // The curve name comes from the title list at the same index as the bean, so
                    // both lists must have an entry for this position.
                    colors.add(electPowerGraph.getTitleName().get(position));//曲线名称
                    if(bean != null && bean.getValueList().size()>0) {
                        xList.addAll(bean.getDateList());
                        for (int i =0;i<bean.getValueList().size();i++){
                            try{
                                // A value that fails to parse is plotted as 0, so the y list stays
                                // the same length as the value list.
                                yList.add(Float.parseFloat(bean.getValueList().get(i)));
                            }catch(Exception e){
                                yList.add((float)0);
                            }
                        }
                    }else{
                        // With no values, ten zero points labelled "00:00" are drawn, so the chart
                        // shows a flat line instead of staying empty.
                        for (int i =0;i<10;i++){
                            xList.add("00:00");
                            yList.add((float)0);
                        }
                    }
                    yItemList.add(yList);
                    // Only one series is passed, wrapped in the outer list, with its single name
                    // in colors.
                    ChartHelper.setupLineChart(chart, xList, yItemList, colors, null, false);
                }
            } else {
                showToast(result.getMessage());
            }
        }

        @Override
        public void onFinished() {

        }

        ResData fetchData() {
            ElecParams params = new ElecParams();
            // Without a transformer, no device id is set and the request goes out without one.
            if(transformer!=null){
                params.setDeviceId(transformer.getId());
            }
            params.setType(type);
            // The temperature type is fixed here, so this fragment always queries the ambient
            // curve.
            params.setTemperatureType("hjwd");//环境温度
            params.setDateTime(dateTime);

            Activity context = getActivity();
            // Called from the loader's load() with the activity as context; the query string is
            // built from the params object.
            ResData resData = HttpUtil.getWithAuth(context, "https://iot.example/app/transformers/data_curve", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }

            return resData;
        }

    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            // Pending requests are cancelled with the view so that results do not try to update a
            // chart that is gone.
            request.cancelAll();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//取消EventBus注册
        super.onDestroy();
    }

}
