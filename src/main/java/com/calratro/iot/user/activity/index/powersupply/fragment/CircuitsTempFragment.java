/*
 * Shows measure points passed as JSON under "extra_data" as a read-only three-column grid, with no
 * spacing decoration and no click handling. onCreateView inflates and fills the view once, then
 * reuses it, detaching it from any earlier parent before returning it.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorValueAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.vo.MeasurePointVO;

import java.util.List;

/**
 * 配电监控 -环境温度
 */
public class CircuitsTempFragment extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ElecMonitorValueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while no view is cached, so the arguments are parsed once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_monitor_circuits_temp,container,false);
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ElecMonitorValueAdapter(0);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Bundle args=getArguments();
        if (args.containsKey("extra_data")) {
            String data = args.getString("extra_data");
            if(data!=null){
                // Without the key or with a null string, the adapter stays empty.
                List<MeasurePointVO> list=parseObjectList(data, MeasurePointVO.class);
                adapter.setNewData(list);
            }
        }
    }
}
