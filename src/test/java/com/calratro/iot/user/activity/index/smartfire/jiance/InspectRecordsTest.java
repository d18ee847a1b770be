/*
 * Checks the video list's inspect records menu item, the paging of the records screen as it
 * scrolls, and that the video monitor starts playing the HLS address it is given. The records
 * screen is reached by handing the menu item straight to onOptionsItemSelected and then following
 * the activity it starts.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.inspect.VideoListActivity;
import com.calratro.iot.user.gsyvideoplayer.video.SampleVideo;
import com.calratro.iot.user.util.http.HttpUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;

/** The smart fire grid's video monitoring: the stream it plays, and the inspect records it opens. */
public class InspectRecordsTest extends MonitorTest {

    @Test
    public void theVideoListsInspectRecordsShowTheOnesToCheck() throws Exception {
        VideoListActivity videos = open(VideoListActivity.class, null);
        // A RoboMenuItem carrying only the item id is enough, because onOptionsItemSelected is
        // called directly without inflating or tapping a menu.
        videos.onOptionsItemSelected(new RoboMenuItem(R.id.action_inspect_records));
        Activity records = follow(InspectRecordsActivity.class);
        shows(records.getWindow().getDecorView(), "值班员甲");
    }

    @Test
    public void scrollingToTheEndOfTheRecordsLoadsTheNextPage() throws Exception {
        VideoListActivity videos = open(VideoListActivity.class, null);
        videos.onOptionsItemSelected(new RoboMenuItem(R.id.action_inspect_records));
        Activity records = follow(InspectRecordsActivity.class);
        // The predicates accept any view, so the first ListView and the first ScrollView found
        // under the decor view are used.
        ListView list = find(records.getWindow().getDecorView(), ListView.class, l -> true);
        ScrollView page = find(records.getWindow().getDecorView(), ScrollView.class, s -> true);
        shows(list, "值班员甲");
        // the first page holds 50 of the 51 records to check; the list scrolls with its page
        page.scrollTo(0, page.getChildAt(0).getHeight());
        // as the next drawn frame does, the page's scroll listeners hear of it
        ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
        // A count of 51 means the second page was appended to the first 50 rather than replacing
        // them.
        assertTrue(waitFor(() -> list.getCount() == 51));
    }

    @Test
    public void theVideoMonitorPlaysTheStreamItIsOpenedWith() throws Exception {
        // The address is read from the first camera record for that code, so the monitor is opened
        // with the same address the server holds.
        String stream = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/cameras?code=CAM-112").getData())
                .getJSONObject(0).getString("hlsAddr");
        GSYVideoMonitorActivity monitor = open(GSYVideoMonitorActivity.class, new Intent().putExtra("extra_data", stream));
        SampleVideo player = monitor.findViewById(R.id.video_player);
        // STATE_PLAYING right after opening means playback starts during creation, without a tap
        // on the player.
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING, player.getCurrentState());
    }
}
