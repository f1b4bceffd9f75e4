/*
 * Lets a caller pick a profile photo without owning an activity: start stores the callback in a
 * static field of PickActivity and launches that activity from the application context.
 * PickActivity reads the crop options from its intent into its own PhotoPicker. It then either
 * shows a camera-or-gallery dialog or goes straight to the requested source. After the needed
 * permissions are granted, CropImageActivity is started for a result, and PickActivity hands that
 * result to deliverResult, which calls the callback and then finishes. The static callback is
 * cleared in onDestroy, so each pick must go through start again.
 */
package com.dortefen.loginsdk.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.loginsdk.activity.account.CropImageActivity;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.permission.PermissionCallback;
import com.dortefen.loginsdk.permission.PermissionManager;
import com.dortefen.loginsdk.permission.PermissionSettingsHelper;
import com.dortefen.loginsdk.views.TakeAndSelectPicDialog;

import java.io.File;
import java.lang.ref.WeakReference;

public class PhotoPicker {

    /**
     * Holds TYPE_GALLERY (0) or TYPE_CAMERA (1). It chooses which permissions are requested and is
     * forwarded to the crop activity.
     */
    private int sourceType;

    private boolean needCrop = false;

    /**
     * Default used until setCropSize runs; PickActivity always calls setCropSize, so the clamped
     * intent value replaces it.
     */
    private int cropSize = 400; // px


    /**
     * The callback is stored before the activity starts because PickActivity reads it in onCreate.
     * NEW_TASK is needed because the launch comes from the application context, not from an
     * activity. If the launch throws, the error is only logged and this call never invokes the
     * callback.
     */
    public static void start(boolean needCrop, int cropSize, @CheckType int checkType, PhotoPickCallback callback) {
        PhotoPicker.PickActivity.pickCallback = callback;
        try {
            Intent intent = new Intent(LoginConfig.appContext, PickActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PhotoPicker.PickActivity.KEY_CHECK_TYPE, checkType);
            intent.putExtra(PhotoPicker.PickActivity.KEY_NEED_CROP, needCrop);
            intent.putExtra(PhotoPicker.PickActivity.KEY_CROP_SIZE, cropSize);
            LoginConfig.appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.d("PhotoPicker", "start PickActivity error", e);
        }
    }

