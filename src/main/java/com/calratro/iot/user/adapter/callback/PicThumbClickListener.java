/*
 * Each listener holds one image path fixed at construction, and a tap starts PicMultiTouchActivity
 * with that path wrapped in a ThumbVo under extra_data.
 */
package com.calratro.iot.user.adapter.callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calratro.iot.user.activity.comm.PicMultiTouchActivity;
import com.calratro.iot.user.vo.ThumbVo;

/**
 * A tap on a row's thumbnail opens the picture full screen; rows without a picture do nothing.
 */
public class PicThumbClickListener implements View.OnClickListener {

    private final Context context;
    private final String imgPath;

    public PicThumbClickListener(Context context, String imgPath) {
        this.context = context;
        this.imgPath = imgPath;
    }

    @Override
    public void onClick(View v) {
        // A null context is ignored just like a null or empty path.
        if (context == null || TextUtils.isEmpty(imgPath)) return;
        Intent intent = new Intent(context, PicMultiTouchActivity.class);
        intent.putExtra("extra_data", new ThumbVo(imgPath));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
