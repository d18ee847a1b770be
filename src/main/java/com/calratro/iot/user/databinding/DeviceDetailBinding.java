/*
 * Abstract binding base for the device basic information screen, keeping public final references
 * to the content layout, the device picture and a text view for each device field. From the data
 * type flag onward, most fields come as a LinearLayout row followed by its TextView. The ones
 * before it, name through voltage level, and the use time come as text views alone. Every field is
 * set once in the constructor and never changes. After the three base arguments the constructor
 * takes thirty-nine views, and a subclass must pass them in exactly this order. Most are
 * TextViews, so a swap would compile and put a value in the wrong row.
 */
package com.calratro.iot.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of activity_elec_basic_info: the device's picture and one labelled row per device
 * field; the rows that only some device types show have their own layout to hide.
 */
public abstract class DeviceDetailBinding extends ViewDataBinding {

    /**
     * Holds the rows, separate from the picture, which sits in its own field.
     */
    public final LinearLayout layoutContent;
    public final ImageView ivPicture;
    public final TextView tvName;
    public final TextView tvModel;
    public final TextView tvDeviceTypeName;
    public final TextView tvBelongsName;
    public final TextView tvImpPositionName;
    public final TextView tvManufacturer;
    /**
     * Current and voltage variation sit among the text-only fields, so this binding has no row
     * layout for them.
     */
    public final TextView tvCurrentVariation;
    public final TextView tvVoltageVariation;
    public final TextView tvNum;
    public final TextView tvVoltageLevel;
    /**
     * The first row layout paired with its value text; the pairs that follow use the same
     * layout-then-text order.
     */
    public final LinearLayout layoutDataTypeFlag;
    public final TextView tvDataTypeFlag;
    public final LinearLayout layoutRatedCurrent;
    public final TextView tvRatedCurrent;
    public final LinearLayout layoutLineNum;
    public final TextView tvLineNum;
    public final LinearLayout layoutInstallPlace;
    public final TextView tvInstallPlace;
    public final LinearLayout layoutPosition;
    public final TextView tvPosition;
    public final LinearLayout layoutPowerBoxType;
    public final TextView tvPowerBoxType;
    public final LinearLayout layoutMaintenanceCycle;
    public final TextView tvMaintenanceCycle;
    public final LinearLayout layoutReplacementCycle;
    public final TextView tvReplacementCycle;
    public final LinearLayout layoutRatedCapacity;
    public final TextView tvRatedCapacity;
    public final LinearLayout layoutLeading;
    public final TextView tvLeading;
    public final LinearLayout layoutPhone;
    public final TextView tvPhone;
    /**
     * Delivery time has a row layout, but the use time that follows it has only its text view.
     */
    public final LinearLayout layoutDeliveryTime;
    public final TextView tvDeliveryTime;
    /**
     * The only text view after the first block with no row layout paired with it.
     */
    public final TextView tvUseTime;
    public final LinearLayout layoutRemarks;
    public final TextView tvRemarks;

    /**
     * Protected, so it is built only through a subclass that has already found the views; nothing
     * here checks them for null.
     */
    protected DeviceDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  LinearLayout layoutContent,
                                  ImageView ivPicture,
                                  TextView tvName,
                                  TextView tvModel,
                                  TextView tvDeviceTypeName,
                                  TextView tvBelongsName,
                                  TextView tvImpPositionName,
                                  TextView tvManufacturer,
                                  TextView tvCurrentVariation,
                                  TextView tvVoltageVariation,
                                  TextView tvNum,
                                  TextView tvVoltageLevel,
                                  LinearLayout layoutDataTypeFlag,
                                  TextView tvDataTypeFlag,
                                  LinearLayout layoutRatedCurrent,
                                  TextView tvRatedCurrent,
                                  LinearLayout layoutLineNum,
                                  TextView tvLineNum,
                                  LinearLayout layoutInstallPlace,
                                  TextView tvInstallPlace,
                                  LinearLayout layoutPosition,
                                  TextView tvPosition,
                                  LinearLayout layoutPowerBoxType,
                                  TextView tvPowerBoxType,
                                  LinearLayout layoutMaintenanceCycle,
                                  TextView tvMaintenanceCycle,
                                  LinearLayout layoutReplacementCycle,
                                  TextView tvReplacementCycle,
                                  LinearLayout layoutRatedCapacity,
                                  TextView tvRatedCapacity,
                                  LinearLayout layoutLeading,
                                  TextView tvLeading,
                                  LinearLayout layoutPhone,
                                  TextView tvPhone,
                                  LinearLayout layoutDeliveryTime,
                                  TextView tvDeliveryTime,
                                  TextView tvUseTime,
                                  LinearLayout layoutRemarks,
                                  TextView tvRemarks) {
        // After the base call, the views are stored one assignment per parameter, in declaration
        // order.
        super(bindingComponent, root, localFieldCount);
        this.layoutContent = layoutContent;
        this.ivPicture = ivPicture;
        this.tvName = tvName;
        this.tvModel = tvModel;
        this.tvDeviceTypeName = tvDeviceTypeName;
        this.tvBelongsName = tvBelongsName;
        this.tvImpPositionName = tvImpPositionName;
        this.tvManufacturer = tvManufacturer;
        this.tvCurrentVariation = tvCurrentVariation;
        this.tvVoltageVariation = tvVoltageVariation;
        this.tvNum = tvNum;
        this.tvVoltageLevel = tvVoltageLevel;
        this.layoutDataTypeFlag = layoutDataTypeFlag;
        this.tvDataTypeFlag = tvDataTypeFlag;
        this.layoutRatedCurrent = layoutRatedCurrent;
        this.tvRatedCurrent = tvRatedCurrent;
        this.layoutLineNum = layoutLineNum;
        this.tvLineNum = tvLineNum;
        this.layoutInstallPlace = layoutInstallPlace;
        this.tvInstallPlace = tvInstallPlace;
        this.layoutPosition = layoutPosition;
        this.tvPosition = tvPosition;
        this.layoutPowerBoxType = layoutPowerBoxType;
        this.tvPowerBoxType = tvPowerBoxType;
        this.layoutMaintenanceCycle = layoutMaintenanceCycle;
        this.tvMaintenanceCycle = tvMaintenanceCycle;
        this.layoutReplacementCycle = layoutReplacementCycle;
        this.tvReplacementCycle = tvReplacementCycle;
        this.layoutRatedCapacity = layoutRatedCapacity;
        this.tvRatedCapacity = tvRatedCapacity;
        this.layoutLeading = layoutLeading;
        this.tvLeading = tvLeading;
        this.layoutPhone = layoutPhone;
        this.tvPhone = tvPhone;
        this.layoutDeliveryTime = layoutDeliveryTime;
        this.tvDeliveryTime = tvDeliveryTime;
        this.tvUseTime = tvUseTime;
        this.layoutRemarks = layoutRemarks;
        this.tvRemarks = tvRemarks;
    }
}