    private PhotoPicker setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
        return this;
    }

    private PhotoPicker setCropSize(int px) {
        // Enforces a 120 px minimum. For example, 80 becomes 120, while 400 stays 400.
        this.cropSize = px <= 120 ? 120 : px;
        return this;
    }

    /**
     * Held weakly so that a pending permission request or dialog listener does not keep the host
     * activity alive.
     */
    private WeakReference<FragmentActivity> mActivityRef;

    private PhotoPickCallback callback;

    private static final String CACHE_DIR_NAME = "profile";

    private File cacheDir;

    private TakeAndSelectPicDialog dialog;

    public interface PhotoPickCallback {
        void onPhotoPicked(@Nullable Uri photoUri);
    }

    /**
     * The activity, callback and cache folder are refreshed even when a dialog is already open;
     * only a second dialog is suppressed. Choosing an item records the source, requests
     * permissions and then closes the dialog.
     */
    private void showPickDialog(FragmentActivity activity, PhotoPickCallback callback) {
        mActivityRef = new WeakReference<>(activity);
        this.callback = callback;
        prepareCacheDir(activity);
        if (dialog != null && dialog.isOpen()) {
            return;
        }
        // show dialog
        dialog = new TakeAndSelectPicDialog(activity, new TakeAndSelectPicDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(TakeAndSelectPicDialog.ItemType type) {
                // Any item other than TAKE_PHOTO is treated as the gallery.
                sourceType = type == TakeAndSelectPicDialog.ItemType.TAKE_PHOTO ? TYPE_CAMERA : TYPE_GALLERY;
                //check权限
                requestPermissions();
                // close dialog
                if (dialog != null && dialog.isOpen()) {
                    dialog.close();
                }
            }
        });
        dialog.show();
    }

    /**
     * Same setup as showPickDialog, but the source is fixed by the caller, so no dialog is shown.
     */
    private void startPickWithType(FragmentActivity activity, PhotoPickCallback callback, int sourceType) {
        mActivityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.sourceType = sourceType;
        prepareCacheDir(activity);
        requestPermissions();
    }

    private void prepareCacheDir(Activity activity) {
        cacheDir = new File(activity.getExternalCacheDir(), CACHE_DIR_NAME);
        // create cache dir if no exists
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns early when the folder was never prepared or holds no entries. Each direct entry is
     * deleted, and any throwable is logged and swallowed so that cleanup cannot break the caller.
     */
    private void clearCache() {
        if (cacheDir == null) {
            return;
        }
        try {
            File[] list = cacheDir.listFiles();
            if (list == null || list.length <= 0) {
                return;
            }
            for (File file : list) {
                LOGGER.log("Delete cached image:" + file.getAbsolutePath());
                file.delete();
            }
        } catch (Throwable t) {
            LOGGER.log("clean images failed, ignore exception", t);
        }
    }

    @Nullable
    private FragmentActivity getActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    /**
     * Does nothing if the host activity has already been collected. On grant, the crop activity
     * starts with the current source. On denial, the host finishes either at once or after the
     * settings dialog reports back, whatever its result. Finishing this way delivers no callback.
     */
    private void requestPermissions() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String[] perms;
        // 0 is TYPE_GALLERY and needs only storage access; the camera also needs CAMERA.
        if (this.sourceType == 0){
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        PermissionManager pm = PermissionManager.with(activity);
        pm.request(perms, new PermissionCallback() {
            @Override
            public void onGranted() {
                startCropActivity(PhotoPicker.this.sourceType);
            }

            @Override
            public void onDenied(boolean clicked, String[] disallowedList) {
                if (clicked) {
                    //直接跳到设置
                    PermissionSettingsHelper.showSettingsDialog(activity, disallowedList, new PermissionSettingsHelper.SettingsCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            activity.finish();
                        }
                    });
                } else {
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.finish();
                }
            }
        });
    }

    /**
     * A cancelled result produces no callback at all. RESULT_OK passes the Uri found under
     * EXTRA_OUTPUT. Any other code, or a null or unreadable intent caught by the try, passes null.
     * For example, RESULT_OK with that extra set yields the Uri, while RESULT_FIRST_USER yields
     * null.
     */
    private void deliverResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            try {
                uri = (Uri)data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            try {
                callback.onPhotoPicked(uri);
            } catch (Exception e) {
                LOGGER.log("handle onPhotoReturn failed", e);
            }
        }
    }

    /**
     * Lets PickActivity.onActivityResult recognise the crop result.
     */
    private static final int REQUEST_CODE_CROP = 0x68;


    /**
     * Started from the host activity, so the result returns to PickActivity.onActivityResult. The
     * extras pass the crop flag, the source, the clamped cropSize and a 1:1 aspect pair.
     */
    private void startCropActivity(int sourceType) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("need-crop", needCrop);
        intent.putExtra("soucceType", sourceType);
        intent.putExtra("circleCrop", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("crop-size", cropSize);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private @interface CheckType {

    }


    /**
     * Host activity that owns one PhotoPicker. It finishes after any activity result, so each
     * launch serves one pick.
     */
    public static class PickActivity extends FragmentActivity {

        private static final String KEY_NEED_CROP = "need-crop";

        private static final String KEY_CROP_SIZE = "crop-size";

        private static final String KEY_CHECK_TYPE = "check-type";

        /**
         * Shared by every PickActivity instance. A second start before the first pick ends
         * overwrites it, and onDestroy nulls it.
         */
        private static PhotoPickCallback pickCallback;

        private int checkType;

        private PhotoPicker photoPicker = new PhotoPicker();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                photoPicker.setNeedCrop(getIntent().getBooleanExtra(KEY_NEED_CROP, false));
                photoPicker.setCropSize(getIntent().getIntExtra(KEY_CROP_SIZE, 400));
                // A missing extra gives -1 (TYPE_UNSPECIFIED), which leads to the dialog.
                checkType = getIntent().getIntExtra(KEY_CHECK_TYPE, -1);
            } catch (Exception e) {
                e.printStackTrace();
                LOGGER.d("PhotoPicker", "PickActivity read data error", e);
                finish();
                return;
            }
            pickPhoto();
        }

        private void pickPhoto() {
            // Only 0 and 1 skip the dialog; every other value, including -1, shows it.
            if (checkType == TYPE_GALLERY || checkType == TYPE_CAMERA) {
                photoPicker.startPickWithType(this, pickCallback, checkType);
            } else {
                photoPicker.showPickDialog(this, pickCallback);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Other request codes skip delivery, but the activity still finishes below.
            if (requestCode ==  REQUEST_CODE_CROP) {
                photoPicker.deliverResult(resultCode, data);
            }
            finish();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Dropping the static reference here prevents a later pick from reusing a finished
            // caller's callback.
            pickCallback = null;
        }
    }

    public final static int TYPE_UNSPECIFIED = -1;
    public final static int TYPE_GALLERY = 0;
    public final static int TYPE_CAMERA = 1;

}
