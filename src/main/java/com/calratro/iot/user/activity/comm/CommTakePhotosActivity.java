/*
 * Gathers photos from the system camera into a grid for the caller. The adapter holds one entry
 * per photo with id 0, plus a trailing placeholder with id -1 while the count is below
 * maxPhotoCount. Tapping the placeholder picks a timestamp file name, checks the camera permission
 * through EasyPermissions and starts the camera writing into that file. When the camera returns,
 * the photo is handed to ImageUtils under a new name, takes the placeholder's slot, and the
 * camera's file is deleted. Complete returns the non-placeholder paths, while back leaves without
 * a result.
 */
package com.calratro.iot.user.activity.comm;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.android.third.util.StringUtils;
import com.android.third.widget.ScrollBarGridView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.util.AppUtils;
import com.kincai.libjpeg.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CommTakePhotosActivity extends BaseCompatActivity implements EasyPermissions.PermissionCallbacks {

    private ScrollBarGridView photoGrid;
    private MultiMediaGridAdapter photoAdapter;
    private String photoFileName;
    private ArrayList<String> photoPaths;
    private String title;
    /**
     * Stays 1 unless readExtras sees the patrol-input title, which raises it to 5.
     */
    private int maxPhotoCount = 1;
    /**
     * Used both for the runtime permission request and for the app-settings dialog, whose return
     * is checked again in onActivityResult.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 10000;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != photoAdapter) {
            ArrayList<String> paths = new ArrayList<>();
            for (MultiMediaVo vo : photoAdapter.getDatas()) {
                // The placeholder is left out so a restore does not turn it into a photo path;
                // readExtras adds it back when there is room.
                if (null != vo && vo.getId() != -1) {
                    paths.add(vo.getMediaPath());
                }
            }
            outState.putStringArrayList("extra_datas", paths);
        }
        if (null != photoFileName) {
            // Kept because the camera runs in another activity; if this one is recreated
            // meanwhile, getPhotoUri still needs the name to find the file the camera wrote.
            outState.putString("key_photo_file_name", photoFileName);
        }
        if (StringUtils.isNotBlank(title)) {
            outState.putSerializable("key_title", title);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_datas")) {
            photoPaths = savedInstanceState.getStringArrayList("extra_datas");
        }
        if (savedInstanceState.containsKey("key_title")) {
            title = savedInstanceState.getString("key_title");
        }
        if (savedInstanceState.containsKey("key_photo_file_name")) {
            photoFileName = savedInstanceState.getString("key_photo_file_name");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comm_takephoto);
        setupToolbar(true);
        // Read here as well because onRestoreInstanceState runs only after onCreate, too late for
        // readExtras to see the saved paths.
        if (null != savedInstanceState && savedInstanceState.containsKey("extra_datas")) {
            photoPaths = savedInstanceState.getStringArrayList("extra_datas");
        }
        readExtras();
    }

    @Override
    protected void setupToolbar(boolean isImmersiveMode) {
        super.setupToolbar(isImmersiveMode);
        photoGrid = (ScrollBarGridView) findViewById(R.id.gridView);
        photoAdapter = new MultiMediaGridAdapter(this, photoGrid);
        photoGrid.setAdapter(photoAdapter);
        // Delegates to onItemClick, where only the placeholder reacts; tapping an existing photo
        // does nothing.
        photoGrid.setOnItemClickListener((parent, convertView, position, id) -> CommTakePhotosActivity.this.onItemClick(parent, convertView, position, id));
    }

    private void onItemClick(AdapterView parent, View convertView, int position, long id) {
        MultiMediaVo vo = (MultiMediaVo) parent.getItemAtPosition(position);
        if (null == vo) {
            return;
        }
        if (vo.getId() == -1) {
            // The name is set before the permission check so every route that ends in
            // capturePhoto, including a grant that arrives later, writes to this file.
            photoFileName = String.valueOf(System.currentTimeMillis());
            requestPhotoCapture();
        }
    }

    /**
     * 读取传入的标题和已有照片
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_title")) {
            title = intent.getStringExtra("key_title");
        }
        if (StringUtils.isBlank(title)) {
            setTitle(R.string.title_activity_maintain_repair);
        } else {
            setTitle(title);
            if(title.equals(getString(R.string.title_activity_patrol_input))) {
                maxPhotoCount = 5;
            }
        }
        // Saved paths from a recreation win over the intent, so photos taken before the restart
        // are not replaced by the caller's original list.
        if (null == photoPaths && intent.hasExtra("extra_datas")) {
            photoPaths = intent.getStringArrayListExtra("extra_datas");
        }
        if (null != photoPaths && photoPaths.size() > 0) {
            for (String path : photoPaths) {
                photoAdapter.addMedia(new MultiMediaVo(0, path));
            }
        }
        // For example, with maxPhotoCount 5 and two passed paths the grid gets three entries, the
        // last a placeholder; with the default 1 and one passed path no placeholder is added and
        // no more photos can be taken.
        if (photoAdapter.getDatas().size() < maxPhotoCount) {
            photoAdapter.addMedia(new MultiMediaVo(-1, ""));
        }
    }

    @SuppressWarnings("deprecation")
    private void capturePhoto() {
        // The target file is created up front, with its directory if needed, and a failure there
        // is only printed, so the camera is still launched. From Android N on, the file is passed
        // as a content Uri through the FileProvider authority, since file Uris may not be exposed
        // to other apps there; request code 116 ties the result to onActivityResult.
        File file = new File(AppUtils.getPictureDir(this), photoFileName + ".jpg");
        try {
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //启动系统照相机的意图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将图片存放在文件中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, "com.calratro.iot.user.fileProvider", file):
                Uri.fromFile(file));
        //启动相机，请求码为 116
        startActivityForResult(intent, 116);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            Intent intent = new Intent();
            ArrayList<String> imgPaths = new ArrayList<>();
            // Placeholder and null entries are skipped; with no photos the caller still gets
            // RESULT_OK and an empty list.
            if (null != photoAdapter && photoAdapter.getCount() > 0) {
                List<MultiMediaVo> multiMedias = photoAdapter.getDatas();
                for(MultiMediaVo multiMediaVo: multiMedias) {
                    if (null != multiMediaVo && multiMediaVo.getId() != -1) {
                        imgPaths.add(multiMediaVo.getMediaPath());
                    }
                }
            }
            intent.putStringArrayListExtra("extra_datas", imgPaths);
            setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_complete;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture changes nothing in the grid.
        if (resultCode == RESULT_OK) {
            if (requestCode == 116) {
                if (AppUtils.isExternalStorageMounted()) {
                    Uri imageUri = getPhotoUri();
                    if (null != imageUri) {
                        // The kept copy gets a new timestamp name, separate from photoFileName, so
                        // the camera's own file can be deleted below.
                        String targetPath = new File(AppUtils.getPictureDir(this), System.currentTimeMillis() + ".jpg").getPath();
                        ImageUtils.a(imageUri.getPath(), targetPath);
                        // This drops the last entry, which readExtras and this method leave as the
                        // placeholder. With maxPhotoCount 5 and two photos, three entries drop to
                        // two, the new photo makes three, and 3 < 5 adds a placeholder back; with
                        // 1, the single placeholder is replaced and none returns.
                        photoAdapter.removeData(photoAdapter.getCount() - 1);
                        photoAdapter.addMedia(new MultiMediaVo(0, targetPath));
                        if (photoAdapter.getCount() < maxPhotoCount) {
                            photoAdapter.addMedia(new MultiMediaVo(-1, ""));
                        }
                        File file = new File(imageUri.getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        handleCapturedImage(data);
                    }
                } else {
                    showToast("未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {

                // Reached on return from the app-settings screen; the camera starts only if the
                // permission was granted there.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    // Have permission
                    capturePhoto();
                }
            }
        }
    }

    /**
     * 处理返回的照片。
     */
    protected void handleCapturedImage(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            // This rebuilds the same path as getPhotoUri: picture directory, separator,
            // photoFileName and .jpg.
            String targetPath = String.format("%s%s.jpg", AppUtils.getPictureDir(this) , File.separator + photoFileName);
            String ret = ImageUtils.compressBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), 40, targetPath.getBytes(), true);
            // compressBitmap reports success as the string "1"; anything else leaves the grid
            // unchanged and shows a failure toast.
            if("1".equals(ret)){
                photoAdapter.removeData(photoAdapter.getCount() - 1);
                photoAdapter.addMedia(new MultiMediaVo(0, targetPath));
                if (photoAdapter.getCount() < 8) {
                    photoAdapter.addMedia(new MultiMediaVo(-1, ""));
                }
            }else {
                showToast("照片存储失败！");
            }
        }
    }

    /**
     * 拍照输出文件的 Uri
     */
    protected Uri getPhotoUri() {
        // Must use the same name as capturePhoto so that onActivityResult finds the file the
        // camera wrote.
        File file = new File(AppUtils.getPictureDir(this), photoFileName + ".jpg");
        return Uri.fromFile(file);
    }

    @Override
    public void onBackPressed() {
        if (null != photoAdapter) {
            if (photoAdapter.getCount() > 0) {
                try {
                    // Backing out discards the photo files taken here, but not the paths that
                    // were passed in through the intent, before leaving without a result.
                    ArrayList<String> callerPaths = getIntent().getStringArrayListExtra("extra_datas");
                    for (int i = 0; i < photoAdapter.getCount(); i++) {
                        MultiMediaVo multiMediaVo = photoAdapter.getItem(i);
                        // Placeholders carry no photo file, so only photo entries are checked.
                        if (multiMediaVo != null && multiMediaVo.getId() != -1
                                && (callerPaths == null || !callerPaths.contains(multiMediaVo.getMediaPath()))) {
                            File file = new File(multiMediaVo.getMediaPath());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // No result is set on this path, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* 检查相机权限，已授权则拍照 */
    public void requestPhotoCapture() {
        String[] perms = {Manifest.permission.CAMERA};
        // Runtime permission checks apply from API 23; on older systems the manifest grant is
        // enough and the camera opens directly.
        if (Build.VERSION.SDK_INT > 22) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Have permission
                capturePhoto();
            } else {
                // The outcome arrives through onRequestPermissionsResult, which forwards to
                // EasyPermissions and then to onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "需要获取相机权限,以保证拍照功能正常使用", CAMERA_PERMISSIONS_REQUEST_CODE, perms);
            }

        } else {
            capturePhoto();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            capturePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any request code other than the camera one gets the storage wording.
        String title = CAMERA_PERMISSIONS_REQUEST_CODE == requestCode ? "相机权限已经被您拒绝" : "读写权限已经被您拒绝";
        // When the user chose not to be asked again, the request dialog cannot show, so the user
        // is sent to the app settings screen; its return lands in onActivityResult with the same
        // request code.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(title)
                    .setRationale("如果不打开此权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(requestCode)
                    .build()
                    .show();
        } else {
            //表示没有权来获取，可以自动申请权限了。
            showPermissionDeniedDialog(requestCode);
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside; the cancel button asks for the camera
     * permission again, while the confirm button only closes it.
     */
    private void showPermissionDeniedDialog(int requestCode) {
        new AlertDialog.Builder(context)
                .setTitle("提醒")
                .setMessage("拒绝该项权限，拍照功能将不能使用")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (CAMERA_PERMISSIONS_REQUEST_CODE == requestCode) {
                        //相机权限没有申请成功
                        requestPhotoCapture();
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

}
