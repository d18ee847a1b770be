/*
 * Shows a fixed repair-order layout. The view is inflated only once and cached, and the cached
 * view is detached from any old parent before it is returned.
 */
package com.calratro.iot.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;

/**
 * 报修单界面
 */
public class Fragment_RepairOrder extends BaseFragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_repair_order, container, false);
            initPaddings();
        }
        // A view can have only one parent, so the cached view is detached before its container
        // adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initPaddings() {
    }
}
