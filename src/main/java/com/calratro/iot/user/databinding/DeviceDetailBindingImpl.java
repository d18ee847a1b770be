/*
 * Hands the views of an inflated layout to the DeviceDetailBinding superclass and implements the
 * data-binding hooks as no-ops, so an instance only gives typed access to views. Every view is
 * looked up once, by id, when the binding is built; the overrides then report that there is
 * nothing to bind, nothing pending and no variable to accept.
 */
package com.calratro.iot.user.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.calratro.iot.user.R;

/**
 * The binding DataBinderMapperImpl makes for activity_elec_basic_info: finds the bound views in
 * the layout. The layout has no variables.
 */
public class DeviceDetailBindingImpl extends DeviceDetailBinding {

    public DeviceDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The views are passed by position, so adding or removing an id here must match the order
        // of the superclass constructor's parameters; findViewById returns null for an id the root
        // does not contain, and that null is passed on as the view.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.layoutContent),
                root.findViewById(R.id.ivPicture),
                root.findViewById(R.id.tvName),
                root.findViewById(R.id.tvModel),
                root.findViewById(R.id.tvDeviceTypeName),
                root.findViewById(R.id.tvBelongsName),
                root.findViewById(R.id.tvImpPositionName),
                root.findViewById(R.id.tvManufacturer),
                root.findViewById(R.id.tvCurrentVariation),
                root.findViewById(R.id.tvVoltageVariation),
                root.findViewById(R.id.tvNum),
                root.findViewById(R.id.tvVoltageLevel),
                root.findViewById(R.id.layoutDataTypeFlag),
                root.findViewById(R.id.tvDataTypeFlag),
                root.findViewById(R.id.layoutRatedCurrent),
                root.findViewById(R.id.tvRatedCurrent),
                root.findViewById(R.id.layoutLineNum),
                root.findViewById(R.id.tvLineNum),
                root.findViewById(R.id.layoutInstallPlace),
                root.findViewById(R.id.tvInstallPlace),
                root.findViewById(R.id.layoutPosition),
                root.findViewById(R.id.tvPosition),
                root.findViewById(R.id.layoutPowerBoxType),
                root.findViewById(R.id.tvPowerBoxType),
                root.findViewById(R.id.layoutMaintenanceCycle),
                root.findViewById(R.id.tvMaintenanceCycle),
                root.findViewById(R.id.layoutReplacementCycle),
                root.findViewById(R.id.tvReplacementCycle),
                root.findViewById(R.id.layoutRatedCapacity),
                root.findViewById(R.id.tvRatedCapacity),
                root.findViewById(R.id.layoutLeading),
                root.findViewById(R.id.tvLeading),
                root.findViewById(R.id.layoutPhone),
                root.findViewById(R.id.tvPhone),
                root.findViewById(R.id.layoutDeliveryTime),
                root.findViewById(R.id.tvDeliveryTime),
                root.findViewById(R.id.tvUseTime),
                root.findViewById(R.id.layoutRemarks),
                root.findViewById(R.id.tvRemarks));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can become pending, because no variable or observable is ever registered.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that the id names no variable of this layout, so the
        // value is dropped.
        return false;
    }
}
