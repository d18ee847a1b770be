/*
 * Shows one device's electricity chart full screen, taking the device id from the "extra_deviceid"
 * extra. loadChart asks the device load curve service when chartType is 0 and the electricity
 * histogram service for any other value, and gives the reply to a single LoadChartCallback. That
 * callback draws either a yesterday/today line chart or a time-labelled bar chart into
 * chartContainer, replacing the chart that was there. Check changes in the radio group go to
 * LoadFullScreenCheckListener, and the full-screen button closes the screen with a zoom animation.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceLoadCurveVO;
import com.calratro.iot.user.vo.ElecHistogramVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.GeneralInfoParams;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoadFullScreenActivity extends BaseCompatActivity implements View.OnClickListener {
	private LoadChartCallback chartCallback;
	String deviceId;
	int chartType = 0;
	private RadioGroup statisticsGroup;
	private RadioButton loadRadio;
	private RadioButton elecRadio;
	private ImageButton fullScreenButton;
	/**
	 * 图表视图
	 */
	private LinearLayout chartContainer;
	/**
	 * 无数据视图
	 */
	private ImageView noDataView;
	/**
	 * 图表历史数据请求
	 */
	private QueryManager chartRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature and the full-screen flag are set before setContentView, because
		// window features have to be requested before the content is set.
		setContentView(R.layout.activity_load_fullscreen);
		setupToolbar(true);
		readExtras();
	}

	@Override
	protected void setupToolbar(boolean setupContent) {
		super.setupToolbar(setupContent);
		chartContainer = (LinearLayout)findViewById(R.id.llLoaddata);
		fullScreenButton = (ImageButton) findViewById(R.id.ivFullScreen);
		fullScreenButton.setOnClickListener(this);
		loadRadio = (RadioButton)findViewById(R.id.rbtnLoad);
		elecRadio = (RadioButton)findViewById(R.id.rbtnElec);
		statisticsGroup = (RadioGroup) findViewById(R.id.rgLoadStatistics);
		noDataView = (ImageView)findViewById(R.id.ivNoDataLoad);
		statisticsGroup.setOnCheckedChangeListener(new LoadFullScreenCheckListener(this));
	}

	private void readExtras(){
		Intent startIntent = getIntent();
		// deviceId stays null when the extra is missing.
		if(startIntent.hasExtra("extra_deviceid")){
			deviceId = startIntent.getStringExtra("extra_deviceid");
		}
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.ivFullScreen){
			// Closing the screen plays the same zoom animations that are used to enter full-screen
			// views elsewhere in these screens.
			finish();
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}

	/**
	 * 加载图表历史数据
	 */
	void loadChart(String deviceId, int chartType){
		// The first call only creates the callback. On later calls, a request that is still
		// running makes this call return without doing anything, so a type change made during a
		// load is dropped rather than queued.
		if(chartCallback == null){
			chartCallback = new LoadChartCallback();
		}else{
			if(chartRequest != null && !chartRequest.isIdle()) return;
		}
		// The type is stored on the shared callback before the query is sent, so the reply is read
		// as the kind of chart that was asked for.
		chartCallback.setChartType(chartType);
		if(chartRequest == null) chartRequest = new QueryManager(this,chartCallback);
		GeneralInfoParams params = new GeneralInfoParams();
		params.setDeviceId(deviceId);
		if(chartType == 0){
			chartRequest.query("https://api.example/service/electricity/device_load_curve", params.toString());
		}else{
			chartRequest.query("https://api.example/service/home/electricity_histogram", params.toString());
		}
	}

	@Override
	protected void onDestroy(){
		if(chartRequest != null){
			chartRequest.cancelAll();
		}
		super.onDestroy();
	}

	/**
	 * One instance serves every query, and its chartType decides how onResult reads the data.
	 */
	class LoadChartCallback implements TaskCallback {
		private int chartType;

		public void setChartType(int chartType){
			this.chartType = chartType;
		}
		@Override
		public void onResult(ResData resData) {
			// Any code other than ErrorCodes.CODE_CREATED shows the server's message as a toast
			// and leaves the current chart and the no-data view as they are.
			if (resData.getCode() != ErrorCodes.CODE_CREATED) {
				showToast(resData.getMessage());
				return;
			}
			if(chartType == 0){
				DeviceLoadCurveVO vo = parseJson(resData.getData(), DeviceLoadCurveVO.class);
				if(vo == null){
					noDataView.setVisibility(View.VISIBLE);
				}else{
					noDataView.setVisibility(View.GONE);
					//组装图表数据
					List<List<Float>> seriesYVals = new ArrayList<List<Float>>();
					List<String> labels = new ArrayList<String>();
					List<Float> values1 = new ArrayList<Float>();
					List<Float> values2 = new ArrayList<Float>();
					// Labels come only from yesterday's points, and today's values line up with
					// them by index. For example, 24 points from yesterday and 10 from today give
					// 24 labels, a series of 24 values and a series of 10 values.
					List<ElecHistogramVO> list1 = vo.getYestPowerPointValue();
					List<ElecHistogramVO> list2 = vo.getThisDayPowerPointValue();
					for(int i=0;i<list1.size();i++){
						ElecHistogramVO subVO = list1.get(i);
						labels.add(DateUtils.formatTimeMillis(subVO.getTime()));
						try {
							// A value that fails to parse as a float is drawn as 0.
							values1.add(Float.parseFloat(subVO.getValue()));
						} catch (Exception e) {
							values1.add(0f);
						}
					}
					seriesYVals.add(values1);
					for(int i=0;i<list2.size();i++){
						ElecHistogramVO subVO = list2.get(i);
						try {
							values2.add(Float.parseFloat(subVO.getValue()));
						} catch (Exception e) {
							values2.add(0f);
						}
					}
					seriesYVals.add(values2);
					List<String> seriesLabels = new ArrayList<String>();
					// The series names follow the order of seriesYVals: yesterday first, then
					// today.
					seriesLabels.add("昨天");
					seriesLabels.add("今天");
					//配置图表UI
					LineChart mChart = new LineChart(LoadFullScreenActivity.this);
					mChart.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT
					));
					// The container is cleared first so that only the new chart is shown.
					chartContainer.removeAllViews();
					chartContainer.addView(mChart);
					ChartHelper.setupLineChart(mChart,labels,seriesYVals,seriesLabels,null,true);
				}
			}else{
				List<ElecHistogramVO> list = parseJsonList(resData.getData(), ElecHistogramVO.class);
				// A null or empty list shows the no-data view instead of a bar chart.
				if(list == null || list.size() == 0){
					noDataView.setVisibility(View.VISIBLE);
				}else{
					noDataView.setVisibility(View.GONE);
					List<String> labels = new ArrayList<String>();
					List<Float> values = new ArrayList<Float>();
					for(ElecHistogramVO vo : list){
						// Each bar is labelled with its time, formatted through hourMinuteFormat.
						labels.add(DateUtils.hourMinuteFormat.format(new Date(vo.getTime())));
						// As in the curve branch, a value that can't be parsed is drawn as 0.
						try {
							values.add(Float.valueOf(vo.getValue()));
						} catch (Exception e) {
							values.add(0f);
						}
					}
					//配置图表UI
					BarChart mChart = new BarChart(context);
					mChart.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT
					));
					chartContainer.removeAllViews();
					chartContainer.addView(mChart);
					ChartHelper.setupBarChart(mChart,labels,values);

				}
			}

		}

		@Override
		public void onFinished() {

		}
	}
}
