package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.inspect.VideoListActivity;
import com.calratro.iot.user.gsyvideoplayer.video.SampleVideo;
import com.calratro.iot.user.util.http.HttpUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;

/** The smart fire grid's video monitoring: the stream it plays, and the inspect records it opens. */
public class InspectRecordsTest extends MonitorTest {

    @Test
    public void theVideoListsInspectRecordsShowTheOnesToCheck() throws Exception {
        VideoListActivity videos = open(VideoListActivity.class, null);
        videos.onOptionsItemSelected(new RoboMenuItem(R.id.action_inspect_records));
        Activity records = follow(InspectRecordsActivity.class);
        shows(records.getWindow().getDecorView(), "值班员甲");
    }

    @Test
    public void theVideoMonitorPlaysTheStreamItIsOpenedWith() throws Exception {
        String stream = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/cameras?code=CAM-112").getData())
                .getJSONObject(0).getString("hlsAddr");
        GSYVideoMonitorActivity monitor = open(GSYVideoMonitorActivity.class, new Intent().putExtra("extra_data", stream));
        SampleVideo player = monitor.findViewById(R.id.video_player);
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING, player.getCurrentState());
    }
}
