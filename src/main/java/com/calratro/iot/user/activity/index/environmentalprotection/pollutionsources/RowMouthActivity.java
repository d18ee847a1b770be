/*
 * Shows the basic fields of one outlet from an OutletsVO passed in the "extra_data" intent extra.
 * Tapping the icon opens GSYVideoMonitorActivity with the outlet's HLS address. setupToolbar binds
 * the views and initData fills them. The outlet is also written to and read from saved instance
 * state under the same key.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.GSYVideoMonitorActivity;
import com.calratro.iot.user.vo.OutletsVO;

/**
 * 排口基本信息
 */
public class RowMouthActivity extends BaseCompatActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView typeView;
    private TextView contaminantTypeView;
    private TextView outletFormView;
    private ImageView iconView;

    OutletsVO outlet;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The outlet is saved only when one was loaded, and the containsKey check on restore
        // leaves the field untouched when nothing was saved.
        if (outlet != null) {
            outState.putSerializable("extra_data", outlet);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            outlet = (OutletsVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rowmouth_info);
        // setupToolbar must run first, because initData writes to the views that it assigns.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasElevation) {
        super.setupToolbar(hasElevation);
        nameView = (TextView) findViewById(R.id.tvName);
        typeView = (TextView) findViewById(R.id.tvType);
        contaminantTypeView = (TextView) findViewById(R.id.tvContaminantType);
        outletFormView = (TextView) findViewById(R.id.tvOutletForm);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        iconView.setOnClickListener(this);
    }

    // =========== Private Methods ==========

    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_paikouguangli_info);
        // Without the extra the screen finishes at once and no view is filled.
        if (getIntent() == null || !getIntent().hasExtra("extra_data")) {
            finish();
            return;
        }
        outlet = (OutletsVO) getIntent().getSerializableExtra("extra_data");
        nameView.setText(outlet.getName());
        // The type label checks outletType first and falls back to outletForm; outletForm also
        // selects the form label below.
        if (outlet.getOutletType().equals("1")) {
            typeView.setText("");
        } else {
            if (outlet.getOutletForm().equals("2")) {
                typeView.setText("");
            } else {
                typeView.setText("");
            }
        }
        contaminantTypeView.setText(outlet.getContaminantTypeName());
        if (outlet.getOutletForm().equals("1")) {
            outletFormView.setText("");
        } else {
            outletFormView.setText("");
        }
        // A null or empty HLS address shows the off icon. onClick applies the same test before
        // launching the video screen, so tapping the off icon opens nothing.
        if (TextUtils.isEmpty(outlet.getHlsAddr())) {
            iconView.setImageResource(R.drawable.shipin_off);
        } else {
            iconView.setImageResource(R.drawable.shipin_nor);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivIcon) {
            if (outlet != null && !TextUtils.isEmpty(outlet.getHlsAddr())) {
                Intent intent = new Intent(this, GSYVideoMonitorActivity.class);
                intent.putExtra("extra_data", outlet.getHlsAddr());
                startActivity(intent);
            }
        }
    }

}
