/*
 * Pairs an Android EditText with an ImageView so the two views can be passed around together.
 */
package com.calratro.iot.user.vo;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * Unlike the other classes in this package, it does not implement Serializable; it holds live view
 * references.
 */
public class RemoteViewVo {

    private ImageView imageView;
    private EditText editText;

    public RemoteViewVo(EditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
