/*
 * Abstract binding base for the running environment screen, keeping public final references to
 * every bound view, from the part spinner to the record layout. Each field is set once in the
 * constructor from a view the subclass has already found. The parameter order must therefore match
 * the order of the lookups in ActivityRunningEnvironmentBindingImpl. Several parameters share a
 * type, so two swapped views would still compile yet bind the wrong view, which no check here
 * would catch.
 */
package com.calratro.iot.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.third.widget.convenientbanner.ConvenientBanner;

/**
 * Binding of activity_running_environment: the part picker, the current temperature and humidity,
 * the chart date and switches, the two chart containers with their full-screen buttons, the
 * device grid, the camera banner and the record section.
 */
public abstract class ActivityRunningEnvironmentBinding extends ViewDataBinding {

    public final Spinner spinnerRun;
    public final TextView tvEnvTemp;
    public final TextView tvEnvTempUnit;
    public final TextView tvEnvHumidity;
    public final TextView tvEnvHumidityUnit;
    public final LinearLayout llWenduDate;
    public final TextView tvWenduDate;
    public final TextView tvWenDuShu;
    public final TextView tvWenDuTu;
    /**
     * ivFullTemp and ivFullHumm are found by the ids iv_full_temp and iv_full_humm, whose
     * snake-case names differ from these camel-case fields.
     */
    public final ImageView ivFullTemp;
    public final LinearLayout llWenduData;
    public final ImageView ivFullHumm;
    public final LinearLayout llShiduData;
    public final RecyclerView vpLayoutRecycler;
    /**
     * A ConvenientBanner from the com.android.third widget package, not a platform view, so its
     * setup follows that library.
     */
    public final ConvenientBanner cameraBanner;
    public final LinearLayout llRec;

    protected ActivityRunningEnvironmentBinding(DataBindingComponent bindingComponent, View root,
                                                int localFieldCount, Spinner spinnerRun,
                                                TextView tvEnvTemp, TextView tvEnvTempUnit,
                                                TextView tvEnvHumidity, TextView tvEnvHumidityUnit,
                                                LinearLayout llWenduDate, TextView tvWenduDate,
                                                TextView tvWenDuShu, TextView tvWenDuTu,
                                                ImageView ivFullTemp, LinearLayout llWenduData,
                                                ImageView ivFullHumm, LinearLayout llShiduData,
                                                RecyclerView vpLayoutRecycler,
                                                ConvenientBanner cameraBanner, LinearLayout llRec) {
        // localFieldCount is the number of observable fields the binding watches; the Impl passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        this.spinnerRun = spinnerRun;
        this.tvEnvTemp = tvEnvTemp;
        this.tvEnvTempUnit = tvEnvTempUnit;
        this.tvEnvHumidity = tvEnvHumidity;
        this.tvEnvHumidityUnit = tvEnvHumidityUnit;
        this.llWenduDate = llWenduDate;
        this.tvWenduDate = tvWenduDate;
        this.tvWenDuShu = tvWenDuShu;
        this.tvWenDuTu = tvWenDuTu;
        this.ivFullTemp = ivFullTemp;
        this.llWenduData = llWenduData;
        this.ivFullHumm = ivFullHumm;
        this.llShiduData = llShiduData;
        this.vpLayoutRecycler = vpLayoutRecycler;
        this.cameraBanner = cameraBanner;
        this.llRec = llRec;
    }
}
