/*
 * Shows a grid of picture items for device feedback that ends with a placeholder item of id -1.
 * The view is built once and reused. The result handler turns a returned photo into a grid entry:
 * it removes the last item, adds the photo and appends a new placeholder, so the placeholder stays
 * last. The photo comes from the file path of getPhotoUri or, if that is null, from the thumbnail
 * bitmap in the result's extras, saved as a JPEG in the picture directory.
 */
package com.calratro.iot.user.activity.devicefeedback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PictureFragment extends BaseFragment {

    private View rootView;

    private GridView gridView;

    private MultiMediaGridAdapter adapter;

    private String fileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so views, adapter and placeholder are set up only
        // on the first call; later calls return the same view.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_feedback_upload_picture, container, false);
            initViews();
            addPlaceholder();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still be attached to its previous container and must be detached
        // before it is returned.
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        gridView  = (GridView) rootView.findViewById(R.id.gridView);
        adapter = new MultiMediaGridAdapter(getActivity(), gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PictureItemClickListener((this)));
    }

    private void addPlaceholder() {
        adapter.addMedia(new MultiMediaVo(-1, ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 116 with result -1, the platform's RESULT_OK value.
        if(resultCode == -1
                && requestCode == 116) {
            // 保存照片
            if (AppUtils.isExternalStorageMounted()) {
                Uri uri = getPhotoUri();
                if(uri != null) {
                    // Relies on the placeholder being the last item; removing it first and adding
                    // it back keeps it at the end.
                    adapter.removeData(adapter.getCount() - 1);
                    adapter.addMedia(new MultiMediaVo(0, uri.getPath()));
                    adapter.addMedia(new MultiMediaVo(-1, ""));
                } else {
                    saveCapturedBitmap(data);
                }
            } else {
                showToast("未找到存储卡，无法存储照片！");
            }
        }
    }

    /**
     * 保存缩略图到图片目录
     */
    protected void saveCapturedBitmap(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap photo = (Bitmap) bundle.getParcelable("data");
            // 保存截图到指定路径
            String filePath = String.format("%s%s.jpg",
                AppUtils.getPictureDir(getActivity()), File.separator + fileName);
            // The path is the picture directory, a separator, fileName and .jpg, and missing
            // parent directories are created first.
            try {
                File file = new File(filePath);
                if(!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // Writes the bitmap as a JPEG at quality 100 and then recycles it, so it must not
                // be used after this point.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                if(photo != null) {
                    photo.recycle();
                }
                // The grid changes only after the file is opened and written. If opening fails,
                // the exception is printed and the grid is left as it was.
                adapter.removeData(adapter.getCount() - 1);
                adapter.addMedia(new MultiMediaVo(0, file.getAbsolutePath()));
                adapter.addMedia(new MultiMediaVo(-1, ""));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    protected Uri getPhotoUri() {
        // Joins the picture directory with fileName plus .jpg, the same name saveCapturedBitmap
        // writes to.
        return Uri.fromFile(new File(AppUtils.getPictureDir(getActivity()), fileName + ".jpg"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
