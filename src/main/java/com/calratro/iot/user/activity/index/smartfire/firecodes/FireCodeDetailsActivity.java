/*
 * Shows one fire code record that arrives in the launching Intent under "extra_data". onCreate
 * inflates the layout, setupToolbar binds the detail views, and initData copies the record's
 * fields into them, formatting the three dates with DateUtils.dayFormat. If the Intent lacks the
 * extra, the screen closes itself before any view is filled. The record is also kept in a field so
 * that onSaveInstanceState can store it in the Bundle under the same key and
 * onRestoreInstanceState can read it back.
 */
package com.calratro.iot.user.activity.index.smartfire.firecodes;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.TextUtil;
import com.calratro.iot.user.vo.FireCodeVO;
import com.calratro.iot.user.widget.richtext.RichText;

/**
 * 移动应用_我的_消防规范法规详情
 */
public class FireCodeDetailsActivity extends BaseCompatActivity {

    private TextView nameView;
    private TextView fireLawView;
    private TextView promulgateOfficeView;
    private TextView approveOfficeView;
    private TextView promulgateNoView;
    private TextView promulgateDateView;
    private TextView implementDateView;
    private TextView createTimeView;
    private TextView createUserView;
    /**
     * The body goes into a RichText rather than a TextView, so it is filled through setRichText
     * instead of setText.
     */
    private RichText contentView;

    /**
     * Set from the Intent by initData and from the saved Bundle by onRestoreInstanceState. It
     * stays null when the screen finishes early, which is why onSaveInstanceState checks it.
     */
    private FireCodeVO fireCode;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when the field is null, so onRestoreInstanceState later finds no key
        // and leaves the field untouched.
        if (fireCode != null) {
            outState.putSerializable("extra_data", fireCode);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            // In the Android lifecycle this runs after onCreate, so a value read here replaces the
            // one initData took from the Intent.
            fireCode = (FireCodeVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is turned off before setContentView, because Android requires window
        // features to be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_fire_code_details);
        // Binds the detail views; it must run before initData, which writes into them.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean homeAction) {
        super.setupToolbar(homeAction);
        nameView = (TextView) findViewById(R.id.tvName);
        fireLawView = (TextView) findViewById(R.id.tvFireLaw);
        promulgateOfficeView = (TextView) findViewById(R.id.tvPromulgateOffice);
        approveOfficeView = (TextView) findViewById(R.id.tvApproveOffice);
        promulgateNoView = (TextView) findViewById(R.id.tvPromulgateNo);
        promulgateDateView = (TextView) findViewById(R.id.tvPromulgateDate);
        implementDateView = (TextView) findViewById(R.id.tvImplementDate);
        createTimeView = (TextView) findViewById(R.id.tvCreateTime);
        createUserView = (TextView) findViewById(R.id.tvCreateUser);
        contentView = (RichText) findViewById(R.id.rtvContent);
    }

    /**
     * 显示传入的法规详情，无数据时关闭页面
     */
    private void initData() {
        setTitle(R.string.list_item_smart_fire_zhengcefagui);
        // Without the extra there is nothing to show, so finish() and return stop the method
        // before any view is written.
        if (getIntent() == null || !getIntent().hasExtra("extra_data")) {
            finish();
            return;
        }
        fireCode = (FireCodeVO) getIntent().getSerializableExtra("extra_data");
        nameView.setText(fireCode.getName());
        fireLawView.setText(fireCode.getFireLawName());
        promulgateOfficeView.setText(fireCode.getPromulgateOffice());
        approveOfficeView.setText(fireCode.getApproveOffice());
        promulgateNoView.setText(fireCode.getPromulgateNo());

        // Each date stays null when it is absent or when formatting throws. setText(null) then
        // leaves that field empty instead of failing the whole screen.
        String promulgateDate = null;
        if (fireCode.getPromulgateDate() != null) {
            try {
                promulgateDate = DateUtils.dayFormat.format(fireCode.getPromulgateDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        promulgateDateView.setText(promulgateDate);

        String implementDate = null;
        if (fireCode.getImplementDate() != null) {
            try {
                implementDate = DateUtils.dayFormat.format(fireCode.getImplementDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        implementDateView.setText(implementDate);

        String createTime = null;
        if (fireCode.getCreateTime() != null) {
            try {
                createTime = DateUtils.dayFormat.format(fireCode.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        createTimeView.setText(createTime);
        createUserView.setText(fireCode.getCreateUserName());
        // The body passes through TextUtil.defaultIfBlank with "" as the fallback before it is
        // rendered, so setRichText is never handed the raw blank value.
        contentView.setRichText(TextUtil.defaultIfBlank(fireCode.getContent(), ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
