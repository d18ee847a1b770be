/*
 * Checks how the patrol input screen hands off to the remarks and photos screens and reads their
 * results back. Each test takes the intent the screen started with nextStarted, opens the target
 * with that intent, and delivers the result through the shadow's receiveResult, as the system
 * would. The photo test writes a real JPEG where the photos screen expects the camera's output,
 * and checks that the kept file survives backing out of a later photos screen. A further test
 * checks that an important part's camera button either toasts that none is bound or opens the
 * video player with the address the server reports.
 */
package com.calratro.iot.user.activity.comm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.ImportantPartDetailsActivity;
import com.calratro.iot.user.activity.index.deviceinspect.BlePatrolInputActivity;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ImportantPartVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remarks and photos screens that the patrol input opens, and what they hand back to it.
 */
public class CommTest extends AppTest {

    /** The patrol input as the patrol devices list opens it for a device. */
    static BlePatrolInputActivity openPatrolInput() {
        Intent extras = new Intent();
        extras.putExtra("extra_deviceid", "21");
        extras.putExtra("extra_cardid", "18A1B2C3");
        extras.putExtra("extra_position", "1");
        return open(BlePatrolInputActivity.class, extras);
    }

    @Test
    public void aRemarkWrittenForAPatrolGoesBackToIt() throws Exception {
        BlePatrolInputActivity patrol = openPatrolInput();
        patrol.findViewById(R.id.btnRemarks).performClick();
        // The intent is kept as asked because receiveResult must be given the same request for the
        // result to reach the patrol screen.
        Intent asked = nextStarted();
        CommRemarksActivity remarks = open(CommRemarksActivity.class, asked);
        ((EditText) remarks.findViewById(R.id.etSuggest)).setText("指示灯正常");
        shadowOf(remarks).clickMenuItem(R.id.action_complete);
        // The complete menu item must set RESULT_OK with the remark in the result intent, which is
        // then delivered to the patrol screen.
        assertEquals(Activity.RESULT_OK, shadowOf(remarks).getResultCode());
        shadowOf(patrol).receiveResult(asked, Activity.RESULT_OK, shadowOf(remarks).getResultIntent());

        // Opening remarks a second time must pass the saved remark back as extra_content, which
        // shows the patrol screen kept it.
        patrol.findViewById(R.id.btnRemarks).performClick();
        assertEquals("指示灯正常", nextStarted().getStringExtra("extra_content"));
    }

    @Test
    public void aPhotoTakenForAPatrolGoesBackToIt() throws Exception {
        // These are set before opening, so the photos screen finds the camera permission granted
        // and storage mounted when it starts the camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BlePatrolInputActivity patrol = openPatrolInput();
        patrol.findViewById(R.id.btnTakePhoto).performClick();
        Intent asked = nextStarted();
        CommTakePhotosActivity photos = open(CommTakePhotosActivity.class, asked);
        GridView grid = photos.findViewById(R.id.gridView);
        // Tapping the first cell, which is the add cell while the grid is empty, starts the
        // camera.
        grid.performItemClick(null, 0, 0);
        Intent camera = nextStarted();
        File shot = null;
        // Picks the zero-length file in the picture directory (the last one listed if there are
        // several): the empty file made for the camera to fill.
        for (File file : new File(AppUtils.getPictureDir(photos)).listFiles()) {
            shot = file.length() == 0 ? file : shot;
        }
        // An 8x8 JPEG is written into that file so it holds a decodable image, as it would after a
        // real shot.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An OK result with an empty intent stands for a camera that wrote to the given file. The
        // grid then holds the photo plus the add cell, two items.
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("the photo and the add cell", 2, grid.getAdapter().getCount());

        shadowOf(photos).clickMenuItem(R.id.action_complete);
        shadowOf(patrol).receiveResult(asked, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        patrol.findViewById(R.id.btnTakePhoto).performClick();
        Intent again = nextStarted();
        // extra_datas carries the kept photo paths. Exactly one is expected: the photo taken
        // above.
        ArrayList<String> sent = again.getStringArrayListExtra("extra_datas");
        assertEquals(1, sent.size());
        assertTrue("the photo was not kept", new File(sent.get(0)).exists());

        // Backing out of a reopened photos screen must leave the files the patrol already holds in
        // place.
        open(CommTakePhotosActivity.class, again).onBackPressed();
        assertTrue("backing out deleted the patrol's photo", new File(sent.get(0)).exists());
    }

    @Test
    public void theCameraOfAnImportantPartPlaysInTheVideoPlayer() throws Exception {
        // part(null) gives a part with no camera code, so tapping the button must only toast and
        // not open the player.
        ImportantPartDetailsActivity without = open(ImportantPartDetailsActivity.class, part(null));
        without.findViewById(R.id.ibtnBindCamera).performClick();
        assertEquals("没有绑定摄像头", ShadowToast.getTextOfLatestToast());

        ImportantPartDetailsActivity part = open(ImportantPartDetailsActivity.class, part("CAM18"));
        part.findViewById(R.id.ibtnBindCamera).performClick();
        Intent play = nextStarted();
        // The expected HLS address is read from the server's camera record for the same code, so
        // the check follows whatever address the server holds.
        String video = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/cameras?code=CAM18").getData())
                .getJSONObject(0).getString("hlsAddr");
        assertEquals(video, play.getStringExtra("key_url"));
        Activity player = open(GSYVideoPlayerActivity.class, play);
        // Given that URL, the player must not finish itself when it is created.
        assertTrue(!player.isFinishing());
    }

    /** The extras the important parts list puts in for a part with the camera (null: none). */
    static Intent part(String camera) {
        ImportantPartVO part = new ImportantPartVO();
        part.setName("3号楼配电房");
        part.setCameraNum(camera);
        return new Intent().putExtra("extra_data", part);
    }
}
