/*
 * Concrete binding that looks up each view by id under the root and passes them to the base
 * constructor in its declared parameter order. There are no variables, so there is nothing to
 * bind: the binding lifecycle methods do nothing and report no pending work.
 */
package com.calratro.iot.user.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.calratro.iot.user.R;

/**
 * The binding DataBinderMapperImpl makes for activity_running_environment: finds the bound views
 * in the layout. The layout has no variables.
 */
public class ActivityRunningEnvironmentBindingImpl extends ActivityRunningEnvironmentBinding {

    public ActivityRunningEnvironmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each lookup uses findViewById on the root, so an id missing from the layout leaves that
        // field null.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.spinnerRun),
                root.findViewById(R.id.tvEnvTemp),
                root.findViewById(R.id.tvEnvTempUnit),
                root.findViewById(R.id.tvEnvHumidity),
                root.findViewById(R.id.tvEnvHumidityUnit),
                root.findViewById(R.id.llWenduDate),
                root.findViewById(R.id.tvWenduDate),
                root.findViewById(R.id.tvWenDuShu),
                root.findViewById(R.id.tvWenDuTu),
                root.findViewById(R.id.iv_full_temp),
                root.findViewById(R.id.llWenduData),
                root.findViewById(R.id.iv_full_humm),
                root.findViewById(R.id.llShiduData),
                root.findViewById(R.id.vpLayoutRecycler),
                root.findViewById(R.id.cameraBanner),
                root.findViewById(R.id.llRec));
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

    /**
     * Returns false for any variable id, telling the caller this layout has no variable with that
     * id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
