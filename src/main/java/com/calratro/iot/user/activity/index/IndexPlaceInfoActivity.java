/*
 * Shows one place record, an IndexPlaceVo received as the serializable intent extra "extra_data",
 * in eight read-only text views. onCreate sets the layout, then setupToolbar binds the views, then
 * initData reads the extra and fills them. The order matters because initData writes into the
 * fields that setupToolbar assigns. The record is also kept in placeInfo and written to the
 * saved-state bundle under the same key.
 */
package com.calratro.iot.user.activity.index;

import android.os.Bundle;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.vo.IndexPlaceVo;

/**
 * 场所档案信息
 */
public class IndexPlaceInfoActivity extends BaseCompatActivity {

    private TextView deviceNameView;
    private TextView partTypeView;
    private TextView positionView;
    private TextView areaView;
    private TextView userView;
    private TextView idCardView;
    private TextView phoneView;
    private TextView cameraView;

    /**
     * Record being shown; initData sets it from the intent and onRestoreInstanceState from saved
     * state.
     */
    private IndexPlaceVo placeInfo;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when no record was loaded, so the bundle then has no "extra_data" key and
        // onRestoreInstanceState leaves placeInfo unchanged.
        if (placeInfo != null) {
            outState.putSerializable("extra_data", placeInfo);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if (state.containsKey("extra_data")) {
            placeInfo = (IndexPlaceVo) state.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_place_info);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean backEnable) {
        super.setupToolbar(backEnable);
        // Views are looked up here because onCreate calls setupToolbar after setContentView and
        // before initData, which writes into these fields.
        deviceNameView = (TextView) findViewById(R.id.tvIndexPlaceName);
        partTypeView = (TextView) findViewById(R.id.tvIndexPlaceType);
        positionView = (TextView) findViewById(R.id.tvIndexPlacePos);
        areaView = (TextView) findViewById(R.id.tvIndexPlaceArea);
        userView = (TextView) findViewById(R.id.tvIndexPlaceUser);
        idCardView = (TextView) findViewById(R.id.tvIndexPlaceIdCard);
        phoneView = (TextView) findViewById(R.id.tvIndexPlacePhone);
        cameraView = (TextView) findViewById(R.id.tvIndexPlaceCamera);
    }

    private void initData() {
        setTitle(R.string.title_menu_index_place_info);
        // The caller must put an IndexPlaceVo under "extra_data". Its fields are read below
        // without a null check, so the screen cannot open without the extra.
        placeInfo = (IndexPlaceVo) getIntent().getSerializableExtra("extra_data");
        deviceNameView.setText(placeInfo.deviceName);
        partTypeView.setText(placeInfo.importantPartTypeName);
        positionView.setText(placeInfo.position);
        areaView.setText(placeInfo.orgName);
        userView.setText(placeInfo.chargePersonName);
        idCardView.setText(placeInfo.chargePersonId);
        phoneView.setText(placeInfo.chargePersonTel);
        cameraView.setText(placeInfo.cameraName);
    }

}
