/*
 * Handles a web page's file-input request by first asking for camera permission, then opening a
 * system chooser that offers a camera capture into a new JPEG under the public Pictures directory
 * alongside any app that can return an image. The WebView callback is kept in one of two fields,
 * the array form or the single-Uri form, and the result arriving later through onActivityResult
 * goes to whichever is set, the array form first. The chooser result and the permission result
 * reach this object only through its public onActivityResult and onRequestPermissionsResult.
 * imageUri is shared between opening the chooser and reading its result, as the fallback when the
 * returned Intent carries no data.
 */
package car.wuba.saas.hybrid.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.tools.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HBShowFileListener {

    /**
     * 相机请求码
     */
    public static final int REQUEST_CODE_CAMERA = 0x03;

    /**
     * Request code used for the chooser; onActivityResult ignores results carrying any other code.
     */
    public static final int ALBUM_CODE = 101;

    private Fragment fragment;

    /**
     * Target of the camera shot; it is replaced each time the chooser opens, so a result is always
     * matched against the most recent capture file.
     */
    Uri imageUri;

    private Context context;

    /**
     * The context is the fragment's activity and is later cast to Activity for FileProvider and
     * startActivityForResult, so the fragment must already be attached when this is constructed.
     */
    public HBShowFileListener(Fragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * Callback in array form; onActivityResult checks it first, so when both callbacks are set the
     * single-Uri one is not called.
     */
    private ValueCallback<Uri[]> highValueCallBack;

    /**
     * Returning true tells the WebView that the chooser is handled here, so the page waits for the
     * callback instead of getting a default picker.
     */
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {

        this.highValueCallBack = filePathCallback;
        openCameraActivityAndCheckPermissions(context);

        return true;

    }

    private ValueCallback<Uri> lowValueCallBack;

    /**
     * acceptType and capture are not consulted; the chooser always offers images plus the camera.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openCameraActivityAndCheckPermissions(context);

        lowValueCallBack = uploadMsg;
    }

    /**
     * 相机权限检查，有权限则执行后面的逻辑，否则请求权限。
     *
     * @param context Context
     */
    protected void openCameraActivityAndCheckPermissions(final Context context) {
        // The chooser opens only when CAMERA is granted and FileUtil reports external storage
        // available; otherwise a toast explains why and no callback is answered here.
        PermissionUtil.requestPermissions(fragment, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA,
                new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onCheckedPermission(boolean isGrantAllPermission) {
                        if (isGrantAllPermission) {
                            //检测sdcard是否可用
                            if (!FileUtil.sdcardAvailable()) {
                                Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
                            } else {
                                openImageChooserActivity(context);
                            }
                        } else {
                            Toast.makeText(context, "未开放相机权限，打开相机失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Only the first grant result is checked, matching the single CAMERA permission requested; an
     * empty result array, as on a cancelled request, does nothing.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (grantResults.length != 0) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    //权限申请成功
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //执行相机操作
                        openImageChooserActivity(context);
                    } else {
                        Toast.makeText(context, "未开放相机权限，打开相机失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void openImageChooserActivity(final Context context) {

        List<Parcelable> cameraIntents = new ArrayList<Parcelable>();


        // Photos are written to a "MyApp" folder inside the shared Pictures directory, which is
        // created on first use.
        final String imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "MyApp";
        // Create the storage directory if it does not exist
        File fileDir = new File(imageStorageDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // The name is built from the current time in milliseconds, e.g. IMG_<millis>.jpg, so each
        // opening of the chooser points at a new file.
        final File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".hybridcorefileprovider";
            imageUri = FileProvider.getUriForFile((Activity) context, authority, file);
        } else {
            imageUri = Uri.fromFile(file);
        }


        Intent captureIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
        }
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraIntents.add(captureIntent);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        // EXTRA_INITIAL_INTENTS adds the camera intent as an extra entry in front of the apps that
        // answer GET_CONTENT.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        ((Activity) (context)).startActivityForResult(chooserIntent, ALBUM_CODE);
    }

    /**
     * Results for other request codes are ignored, so other screens sharing the activity are not
     * affected.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (requestCode == ALBUM_CODE) {
            try {
                if (highValueCallBack != null) {
                    Uri[] results = null;

                    // Any result other than RESULT_OK leaves the value null, which tells the
                    // WebView the selection was cancelled.
                    if (resultCode == Activity.RESULT_OK) {
                        // A camera that writes to EXTRA_OUTPUT may return no Intent, or one
                        // without a data string, so both cases fall back to imageUri; a picked
                        // file arrives as the Intent's data string.
                        if (intent == null) {
                            //data为null
                            results = new Uri[]{imageUri};
                        } else {
                            String dataString = intent.getDataString();
                            if (!TextUtils.isEmpty(dataString)) {
                                results = new Uri[]{Uri.parse(dataString)};
                            } else {
                                results = new Uri[]{imageUri};
                            }
                        }
                    }
                    highValueCallBack.onReceiveValue(results);
                } else {
                    if (lowValueCallBack != null) {
                        Uri result = null;

                        if (resultCode == Activity.RESULT_OK) {
                            // The single-Uri form falls back to imageUri only when the Intent
                            // itself is null and otherwise passes getData() unchanged.
                            result = intent == null ? imageUri : intent.getData();
                        }

                        lowValueCallBack.onReceiveValue(result);
                    }
                }

            } catch (Exception e) {
                // Any exception while delivering the result is only printed.
                e.printStackTrace();
            }
        }
    }

}
