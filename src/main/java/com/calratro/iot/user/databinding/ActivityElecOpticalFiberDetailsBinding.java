/*
 * Abstract data binding base for the optical fiber details screen, keeping one public final
 * reference to each bound view. Screens reach the views through these fields and do not call
 * findViewById.
 */
package com.calratro.iot.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.widget.ImprovedSwipeLayout;

/**
 * Binding of activity_elec_optical_fiber_details: the device name, its online state (text and
 * dot), the pull-to-refresh record list and the no-data image.
 */
public abstract class ActivityElecOpticalFiberDetailsBinding extends ViewDataBinding {

    public final TextView tvName;
    public final ImageView ivState;
    public final TextView tvState;
    public final ImprovedSwipeLayout swipeLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivNoData;

    protected ActivityElecOpticalFiberDetailsBinding(DataBindingComponent bindingComponent, View root,
                                                     int localFieldCount, TextView tvName,
                                                     ImageView ivState, TextView tvState,
                                                     ImprovedSwipeLayout swipeLayout,
                                                     RecyclerView recyclerView, ImageView ivNoData) {
        // ViewDataBinding gets the root and the count of observed local fields. The constructor
        // then only stores the views it is given, so a subclass must look them up before calling
        // it.
        super(bindingComponent, root, localFieldCount);
        this.tvName = tvName;
        this.ivState = ivState;
        this.tvState = tvState;
        this.swipeLayout = swipeLayout;
        this.recyclerView = recyclerView;
        this.ivNoData = ivNoData;
    }
}
