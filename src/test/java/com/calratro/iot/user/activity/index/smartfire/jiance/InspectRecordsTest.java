package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.inspect.VideoListActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** The inspect records, opened from the smart fire grid's video monitoring. */
public class InspectRecordsTest extends MonitorTest {

    @Test
    public void theVideoListsInspectRecordsShowTheOnesToCheck() throws Exception {
        VideoListActivity videos = open(VideoListActivity.class, null);
        // The handler is called directly with a fake item of that id; follow then requires the
        // records screen to be the last one started.
        videos.onOptionsItemSelected(new RoboMenuItem(R.id.action_inspect_records));
        Activity records = follow(InspectRecordsActivity.class);
        shows(records.getWindow().getDecorView(), "值班员甲");
    }
}
