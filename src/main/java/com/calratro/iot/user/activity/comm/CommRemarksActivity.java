/*
 * Lets the user edit one free-text remark and hand it back. The launching intent supplies an
 * optional title and starting text, and the text is shown in an input whose edits feed a
 * TextCounterWatcher. The complete action returns the current text under extra_content with
 * RESULT_OK and closes the screen. Title and content are also carried through saved instance state
 * under the same keys the intent uses.
 */
package com.calratro.iot.user.activity.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

public class CommRemarksActivity extends BaseCompatActivity {

    TextView counterView;

    EditText suggestInput;
    private String title;
    private String content;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Blank or null values are not written, so a restore leaves the field at whatever the
        // intent supplied.
        if (StringUtils.isNotBlank(content)) {
            outState.putSerializable("extra_content", content);
        }
        if (StringUtils.isNotBlank(title)) {
            outState.putSerializable("key_title", title);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_content")) {
            content = savedInstanceState.getString("extra_content");
        }
        if (savedInstanceState.containsKey("key_title")) {
            title = savedInstanceState.getString("key_title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comm_remarks);
        setupToolbar(true);
        readExtras();
    }

    @Override
    protected void setupToolbar(boolean isImmersiveMode) {
        super.setupToolbar(isImmersiveMode);
        // The views are bound here rather than in onCreate because onCreate calls setupToolbar
        // before readExtras, and that method writes into suggestInput.
        counterView = (TextView) findViewById(R.id.tvCounter);
        suggestInput = (EditText) findViewById(R.id.etSuggest);
        suggestInput.addTextChangedListener(new TextCounterWatcher(this));
    }

    /**
     * 读取传入的标题和备注内容
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_title")) {
            title = intent.getStringExtra("key_title");
        }
        // A missing or blank title, for example an extra of "  ", falls back to the
        // maintenance-repair title resource.
        if (StringUtils.isBlank(title)) {
            setTitle(R.string.title_activity_maintain_repair);
        } else {
            setTitle(title);
        }

        if (intent.hasExtra("extra_content")) {
            content = intent.getStringExtra("extra_content");
        }
        // Content is still null here unless the intent supplied it, because onRestoreInstanceState
        // runs only after onCreate.
        suggestInput.setText(content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            // The text is returned as typed, including an empty string when the field was cleared;
            // no trimming or blank check is made.
            String remarks = suggestInput.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("extra_content", remarks);
            setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getMenuResId() {
        // This menu supplies the action_complete item handled above.
        return R.menu.menu_complete;
    }

}
