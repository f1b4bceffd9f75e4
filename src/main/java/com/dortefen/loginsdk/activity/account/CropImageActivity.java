/*
 * Obtains a profile picture from the gallery or the camera and can crop it, returning a Uri under
 * the extra "output". onCreate reads the options from the extras, then after 50 ms starts the
 * gallery or camera chosen by sourceType. onActivityResult either finishes with the returned Uri
 * or passes it through startCrop to a CropImageFragment, together with the planned outputUri. All
 * options, the working directory, the camera file and outputUri are saved with the instance state,
 * so a recreated activity can still handle the result. Failures end with RESULT_CANCELED.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseFragmentActivity;
import com.dortefen.loginsdk.activity.account.cropper.fragment.CropImageFragment;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.task.BackgroundTask;
import com.dortefen.loginsdk.task.TaskRunner;

import java.io.File;

/**
 * @Description 编辑头像
 */
public class CropImageActivity extends LoginBaseFragmentActivity {

    /**
     * Each prefix plus System.currentTimeMillis() names a file in the profile folder of the
     * external cache dir: header_raw_ for a camera capture, header_edit_ for the crop output.
     */
    private static final String RAW_FILE_PREFIX = "header_raw_";
    private static final String EDIT_FILE_PREFIX = "header_edit_";
    private static final String PROFILE_DIR_NAME = "profile";
    private static final String TAG = "CropImageActivity";

    /**
     * These codes tell the two results apart in onActivityResult.
     */
    private final static int REQUEST_PICK_IMAGE = 1002;
    private final static int REQUEST_CAPTURE_IMAGE = 1003;

    /**
     * 当前选择照片来源
     */
    private int sourceType = -1;

    /**
     * 是否需要裁剪
     */
    private boolean needCrop = false;

    /**
     * 针对裁剪类型 是否进行圆形裁剪
     */
    private boolean circleCrop = false;

    /**
     * 输出传递
     */
    private Uri outputUri = null;

    /**
     * 裁剪出的图片尺寸
     */
    public int cropSize = 400;

    /**
     * Overridden by the outputFormat extra, which must be a CompressFormat constant name such as
     * PNG. valueOf throws on any other non-empty text.
     */
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Holds both the camera capture and the crop output. It is created on a fresh start and
     * restored from saved state after recreation.
     */
    private File cropDir;

    /**
     * Set just before the camera is launched and read in onActivityResult, so it is part of the
     * saved state.
     */
    private File cameraFile;

    private CropImageFragment cropFragment;

    /**
     * Makes startCrop add the fragment at most once. After recreation it is true only if the
     * fragment manager still holds a fragment in the container.
     */
    private boolean fragmentAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature is requested before setContentView, as Android requires.
        setContentView(R.layout.loginsdk_activity_crop_image);

        // Starting with no extras cancels at once. After recreation the saved state is restored.
        Bundle bundle = getIntent().getExtras();
        if (savedInstanceState == null && bundle != null) {
            // The key is read as spelled. getInt returns 0 when the key is missing, which
            // chooseImageSource treats as the gallery.
            sourceType = bundle.getInt("soucceType");
            needCrop = bundle.getBoolean("need-crop", false);
            circleCrop = bundle.getBoolean("circleCrop", false);
            cropSize = bundle.getInt("crop-size", 400);
            String format = bundle.getString("outputFormat");
            if (!TextUtils.isEmpty(format)) {
                outputFormat = Bitmap.CompressFormat.valueOf(format);
            }

            // The folder must exist before openCamera creates its file in it or the crop writes
            // outputUri.
            cropDir = new File(getExternalCacheDir(), PROFILE_DIR_NAME);
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }

            // 编辑后输出
            outputUri = Uri.fromFile(
                    new File(
                            cropDir, EDIT_FILE_PREFIX + System.currentTimeMillis()
                    )
            );

