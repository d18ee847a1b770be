/*
 * Shows one item that arrives in the launching Intent under "extra_data": its name, creation day,
 * creator and rich-text content. onCreate inflates the layout, setupToolbar binds the four views,
 * and initData then reads the Intent and fills them in. When the Intent has no such extra, the
 * activity finishes instead. The item is also written to the instance-state bundle under the same
 * key and read back in onRestoreInstanceState.
 */
package com.calratro.iot.user.activity.index.smartfire.commonsenses;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.TextUtil;
import com.calratro.iot.user.vo.CommonSenseVO;
import com.calratro.iot.user.widget.richtext.RichText;

/**
* @Description : 业务常识详情
*/
public class CommonSenseDetailsActivity extends BaseCompatActivity {

    private TextView nameView;
    private TextView createTimeView;
    private TextView createUserView;
    private RichText contentView;

    // data
    private CommonSenseVO commonSense;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The item is saved only when it is set, which is why the restore side checks containsKey
        // before it reads.
        if (commonSense != null){
            outState.putSerializable("extra_data", commonSense);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")){
            commonSense = (CommonSenseVO)savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_common_sense_details);
        // Binds the views, so it has to come before initData, which writes into them.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean immersive) {
        super.setupToolbar(immersive);
        nameView = (TextView) findViewById(R.id.tvName);
        createTimeView = (TextView) findViewById(R.id.tvCreateTime);
        createUserView = (TextView) findViewById(R.id.tvCreateUser);
        contentView = (RichText) findViewById(R.id.rtvContent);
    }

    private void initData(){
        setTitle(R.string.list_item_smart_fire_yewuchangshi);
        // If the extra is missing, the screen has nothing to show, so finish() closes it without
        // touching the views.
        if (getIntent() != null && getIntent().hasExtra("extra_data")){
            commonSense = (CommonSenseVO)getIntent().getSerializableExtra("extra_data");
            nameView.setText(commonSense.getName());
            // A null create time leaves time null, so the view shows empty text. A formatting
            // exception is printed and also leaves the text empty.
            String time = null;
            if (commonSense.getCreateTime() != null){
                try {
                    time = DateUtils.dayFormat.format(commonSense.getCreateTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            createTimeView.setText(time);
            createUserView.setText(commonSense.getCreateUser());
            // The content passes through TextUtil.defaultIfBlank with "" as the fallback before it
            // reaches the RichText view.
            contentView.setRichText(TextUtil.defaultIfBlank(commonSense.getContent(), ""));
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
