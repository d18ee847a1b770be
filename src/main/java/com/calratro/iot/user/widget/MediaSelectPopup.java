package com.calratro.iot.user.widget;

import android.app.Activity;

import com.calratro.iot.user.image.IndexCallback;

/**
 * The bottom sheet of the feedback screen's "add" cell: take a photo (1) or pick one from the
 * album (2).
 */
public class MediaSelectPopup extends TakePhotoPopup {

    /**
     * All behaviour is TakePhotoPopup's; this subclass only gives the sheet its own type.
     */
    public MediaSelectPopup(Activity activity, IndexCallback listener) {
        super(activity, listener);
    }
}
