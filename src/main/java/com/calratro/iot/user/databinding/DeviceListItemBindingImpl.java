/*
 * Follows the same pattern as the detail binding: the six views of the inflated root are found by
 * id and passed to ActivityElecOpticalFiberDetailsBinding, and every data-binding hook is empty or
 * returns false.
 */
package com.calratro.iot.user.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.calratro.iot.user.R;

/**
 * The binding DataBinderMapperImpl makes for activity_elec_optical_fiber_details: finds the bound
 * views in the layout. The layout has no variables.
 */
public class DeviceListItemBindingImpl extends ActivityElecOpticalFiberDetailsBinding {

    public DeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Argument order must follow the superclass constructor; an id missing from the root
        // reaches it as null.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.tvName),
                root.findViewById(R.id.ivState),
                root.findViewById(R.id.tvState),
                root.findViewById(R.id.swipeLayout),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.ivNoData));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
