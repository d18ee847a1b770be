/*
 * Bottom popup offering take photo, choose from album and cancel. The constructor inflates the
 * layout and builds a full-screen focusable PopupWindow over a translucent dark backdrop. toggle
 * shows it at the bottom of the anchor's window, or dismisses it if it is showing. A click on any
 * of the three buttons first dismisses the window, then reports 1 for take photo or 2 for album to
 * the IndexCallback; cancel reports nothing. A touch that lifts above the menu panel dismisses it
 * through PopupTouchListener.
 */
package com.calratro.iot.user.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.calratro.iot.user.R;
import com.calratro.iot.user.image.IndexCallback;

public class TakePhotoPopup implements View.OnClickListener {
    private Button takePhotoButton;
    private Button cancelButton;
    private Button albumButton;
    /**
     * Package-private so PopupTouchListener can dismiss it.
     */
    PopupWindow popupWindow;
    private Activity activity;
    private IndexCallback listener;
    //是否显示"从相册选择"选项，默认为显示
    private boolean showAlbumOption = true;

    public TakePhotoPopup(Activity activity, IndexCallback listener) {
        this.activity = activity;
        this.listener = listener;
        initView();
    }

    public TakePhotoPopup(Activity activity, IndexCallback listener, boolean showAlbumOption) {
        this.activity = activity;
        this.listener = listener;
        // Set before initView, which reads it to decide whether the album button is shown.
        this.showAlbumOption = showAlbumOption;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_take_photo, null);
        takePhotoButton = (Button) contentView.findViewById(R.id.btnTakePhoto);
        takePhotoButton.setOnClickListener(this);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        albumButton = contentView.findViewById(R.id.btnTakeAlbum);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (showAlbumOption) {
            albumButton.setVisibility(View.VISIBLE);
        } else {
            albumButton.setVisibility(View.GONE);
        }
        // MATCH_PARENT in both directions makes the window cover the screen, so touches outside
        // the panel reach contentView's touch listener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView.setOnTouchListener(new PopupTouchListener(this, contentView));
        // ARGB literal: black at alpha 0xa0 (160 of 255), dimming what lies behind the panel.
        ColorDrawable dw = new ColorDrawable(0xa0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.ShareDialogStyleBottom);
    }

    public void toggle(View viewAnchor) {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            // Gravity.BOTTOM with zero offsets places the panel at the bottom of the anchor's
            // window.
            popupWindow.showAtLocation(viewAnchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Dismissed for every button, including cancel, before any callback runs.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.btnTakePhoto:
                listener.onIndexSelected(1);
                break;
            case R.id.btnTakeAlbum:
                listener.onIndexSelected(2);
                break;
            // Cancel, or any other id, only closes the popup.
            default:
                break;
        }
    }

}
