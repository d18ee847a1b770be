/*
 * Lets the user pick a notification sound and a way to clean up processed messages, reading and
 * writing a MessageSettingCacheVo through the UserCache bean from BFactoryHelper. onCreate sets up
 * the toolbar, whose override also finds the ringtone row and the cleaning radio group. Then
 * showSetting loads the cached setting into the shared setting field and fills the views. The
 * radio group listener and the ringtone dialog both change that same object and save it back at
 * once. Sound positions index the phone's notification sounds, with -1 for the system default.
 */
package com.calratro.iot.user.activity.setting;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.setting.vo.MessageSettingCacheVo;
import com.calratro.iot.user.util.UserCache;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息设置：消息提示音和已处理消息的清理方式
 */
public class MessageSettingActivity extends BaseCompatActivity implements View.OnClickListener {

    private TextView ringtoneView;
    private RadioGroup cleaningGroup;
    private MessageSettingCacheVo setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_setting);
        setupToolbar(true);
        setTitle(R.string.title_activity_message_setting);
        showSetting();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        super.setupToolbar(showHome);
        // Found here because setupToolbar runs after setContentView and before showSetting, which
        // needs these fields set.
        ringtoneView = findViewById(R.id.tvRingtone);
        findViewById(R.id.viewRingtone).setOnClickListener(this);
        cleaningGroup = findViewById(R.id.rgCleaningType);
    }

    private void showSetting() {
        setting = getUserCache().getMessageSetting();
        List<String> titles = loadRingtoneTitles();
        int position = setting.getAudioPosition();
        // A stored position outside the current sound list, such as -1 or an index past a sound
        // that was removed, shows the default label; for example, position 5 with 3 sounds shows
        // the default.
        ringtoneView.setText(position >= 0 && position < titles.size() ? titles.get(position) : getString(R.string.ringtone_default));
        ((TextView) findViewById(R.id.rbtnByBranches)).setText(MessageFormat.format(
                "超过{0}条时，只保留最新的{1}条", setting.getBranches(), setting.getBranchesMin()));
        ((TextView) findViewById(R.id.rbtnByDays)).setText(MessageFormat.format(
                "有超过{0}天的消息时，清理{1}天前的消息", setting.getDays(), setting.getDaysMin()));
        // Cleaning type 1 means by days, and any other value, including the default 0, selects the
        // count-based option.
        cleaningGroup.check(setting.getCleaningType() == 1 ? R.id.rbtnByDays : R.id.rbtnByBranches);
        // Set after the first check, so only the user's choice is saved.
        cleaningGroup.setOnCheckedChangeListener(this::onCleaningTypeChecked);
    }

    private void onCleaningTypeChecked(RadioGroup group, int checkedId) {
        setting.setCleaningType(checkedId == R.id.rbtnByDays ? 1 : 0);
        getUserCache().saveMessageSetting(setting);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewRingtone) {
            showRingtoneDialog();
        }
    }

    /**
     * The first item is the system default sound (-1); the others are the phone's notification
     * sounds in RingtoneManager order.
     */
    private void showRingtoneDialog() {
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.ringtone_default));
        titles.addAll(loadRingtoneTitles());
        new AlertDialog.Builder(this)
                .setTitle(R.string.ringtone_choose)
                .setSingleChoiceItems(titles.toArray(new String[0]), setting.getAudioPosition() + 1, (dialog, which) -> {
                    // Dialog item 0 is the default sound, so which - 1 gives -1 for it and the
                    // sound index for the rest; for the same reason the item checked at first is
                    // the stored position + 1.
                    setting.setAudioPosition(which - 1);
                    getUserCache().saveMessageSetting(setting);
                    ringtoneView.setText(titles.get(which));
                    dialog.dismiss();
                })
                .create().show();
    }

    private List<String> loadRingtoneTitles() {
        List<String> titles = new ArrayList<>();
        try {
            RingtoneManager manager = new RingtoneManager(this);
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor cursor = manager.getCursor();
            // A null cursor gives an empty list, and any failure while reading is printed, leaving
            // whatever titles were gathered before it.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

    private UserCache getUserCache() {
        return BFactoryHelper.getBFactory().getBean(UserCache.class);
    }
}
