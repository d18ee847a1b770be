package com.calratro.iot.user.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * A frame of the video file as its thumbnail (null when it cannot be read).
     */
    public static Bitmap getVideoThumbnail(String path) {
        if (path == null) {
            return null;
        }
        // MINI_KIND asks for the small thumbnail size.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
