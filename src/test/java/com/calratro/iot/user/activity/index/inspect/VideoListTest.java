/*
 * Checks the camera list end to end: it counts the cameras the server answers, waits until the
 * grid holds that many, narrows them by typing into the search box, then taps the only match and
 * follows the started intent into the video screen, whose player must be playing.
 */
package com.calratro.iot.user.activity.index.inspect;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.gsyvideoplayer.video.SampleVideo;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The video list of the smart fire and power grids: the cameras, searched by name, each opening its video. */
public class VideoListTest extends AppTest {

    @Test
    public void searchedCameraOpensItsVideo() throws Exception {
        VideoListActivity list = open(VideoListActivity.class, null);
        AdapterView<?> cameras = list.findViewById(R.id.gridView);
        // The expected count is read from the same cameras endpoint the screen loads, so the first
        // check holds for whatever number of cameras the server has.
        int all = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot-service.example/service/cameras").getData()).size();
        assertTrue(waitFor(() -> cameras.getAdapter() != null && cameras.getCount() == all));
        ((EditText) list.findViewById(R.id.edtSearch)).setText("走廊");
        assertTrue(waitFor(() -> cameras.getCount() == 1));
        assertEquals("1号楼3层走廊摄像机", ((CameraMonitorVO) cameras.getItemAtPosition(0)).getName());
        cameras.performItemClick(null, 0, 0);
        Intent video = nextStarted();
        assertEquals(PorotectionShiPinInfoActivity.class.getName(), video.getComponent().getClassName());
        // The captured intent is replayed into a new activity, so the player starts from exactly
        // the extras the list put into it.
        PorotectionShiPinInfoActivity player = open(PorotectionShiPinInfoActivity.class, video);
        SampleVideo playing = player.findViewById(R.id.video_player);
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING, playing.getCurrentState());
    }
}