            // 打开图片选择
            TaskRunner.postDelayed(new BackgroundTask() {
                // The chooser starts through TaskRunner after 50 ms. This branch runs only when
                // savedInstanceState is null, so a recreation never starts it again.
                @Override
                public void run() {
                    chooseImageSource();
                }
            }, 50);
        } else if (savedInstanceState != null) {
            // 重建后恢复状态
            sourceType = savedInstanceState.getInt("state_source_type", -1);
            needCrop = savedInstanceState.getBoolean("state_need_crop", false);
            circleCrop = savedInstanceState.getBoolean("state_circle_crop", false);
            cropSize = savedInstanceState.getInt("state_crop_size", 400);
            outputFormat = Bitmap.CompressFormat.valueOf(savedInstanceState.getString("state_output_format", outputFormat.name()));
            cropDir = (File) savedInstanceState.getSerializable("state_crop_dir");
            cameraFile = (File) savedInstanceState.getSerializable("state_camera_file");
            outputUri = savedInstanceState.getParcelable("state_output_uri");
            // The fragment is looked up rather than created, and fragmentAdded follows from
            // whether it was found, so startCrop adds a new one only if none survived.
            cropFragment = (CropImageFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            fragmentAdded = cropFragment != null;
        } else {
            finishWithCode(RESULT_CANCELED);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every value that onActivityResult or startCrop needs is stored under the keys read back
        // in onCreate.
        outState.putInt("state_source_type", sourceType);
        outState.putBoolean("state_need_crop", needCrop);
        outState.putBoolean("state_circle_crop", circleCrop);
        outState.putInt("state_crop_size", cropSize);
        outState.putString("state_output_format", outputFormat.name());
        outState.putSerializable("state_crop_dir", cropDir);
        outState.putSerializable("state_camera_file", cameraFile);
        outState.putParcelable("state_output_uri", outputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOGGER.d(TAG, "onActivityResult start,requestCode:" + requestCode + " , resultCode:" + resultCode + " , data is null=" + (data == null));
        // Paths that reach the end without returning, such as missing intent data or a cancelled
        // or empty capture, finish with RESULT_CANCELED.
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    Uri uri = data.getData();
                    LOGGER.log("Edit photo , albumUri is null:" + (uri == null) + " , mNeedCrop:" + needCrop);
                    if (uri != null) {
                        if (needCrop) {
                            startCrop(uri);
                            return;
                        }
                        finishWithUri(RESULT_OK, uri);
                    }
                } else {
                    LOGGER.d(TAG, "data is null");
                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode != RESULT_CANCELED) {
                    // The file is read even when data is non-null, because with EXTRA_OUTPUT the
                    // camera writes to cameraFile. A missing or empty file counts as a cancel.
                    if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                        Uri uri = Uri.fromFile(cameraFile);
                        LOGGER.log("Edit photo , cameraUri is null:" + (uri == null));
                        if (uri != null) {
                            // With cropping on, the activity stays open and the fragment continues
                            // with the file Uri. Without it, that Uri is returned directly.
                            if (needCrop) {
                                startCrop(uri);
                            } else {
                                finishWithUri(RESULT_OK, uri);
                            }
                            return;
                        }
                    }
                } else {
                    LOGGER.d(TAG, "resultCode is cancel");
                }
                break;
        }
        finishWithCode(RESULT_CANCELED);
    }

    /**
     * 开始裁剪
     */
    private void startCrop(Uri uri) {
        try {
            // A later call reuses the existing fragment and only calls initCrop again.
            if (!fragmentAdded) {
                fragmentAdded = true;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                cropFragment = new CropImageFragment();
                transaction.add(R.id.container, cropFragment);
                transaction.commit();
            }
            // commit is asynchronous, so initCrop is called on the fragment object before the
            // transaction has necessarily run.
            cropFragment.initCrop(uri, outputUri, circleCrop, cropSize, outputFormat);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithCode(RESULT_CANCELED);
        }
    }

    /**
     * 关闭 带结果码
     */
    public void finishWithCode(int resultCode) {
        // outputUri is attached whatever the code. On a cancel it can be null (when no extras were
        // given) or name a crop file that has not been written.
        setResult(resultCode, new Intent().putExtra("output", outputUri));
        finish();
    }

    /**
     * 关闭 带返回uri
     */
    public void finishWithUri(int resultCode, Uri uri) {
        // Returns the given Uri rather than outputUri. It is used when no crop is needed.
        setResult(resultCode, new Intent().putExtra("output", uri));
        finish();
    }

    /**
     * Starts the same chooser that onCreate starts after its delay.
     */
    public void startImageChoice() {
        chooseImageSource();
    }

    private void chooseImageSource() {
        // Only 0 opens the gallery. -1, 1 and any other value open the camera.
        if (sourceType == 0) {
            openGallery();
        } else {
            openCamera();
        }
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each launch gets a new timestamped file, which is kept in cameraFile so
            // onActivityResult can read what the camera wrote.
            cameraFile = new File(cropDir, RAW_FILE_PREFIX + System.currentTimeMillis());
            // From Android N a content Uri from the FileProvider with authority package name plus
            // .PassPortFileProvider is passed, since file Uris may not be shared with other apps
            // there. Older versions get a plain file Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(CropImageActivity.this, getPackageName() + ".PassPortFileProvider", cameraFile)
                    : Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } catch (Throwable throwable) {
            LOGGER.log("failed to open camera app");
            finishWithCode(RESULT_CANCELED);
        }
    }

    /**
     * 打开系统相册
     */
    private void openGallery() {
        try {
            Intent albumPickerIntent = new Intent(Intent.ACTION_PICK);
            albumPickerIntent.setType("image/*");
            startActivityForResult(albumPickerIntent, REQUEST_PICK_IMAGE);
        } catch (Throwable throwable) {
            LOGGER.log("failed to open gallery app");
            finishWithCode(RESULT_CANCELED);
        }
    }

    /**
     * Overridden with an empty body, so this call does nothing in this activity.
     */
    @Override
    protected void hideSoftInput() {

    }

    /**
     * The empty body skips the default finish, so back does nothing and the screen closes only
     * through a result path.
     */
    @Override
    public void onBackPressed() {

    }

}
