/*
 * Shows the details of one important part passed in the launching Intent under "extra_data".
 * onCreate inflates the layout, setupToolbar caches every view, and initData reads the extra and
 * hands it to bindData, which fills the text fields, the fire-resistance rating, the device icons
 * and the camera button. The part is also kept in a field, so it can be saved with instance state
 * and read by the camera button's click. That click runs CameraOpenTask through a GenericManager,
 * which fetches the camera by its code and, on a CODE_CREATED reply, opens the video player
 * activity with the returned HLS address.
 */
package com.calratro.iot.user.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.GSYVideoPlayerActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.RatingBarUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.ImportantPartVO;
import com.calratro.iot.user.vo.ResData;

import java.util.Locale;

/**
 * The activity is its own click listener, and the camera button is the only view registered with
 * it.
 */
public class ImportantPartDetailsActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Part being shown; it stays null until initData reads the extra, and stays null if the extra
     * itself held null, in which case the camera click shows the not-bound toast.
     */
    private ImportantPartVO importantPart;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when no part was loaded, so the saved bundle then lacks the key and
        // onRestoreInstanceState leaves the field as it is.
        if (importantPart != null) {
            outState.putSerializable("extra_data", importantPart);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the field is restored here. The views are filled from the launching Intent in
        // onCreate, which Android runs before this callback.
        if (savedInstanceState.containsKey("extra_data")) {
            importantPart = (ImportantPartVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // Window features must be requested before content is added, so this call has to come
	    // before setContentView.
	    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_important_parts_details);
        // Views are looked up here, so this must run after setContentView and before
        // initData binds data into them.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isBack) {
        super.setupToolbar(isBack);
        titleView = (TextView) findViewById(R.id.tvTitle);

        depNameView = (TextView) findViewById(R.id.tvDepName);
        dutyView = (TextView) findViewById(R.id.tvDuty);
        nameView = (TextView) findViewById(R.id.tvName);
        buildingNameView = (TextView)findViewById(R.id.tvBuildingName);
        floorView = (TextView) findViewById(R.id.tvFloor);
        overallFloorageView = (TextView) findViewById(R.id.tvOverallFloorage);
        positionView = (TextView)findViewById(R.id.tvPosition);
        useKindView = (TextView) findViewById(R.id.tvUseKind);
        chargePersonNameView = (TextView) findViewById(R.id.tvChargePersonName);
        chargePersonIdView = (TextView) findViewById(R.id.tvChargePersonId);
        chargePersonTelView = (TextView) findViewById(R.id.tvChargePersonTel);
        establishReasonView = (TextView) findViewById(R.id.tvEstablishReason);
        fireproofSignView = (TextView)findViewById(R.id.tvFireproofSign);
        dangerSourceView = (TextView)findViewById(R.id.tvDangerSource);

        cameraNameView = (TextView)findViewById(R.id.tvCameraName);
        bindCameraButton = (ImageView) findViewById(R.id.ibtnBindCamera);
	    // Clicks go to this activity's onClick, which acts only on this id.
	    bindCameraButton.setOnClickListener(this);

        resistFireRating = (RatingBar) findViewById(R.id.rbResistFire);
        // Replaces the rating bar's star drawable with the yellow indicator before any rating is
        // set.
        RatingBarUtils.setRatingDrawable(this, resistFireRating, R.drawable.ic_ratingbar_indicator_yellow);

        deviceType8Icon = (ImageView) findViewById(R.id.ivDeviceType8);
        deviceType9Icon = (ImageView) findViewById(R.id.ivDeviceType9);
        deviceType10Icon = (ImageView) findViewById(R.id.ivDeviceType10);
        deviceType11Icon = (ImageView) findViewById(R.id.ivDeviceType11);
        deviceType12Icon = (ImageView) findViewById(R.id.ivDeviceType12);
        deviceType13Icon = (ImageView) findViewById(R.id.ivDeviceType13);
        deviceType14Icon = (ImageView) findViewById(R.id.ivDeviceType14);
        deviceType15Icon = (ImageView) findViewById(R.id.ivDeviceType15);
        deviceType16Icon = (ImageView) findViewById(R.id.ivDeviceType16);
        deviceType17Icon = (ImageView) findViewById(R.id.ivDeviceType17);
        deviceType18Icon = (ImageView) findViewById(R.id.ivDeviceType18);
        deviceType19Icon = (ImageView) findViewById(R.id.ivDeviceType19);
        deviceType20Icon = (ImageView) findViewById(R.id.ivDeviceType20);
        managementAction1Icon = (ImageView) findViewById(R.id.ivManagementAction1);
        managementAction2Icon = (ImageView) findViewById(R.id.ivManagementAction2);
    }

    private TextView titleView;
    private TextView depNameView;
    private TextView dutyView;
    private TextView nameView;
    private TextView buildingNameView;
    private TextView floorView;
    private TextView overallFloorageView;
    private TextView positionView;
    private TextView useKindView;
    private TextView chargePersonNameView;
    private TextView chargePersonIdView;
    private TextView chargePersonTelView;
    private TextView establishReasonView;
    private TextView fireproofSignView;
    private TextView dangerSourceView;

    private TextView cameraNameView;
    private ImageView bindCameraButton;

    private RatingBar resistFireRating;

    private ImageView deviceType8Icon;
    private ImageView deviceType9Icon;
    private ImageView deviceType10Icon;
    private ImageView deviceType11Icon;
    private ImageView deviceType12Icon;
    private ImageView deviceType13Icon;
    private ImageView deviceType14Icon;
    private ImageView deviceType15Icon;
    private ImageView deviceType16Icon;
    private ImageView deviceType17Icon;
    private ImageView deviceType18Icon;
    private ImageView deviceType19Icon;
    private ImageView deviceType20Icon;
    private ImageView managementAction1Icon;
    private ImageView managementAction2Icon;

    /**
     * Sets the title and binds the part; with no extra the screen closes,
     * and with a null extra it stays blank.
     */
    private void initData() {
		setTitle(R.string.title_menu_smart_fire_buwei);
        if (getIntent() != null && getIntent().hasExtra("extra_data")) {
            importantPart = (ImportantPartVO) getIntent().getSerializableExtra("extra_data");
            if (importantPart != null) {
                bindData(importantPart);
            }
        } else {
            finish();
        }
    }

	/**
	 * Copies each field of the part into its view and puts fallbacks in place of missing values,
	 * so a partly filled part still renders without exceptions from null text.
	 */
	private void bindData(ImportantPartVO importantPart) {
        titleView.setText(importantPart.getName() + "重点部位信息");
		depNameView.setText(importantPart.getOrgName());
		// A null duty code gives an empty string. Code 1 gives the first label, and any other
		// non-null code gives the second, so 2 and 0 both show the second label.
		dutyView.setText(importantPart.getDutyCode() == null ? "" : (importantPart.getDutyCode() == 1 ? "本单位管理" : "本单位使用"));
		nameView.setText(importantPart.getName());
        buildingNameView.setText(importantPart.getBuildingName());
		// A null floor shows as "0" plus the floor suffix. Otherwise the value is concatenated as
		// is, so 5 shows as "5" plus the suffix.
		floorView.setText((importantPart.getFloor() == null ? "0" : importantPart.getFloor()) + "层");
		// A null floorage prints the fixed text "0.00". A present value uses its own toString, so
		// it is not forced to two decimal places.
		overallFloorageView.setText((importantPart.getOverallFloorage() == null ? "0.00" : importantPart.getOverallFloorage().toString()) + "平方米");
		positionView.setText(importantPart.getPosition());
		useKindView.setText(importantPart.getImportantPartTypeName());
		chargePersonNameView.setText(importantPart.getChargePersonName());
        chargePersonIdView.setText(importantPart.getChargePersonId());
        chargePersonTelView.setText(importantPart.getChargePersonTel());
		// Blank reasons show a placeholder instead of an empty field. The danger source below
		// follows the same rule.
		if (StringUtils.isNotBlank(importantPart.getEstablishReasonName())) {
			establishReasonView.setText(importantPart.getEstablishReasonName());
		} else {
			establishReasonView.setText("无");
		}
        fireproofSignView.setText(importantPart.getFireproofSignName());
		if (StringUtils.isNotBlank(importantPart.getDangerSourceName())) {
			dangerSourceView.setText(importantPart.getDangerSourceName());
		} else {
			dangerSourceView.setText("无");
		}

		try {
			// The fire-resistance code arrives as text. A blank code yields 0 stars, "2" yields
			// 2.0, and unparsable text throws NumberFormatException, which is caught and also sets
			// the rating to 0 so the screen does not crash.
			resistFireRating.setRating(StringUtils.isBlank(importantPart.getBuildingResistFireCode()) ? 0 : Float.parseFloat(importantPart.getBuildingResistFireCode()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			resistFireRating.setRating(0);
		}
		// All thirteen device-type icons, 8 through 20, get their enabled drawable whatever the
		// part's data holds.
		deviceType8Icon.setImageResource(R.drawable.ic_device_type_8_enabled);
		deviceType9Icon.setImageResource(R.drawable.ic_device_type_9_enabled);
		deviceType10Icon.setImageResource(R.drawable.ic_device_type_10_enabled);
		deviceType11Icon.setImageResource(R.drawable.ic_device_type_11_enabled);
		deviceType12Icon.setImageResource(R.drawable.ic_device_type_12_enabled);
		deviceType13Icon.setImageResource(R.drawable.ic_device_type_13_enabled);
		deviceType14Icon.setImageResource(R.drawable.ic_device_type_14_enabled);
		deviceType15Icon.setImageResource(R.drawable.ic_device_type_15_enabled);
		deviceType16Icon.setImageResource(R.drawable.ic_device_type_16_enabled);
		deviceType17Icon.setImageResource(R.drawable.ic_device_type_17_enabled);
		deviceType18Icon.setImageResource(R.drawable.ic_device_type_18_enabled);
		deviceType19Icon.setImageResource(R.drawable.ic_device_type_19_enabled);
		deviceType20Icon.setImageResource(R.drawable.ic_device_type_20_enabled);

        cameraNameView.setText(importantPart.getCameraName());
        // The icon colour shows whether a camera number is bound. onClick applies the same
        // non-blank test before it tries to open the camera.
        if (StringUtils.isNotBlank(importantPart.getCameraNum())) {
            bindCameraButton.setImageResource(R.drawable.ic_camera_blue);
        } else {
            bindCameraButton.setImageResource(R.drawable.ic_camera);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ibtnBindCamera:
                // The null check covers the case where the extra held null and bindData never ran.
                if (importantPart != null && StringUtils.isNotBlank(importantPart.getCameraNum())) {
	                openCamera(importantPart.getCameraNum());
                } else {
                    showToast("没有绑定摄像头");
                }
                break;
            default:
                break;
        }
    }

	private CameraOpenTask cameraTask;  // 打开摄像头任务
	/**
	 * Created on the first openCamera call and reused after that; it always wraps the same
	 * CameraOpenTask instance.
	 */
	private GenericManager cameraRunner;

	private void openCamera(String cameraCode) {
		// The first call builds the task. Later calls return early while the runner is not idle,
		// so repeated taps during a fetch are ignored instead of starting a second request.
		if (cameraTask == null) {
			cameraTask = new CameraOpenTask();
		} else if (cameraRunner != null && ! cameraRunner.isIdle()) {
			return;
		}

		// The code is stored on the shared task before execute because load2 reads the field when
		// the request runs.
		cameraTask.setCameraCode(cameraCode);
		if (cameraRunner == null) cameraRunner = new GenericManager<>(cameraTask);
		cameraRunner.execute();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * An inner, non-static class, so its callbacks can use the activity's context, toasts,
	 * parseJson and startActivity. load2 makes the request and onResult receives the ResData it
	 * produced.
	 */
	class CameraOpenTask implements LoadCallback<ResData> {

		private String cameraCode;

		@Override
		public ResData load2() {
			return fetchCamera();
		}

		public void setCameraCode(String cameraCode) {
			this.cameraCode = cameraCode;
		}

		public ResData fetchCamera() {
			// 通过Code查询摄像头的播放
			return HttpUtil.getWithAuth(context, String.format(Locale.CHINA, "https://server.example/odaw/cameras/code/%1$s", cameraCode));
		}

		@Override
		public void onResult(ResData result) {
			handleCameraResponse(result);
		}

		public void handleCameraResponse(ResData resData) {
			// Any code other than CODE_CREATED counts as a failure, and only the server's message
			// is shown.
			if (resData.getCode() != ErrorCodes.CODE_CREATED) {
				showToast(resData.getMessage());
				return;
			}

			// The data payload is parsed into a CameraMonitorVO. A null result leads to the
			// failure toast instead of launching the player.
			CameraMonitorVO cameraMonitorVO = (CameraMonitorVO) parseJson(resData.getData(), CameraMonitorVO.class);
			if (cameraMonitorVO != null) {
				// GSYVideoPlayer
				Intent intent = new Intent(context, GSYVideoPlayerActivity.class);
				// The HLS address is the stream the player receives. The title comes from the
				// camera string resource, not from the part.
				intent.putExtra("key_url", cameraMonitorVO.getHlsAddr());
				intent.putExtra("key_title", getString(R.string.title_activity_camera));
				startActivity(intent);
			} else {
				showToast("调起摄像头失败！");
			}
		}

		@Override
		public void onFinished() {

		}
	}
}
