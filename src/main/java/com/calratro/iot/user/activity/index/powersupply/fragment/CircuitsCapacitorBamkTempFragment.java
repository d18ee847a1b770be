/*
 * Shows measure points passed as JSON under "extra_data" in a three-column grid with 10dp spacing,
 * and hands item clicks to a listener built with this fragment. When the arguments carry position
 * 0 and at least three points exist, the first three are marked selected and a copy of them goes
 * to the host activity. The view is built once and reused.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsCapacitorBankActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorSelectValueAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 配电监控 -环境温度
 */
public class CircuitsCapacitorBamkTempFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private ElecMonitorSelectValueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run only while no view is cached, so arguments are read once per
        // instance and later calls reuse the filled adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_monitor_circuits_temp,container,false);
            initView();
            initData();
        }
        // A cached view may still belong to the previous container, and Android throws if a view
        // that has a parent is added to another one, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dpToPx(getActivity(), 10.0F)));
        // The adapter is created before initData runs, which fills it from the arguments.
        adapter = new ElecMonitorSelectValueAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new CapacitorBankTempClickListener(this));
    }

    private void initData() {
        Bundle args=getArguments();
        if (args.containsKey("extra_data")) {
            String data = args.getString("extra_data");
            if(data!=null){
                List<MeasurePointVO> list=parseObjectList(data, MeasurePointVO.class);
                adapter.setNewData(list);
            }
        }
        if (args.containsKey("extra_position")) {
            int position = args.getInt("extra_position");
            // More than two items matches the three-step loop, so getItem(0..2) stays in range:
            // with five points, items 0, 1 and 2 are selected and sent; with two, nothing happens.
            if (position == 0 && adapter.getItemCount() > 2) {
                // The cast holds only when this activity hosts the fragment; any other host throws
                // ClassCastException.
                ElecMonitorCircuitsCapacitorBankActivity parent = (ElecMonitorCircuitsCapacitorBankActivity) getActivity();
                for (int i = 0; i < 3; i++) {
                    ((MeasurePointVO) adapter.getItem(i)).setSelected(true);
                }
                // subList is a view over the adapter's data, so it is copied before it is handed
                // over.
                parent.addPoints(new ArrayList<>(adapter.getData().subList(0, 3)));
            }
        }
    }
}
