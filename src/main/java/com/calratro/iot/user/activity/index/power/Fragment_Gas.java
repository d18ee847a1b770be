/*
 * Shows a fixed gas layout in a fragment. The view is inflated and cached on the first
 * onCreateView, along with one run of initView and initData, and it is detached from any earlier
 * parent before each return.
 */
package com.calratro.iot.user.activity.index.power;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;

public class Fragment_Gas extends BaseFragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_power_gas, container, false);
            initView();
            initData();
        }
        // The cached view may still belong to the previous container, and adding a view that
        // already has a parent throws, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {

    }

    private void initData() {
    }
}
