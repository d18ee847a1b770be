/*
 * Click listener that opens PicMultiTouchActivity for one image path, passing the path wrapped in
 * a ThumbVo under the "extra_data" key.
 */
package com.calratro.iot.user.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.comm.PicMultiTouchActivity;
import com.calratro.iot.user.vo.ThumbVo;

/**
 * 点击后打开图片查看页面
 */
public class ThumbClickListener implements View.OnClickListener {
    private Context context;
    private String imagePath;

    public ThumbClickListener(Context context, String imagePath) {
        this.context = context;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no context was given or when StringUtils reports the path as blank, so
        // no activity starts in those cases.
        if(context == null || StringUtils.isBlank(imagePath)) {
            return;
        }

        Intent intent = new Intent(context, PicMultiTouchActivity.class);
        intent.putExtra("extra_data", new ThumbVo(imagePath));
        context.startActivity(intent);

    }

}
