/*
 * Manages the picture grid of a car publishing form: it connects a CarPublishSelectView's
 * callbacks to camera capture, gallery selection and a full-screen viewer, merges each returned
 * picture into the view's list, and then uploads that list. The host activity must call init
 * first, then forward permission and activity results to the matching on...Result methods. A
 * camera shot is written to picFile, compressed on a worker thread and passed back through the
 * handler, which appends it and starts an upload. Uploads run one index at a time: each result in
 * UploadCallback updates that entry and its grid cell, then starts the next index.
 */
package car.wuba.saas.publish.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.fragment.CarLocalImageView;
import car.wuba.saas.publish.fragment.LocalImageView;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.utils.PermissionUtil;
import car.wuba.saas.publish.utils.UploadUtils;
import car.wuba.saas.publish.view.CarLocalImagePager;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.CompressUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PublishPicAction implements CarLocalImagePager.IImageRefresh {
    private BaseActivity mActivity;
    /**
     * Upper limit on pictures, given to the view in init and setMaxPicture and to the gallery
     * picker in onSelectPicture.
     */
    private int mMaxPictureCount = 16;
    private CarPublishSelectView mCarPublishSelectView;
    /**
     * Request code for the camera permission request; onRequestPermissionsResult only acts when
     * this code comes back.
     */
    private final int REQUEST_CODE = 4;
    /**
     * Weak reference to the open viewer, so later mosaic, delete and reorder callbacks can refresh
     * it without keeping a dismissed fragment alive.
     */
    private WeakReference<CarLocalImageView> mCarImageViewReference;
    /**
     * Target of the latest camera capture, kept across the activity round trip. After compression
     * it points at the compressed file instead.
     */
    private File picFile;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object. The
     * compression thread's message therefore comes back to that thread before the view is touched.
     * It appends the captured photo as NOT_UPLOAD, pushes the list back, uploads it, and clears
     * the busy state set in onTakePictureResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<LocalImage> data = mCarPublishSelectView.getPictureData();
            if (picFile != null) {
                LocalImage localImage = new LocalImage();
                localImage.path = picFile.getPath();
                localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                data.add(localImage);
            }
            if (mCarPublishSelectView != null) {
                mCarPublishSelectView.addPictureData(data, true);
                uploadCarPic(mCarPublishSelectView.getPictureData(), mCarPublishSelectView);
            }
            mActivity.setOnBusy(false);
        }
    };

    /**
     * Activity request codes the host uses to route results: TAKE_PICTURE is passed to
     * startActivityForResult by openSystemCamera.
     */
    public interface RequestCode {
        int TAKE_PICTURE = 990;
        int SELECT_PICTURE = 991;
    }

    public PublishPicAction(BaseActivity activity, CarPublishSelectView carPublishSelectView) {
        mActivity = activity;
        mCarPublishSelectView = carPublishSelectView;
    }

    /**
     * Must run before any picture action. It configures the view and installs the listener that
     * routes its clicks into this class.
     */
    public void init(ScrollView scrollView) {
        mCarPublishSelectView.setBusinessType("car");
        mCarPublishSelectView.setParentSV(scrollView);
        mCarPublishSelectView.setFragmentManager(mActivity.getSupportFragmentManager());
        mCarPublishSelectView.setMaxPicture(mMaxPictureCount);
        mCarPublishSelectView.setListener(new CarPublishSelectView.ISelectPictureListener() {

            @Override
            public void onClickTakePicture() {
                handleTakePhotoClick();
            }

            @Override
            public void onSelectPicture() {
                PublishRouterJumpHelper.startSelectPic(mCarPublishSelectView.getPictureData(), mMaxPictureCount);
            }

            @Override
            public void onClickPicture(List<LocalImage> images, String netUrlPath) {
                // Works out which entry was tapped from its URL or file name, so the viewer opens
                // on that picture.
                int currentPosition = getPosition(netUrlPath, images);
                CarLocalImageView carLocalImageView = new CarLocalImageView();
                mCarImageViewReference = new WeakReference<>(carLocalImageView);
                // This object receives the viewer's delete, reorder and mosaic callbacks through
                // CarLocalImagePager.IImageRefresh.
                carLocalImageView.setIImageRefresh(PublishPicAction.this);
                carLocalImageView.setImages(images);
                carLocalImageView.setInitPosition(currentPosition);
                carLocalImageView.show(mActivity.getSupportFragmentManager());
            }

            @Override
            public void onFinishImageLoaderAllPictureSuccess() {

            }

            @Override
            public void onFinishImageLoaderAllPictureFail() {

            }

            @Override
            public void onClickReUpload(int position, String currentLocalPath) {
                // Re-uploads the whole list rather than one position. Entries already marked
                // SUCCESS_UPLOAD only pass their URL through, so only the other entries go to the
                // network again.
                uploadCarPic(mCarPublishSelectView.getPictureData(), mCarPublishSelectView);
            }
        });
    }

    /**
     * PermissionUtil reports the outcome through the callback. On success the camera still opens
     * only when PermissionUtil.sdcardAvailable() reports storage. On denial the user gets a toast
     * and is routed to the app's system settings.
     */
    private void handleTakePhotoClick() {
        PermissionUtil.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE, new PermissionUtil.PermissionCallBack() {
            @Override
            public void onCheckedPermission(boolean isSuccess) {
                if (isSuccess) {
                    if (PermissionUtil.sdcardAvailable()) {
                        openSystemCamera();
                    } else {
                        WBToast.make(mActivity, "SD卡不存在", Style.FAIL).show();
                    }
                } else {
                    WBToast.make(mActivity, "未开放相机权限，打开相机失败", Style.FAIL).show();
                    Router.get().route("CarRouter://mainProvider/mainForWechat", "jumpToAppSystemSetting", "");
                }
            }
        });
    }

    private void openSystemCamera() {
        // The photo goes into the image cache directory on external storage; mkdirs makes sure the
        // directory exists before the camera app writes there.
        File externalStorageDirectory = new File(Environment.getExternalStorageDirectory() + FileConstantManager.IMAGE_CACHE_DIR);
        externalStorageDirectory.mkdirs();
        // A millisecond timestamp gives each capture its own file name, for example
        // 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        picFile = new File(externalStorageDirectory, fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //MediaStore.EXTRA_OUTPUT参数不设置时,系统会自动生成一个uri,但是只会返回一个缩略图
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(mActivity, PermissionUtil.getFileProviderAuthority(mActivity), picFile) :
                Uri.fromFile(picFile));
        mActivity.startActivityForResult(intent, RequestCode.TAKE_PICTURE);
    }

    /**
     * Called by the activity for the permission request started with REQUEST_CODE. An empty result
     * array, as from an interrupted request, is ignored. Only CAMERA is requested, so only the
     * first grant result is checked.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSystemCamera();
            } else {
                WBToast.make(mActivity, "未开放相机权限，打开相机失败", Style.FAIL).show();
                Router.get().route("CarRouter://mainProvider/mainForWechat", "jumpToAppSystemSetting", "");
            }
        }
    }

    /**
     * Only RESULT_OK continues. The compressed file replaces picFile so the handler appends the
     * smaller file, bounded by 1024 by 1024 at quality 80.
     */
    public void onTakePictureResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Busy stays on until the handler finishes; it is set only when a photo is compressed.
            if (picFile != null) {
                mActivity.setOnBusy(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        picFile = CompressUtils.
                                getCompressedBitmapFileSyc(
                                        picFile.getPath(), 1024f, 1024f, 80); //压缩图片并保存
                        Message message = Message.obtain();
                        handler.sendMessage(message);

                    }
                }).start();
            }
        }
    }

    /**
     * Only a result with this request code and a "dataList" extra is taken. The extra is turned
     * into JSON, read back as a list of JSONObject, and each object is parsed again into this
     * module's LocalImage. The list is then merged into the view and uploaded.
     */
    public void onSelectPictureResult(int requestCode, Intent data) {
        if (requestCode == 0xc801 && null != data && data.hasExtra("dataList")) {
            ArrayList<LocalImage> dataList = new ArrayList<LocalImage>();
            ArrayList<JSONObject> tempList = (ArrayList<JSONObject>) JsonParser.parseToObj(
                    JsonParser.parseToJson(data.getExtras().getSerializable("dataList")), ArrayList.class);
            for (int i = 0; i < tempList.size(); i++) {
                dataList.add(JsonParser.parseToObj(tempList.get(i).toJSONString(), LocalImage.class));
            }
            if (mCarPublishSelectView != null) {
                mCarPublishSelectView.addPictureData(dataList, true);
                uploadCarPic(mCarPublishSelectView.getPictureData(), mCarPublishSelectView);
            }
        }
    }

    /**
     * Handles an edited picture: srcPath names the picture that was edited and dstPath the new
     * local file. Both must be present, or nothing changes.
     */
    public void onMosaicResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && mCarPublishSelectView != null && data != null) {
            String srcUrlPath = data.getStringExtra("srcPath");
            String dstLocalPath = data.getStringExtra("dstPath");
            if (srcUrlPath == null || dstLocalPath == null) {
                return;
            }
            ArrayList<LocalImage> localImages = mCarPublishSelectView.getPictureData();
            if (localImages != null) {
                // Network sources are rewritten from /big/ to /small/, because getIndexImage
                // compares uploaded entries by their small URL.
                if (srcUrlPath.startsWith("http://") || srcUrlPath.startsWith("https://")) {
                    srcUrlPath = srcUrlPath.replace("/big/", "/small/");
                }
                int pictureIndex = getIndexImage(localImages, srcUrlPath);
                // The search is repeated after each change, so every entry that shows the source
                // picture gets the edited file. Each one is reset to NOT_UPLOAD with no URL, which
                // makes the next upload send it again.
                while (pictureIndex >= 0) {
                    LocalImage f = localImages.get(pictureIndex);
                    f.path = dstLocalPath;
                    f.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                    f.networkUrl = null;
                    pictureIndex = getIndexImage(localImages, srcUrlPath);
                }
            }
            mCarPublishSelectView.addPictureData(localImages, true);
            if (mCarImageViewReference != null && mCarImageViewReference.get() != null) {

                // The open viewer is refreshed with the new list and positioned on the edited
                // file, found by its file name.
                mCarImageViewReference.get().onImageRefresh(mCarPublishSelectView.getPictureData(), getPosition(dstLocalPath, mCarPublishSelectView.getPictureData()));
            }
        }
    }

    /**
     * Returns the first index that shows path, or -1. SUCCESS_UPLOAD entries match on their URL
     * with /big/ turned into /small/. FAIL_UPLOAD and NOT_UPLOAD entries match on their local
     * path. Entries in any other state, such as UPLOADING, never match.
     */
    private int getIndexImage(ArrayList<LocalImage> localImages, String path) {
        int index = -1;
        for (int i = 0; i < localImages.size(); i++) {
            switch (localImages.get(i).uploadSate) {
                case SUCCESS_UPLOAD:
                    if (localImages.get(i).networkUrl.replace("/big/", "/small/").equals(path)) {
                        index = i;
                    }
                    break;
                case FAIL_UPLOAD:
                    if (path.equals(localImages.get(i).path)) {
                        index = i;
                    }
                    break;
                case NOT_UPLOAD:
                    if (path.equals(localImages.get(i).path)) {
                        index = i;
                    }
                    break;
                default:
                    break;
            }
            if (index >= 0) {
                break;
            }
        }
        return index;
    }

    /**
     * Stores the new limit even when no view is set, so later picker calls still use it.
     */
    public void setMaxPicture(int maxPicture) {
        mMaxPictureCount = maxPicture;
        if (mCarPublishSelectView == null) {
            return;
        }
        mCarPublishSelectView.setMaxPicture(mMaxPictureCount);
    }

    /**
     * Restores saved pictures. Entries that are null, lack a URL, or are UPLOADING, FAIL_UPLOAD or
     * NOT_UPLOAD are removed from the caller's own list. Only SUCCESS_UPLOAD entries are passed to
     * the view. A null list leaves the view unchanged.
     */
    public void setPictureData(ArrayList<LocalImage> oldPictures) {
        ArrayList<LocalImage> localPictures = new ArrayList<>();
        if (oldPictures != null) {
            for (int i = 0; i < oldPictures.size(); i++) {
                LocalImage localImage = oldPictures.get(i);
                if (localImage == null ||
                        localImage.uploadSate == LocalImage.UploadSate.UPLOADING ||
                        localImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD ||
                        localImage.uploadSate == LocalImage.UploadSate.NOT_UPLOAD ||
                        localImage.networkUrl == null) {
                    oldPictures.remove(i);
                    // Stepping back after a removal makes the loop look next at the element that
                    // shifted into this slot.
                    i--;
                    continue;
                }
                if (LocalImage.UploadSate.SUCCESS_UPLOAD == oldPictures.get(i).uploadSate) {
                    localImage.networkUrl = oldPictures.get(i).networkUrl;
                    localPictures.add(localImage);
                } else {
                    File file = new File(oldPictures.get(i).path);
                    if (!file.exists()) {
                        oldPictures.remove(i);
                        i--;
                    }
                }
            }
            if (mCarPublishSelectView != null) {
                mCarPublishSelectView.addPictureData(localPictures, true);
            }
        }
    }

    /**
     * Finds the picture's index, or 0 when nothing matches. An http(s) address is compared with
     * each networkUrl. Any other path is compared by its last segment only, so "/a/123.jpg"
     * matches an entry whose path is "/b/123.jpg". When several entries match, the last one wins.
     */
    private int getPosition(String netUrlPath, List<LocalImage> localImages) {
        int position = 0;
        if (netUrlPath.startsWith("http://") || netUrlPath.startsWith("https://")) {
            for (int j = 0; j < localImages.size(); j++) {
                if (TextUtils.equals(netUrlPath, localImages.get(j).networkUrl)) {
                    position = j;
                }
            }
        } else {
            String[] pathArr = netUrlPath.split("/");
            String fileName = pathArr[pathArr.length - 1];
            for (int j = 0; j < localImages.size(); j++) {
                if (TextUtils.isEmpty(localImages.get(j).path)) {
                    continue;
                }
                String[] pathArrdb = localImages.get(j).path.split("/");
                String fileNameDb = pathArrdb[pathArrdb.length - 1];
                if (TextUtils.equals(fileName, fileNameDb)) {
                    position = j;
                }
            }
        }
        return position;
    }

    @Override
    public void onImageDelete(List<LocalImage> localImages, int currentIndex) {
        Reference fragmentWeakReference = mCarImageViewReference;
        ArrayList<LocalImage> imageFiles = (ArrayList<LocalImage>) localImages;
        int index = 0;
        if (currentIndex < 0 || currentIndex > localImages.size()) {
            index = 0;
        } else {
            index = currentIndex;
        }
        if (mCarPublishSelectView != null) {
            mCarPublishSelectView.addPictureData(imageFiles, true);
        }
        if (fragmentWeakReference != null && fragmentWeakReference.get() != null) {
            if (imageFiles.size() <= 0) {
                if (fragmentWeakReference.get() instanceof CarLocalImageView) {
                    ((CarLocalImageView) fragmentWeakReference.get()).dismiss();
                } else if (fragmentWeakReference.get() instanceof LocalImageView) {
                    ((LocalImageView) fragmentWeakReference.get()).dismiss();
                }
            } else {
                if (fragmentWeakReference.get() instanceof CarLocalImageView) {
                    ((CarLocalImageView) fragmentWeakReference.get()).onImageDelete(localImages, index);
                } else if (fragmentWeakReference.get() instanceof LocalImageView) {
                    ((LocalImageView) fragmentWeakReference.get()).onImageDelete(localImages, index);
                }
            }
        }
    }

    /**
     * Copies the reordered list before passing it to the view, so the view does not get the
     * caller's list. The viewer is then refreshed from the view's own data.
     */
    @Override
    public void onImagePositionChanged(List<LocalImage> localImages, int position) {
        ArrayList<LocalImage> imageFiles = new ArrayList<LocalImage>();
        if (localImages != null) {
            imageFiles.addAll(localImages);
        }
        if (mCarPublishSelectView != null) {
            mCarPublishSelectView.addPictureData(imageFiles, true);
        }
        if (mCarImageViewReference != null && mCarImageViewReference.get() != null) {
            mCarImageViewReference.get().onImagePositionChanged(mCarPublishSelectView.getPictureData(), position);
        }
    }

    /**
     * Called from the viewer after an edit. It uploads the whole list, so the edited entries, now
     * NOT_UPLOAD, are sent again.
     */
    @Override
    public void mosaicUploadImage() {
        Log.d("PublishPicAction", "发布编辑图片后的返回，开始上传：");
        uploadCarPic(mCarPublishSelectView.getPictureData(), mCarPublishSelectView);
    }

    /**
     * Each call gets a new UploadCallback, so its result count starts from zero.
     */
    private void uploadCarPic(ArrayList<LocalImage> imageList, CarPublishSelectView carPublishSelectView) {
        uploadPictureNew(imageList, new UploadCallback(imageList, carPublishSelectView));
    }

    public void uploadPictureNew(final ArrayList<LocalImage> imageList, UploadCallback callback) {
        File file = null;
        ArrayList<File> filelist = new ArrayList<File>();
        // Uploaded entries keep their URL. Any other entry with a local path is compressed to fit
        // 1024 by 1024 at quality 80 before upload. Entries with no usable file keep a null slot,
        // so filelist stays as long as imageList.
        for (int i = 0; i < imageList.size(); i++) {
            if (LocalImage.UploadSate.SUCCESS_UPLOAD == imageList.get(i).uploadSate) {
                if (!TextUtils.isEmpty(imageList.get(i).networkUrl)) {
                    file = new File((imageList.get(i).networkUrl));
                }
            } else {
                if (!TextUtils.isEmpty(imageList.get(i).path)) {
                    file = CompressUtils.getCompressedBitmapFileSyc(
                            imageList.get(i).path, 1024f, 1024f, 80);
                }
            }
            // Resetting file to null after each add stops an entry without a URL or path from
            // reusing the previous entry's file.
            filelist.add(file);
            file = null;
        }
        // The callback holds the same list so it knows how many results to wait for. An empty list
        // starts no upload.
        callback.setFilelist(filelist);
        if (filelist.size() > 0) {
            uploadPictureProcessNew(filelist, callback, 0);
        }
    }

    /**
     * Handles index i only; the next index starts from UploadCallback.uploadOnResult. For example,
     * with a list of URL, local file and null: index 0 reports its URL at once, index 1 goes to
     * UploadUtils with this callback, and index 2 reports null, so it is marked for re-upload.
     */
    private void uploadPictureProcessNew(final ArrayList<File> filelist, UploadUtils.Callback callback, int i) {
        callback.uploadOnstart(i, "loading_img");
        File file = filelist.get(i);
        if (file == null) {
            callback.uploadOnResult(i, null);
            return;
        }
        if (isHttpFile(file.getPath())) {
            String result = file.getPath();
            if (result.contains("http:/")) {
                result = result.replace("http:/", "http://");
            }
            if (result.contains("https:/")) {
                result = result.replace("https:/", "https://");
            }
            callback.uploadOnResult(i, result);
        } else {
            UploadUtils.syncUploadPicFileNew(file, i, UploadUtils.getImageServerURL(),
                    new UploadUtils.UploadProcess(), callback);
        }
    }

    /**
     * Any path longer than 7 characters that starts with "http" counts as a network address. Empty
     * or shorter paths do not.
     */
    private boolean isHttpFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else if (path.length() <= 7) {
            return false;
        }
        if (path.startsWith("http") || path.startsWith("https:")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the result for each upload index to imageList and to grid child i, which must be the
     * cell for entry i. resultList grows by one for each result, and the chain continues while it
     * is shorter than filelist.
     */
    private class UploadCallback implements UploadUtils.Callback {

        private ArrayList<File> filelist = new ArrayList<File>();
        private ArrayList<String> resultList = new ArrayList<String>();
        private ArrayList<LocalImage> imageList;
        private CarPublishSelectView mCarSelectView;

        public UploadCallback(ArrayList<LocalImage> imageList, CarPublishSelectView carSelectView) {
            this.imageList = imageList;
            this.mCarSelectView = carSelectView;
        }

        public void setFilelist(ArrayList<File> filelist) {
            this.filelist = filelist;
        }

        @Override
        public void uploadOnstart(int i, String mode) {

        }

        /**
         * Marks the entry UPLOADING and shows the progress text on its grid cell.
         */
        @Override
        public void uploading(int i, String mode, String progress) {
            LocalImage localImage = imageList.get(i);
            localImage.uploadSate = LocalImage.UploadSate.UPLOADING;
            localImage.progress = progress;
            View item = mCarSelectView.getmGridView().getChildAt(i);
            TextView progressTV = (TextView) item.findViewById(R.id.upload_progress);
            progressTV.setVisibility(View.VISIBLE);
            progressTV.setText(progress);
        }

        @Override
        public void uploadOnResult(int i, String json) {
            LocalImage localImage = imageList.get(i);
            // A result counts as success only when it contains an http(s) address; that address
            // becomes the entry's networkUrl and the cell loads it.
            if (json != null && (json.contains("https://") || json.contains("http://"))) {
                resultList.add(json);
                localImage.networkUrl = json;
                localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                View item = mCarSelectView.getmGridView().getChildAt(i);
                ImageView imageView = (ImageView) item.findViewById(R.id.select_picture);
                ((TextView) item.findViewById(R.id.upload_progress)).setVisibility(View.INVISIBLE);
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, localImage.networkUrl);
            } else {
                // Any other result, including null for an entry without a file, becomes the
                // "reupload_img" marker. The entry becomes FAIL_UPLOAD, the cell shows the
                // re-upload image, and the marker is what updateImageStatus receives.
                json = "reupload_img";
                resultList.add("reupload_img");
                localImage.networkUrl = "reupload_img";
                localImage.uploadSate = LocalImage.UploadSate.FAIL_UPLOAD;
                View item = mCarSelectView.getmGridView().getChildAt(i);
                ImageView imageView = (ImageView) item.findViewById(R.id.select_picture);
                ((TextView) item.findViewById(R.id.upload_progress)).setVisibility(View.INVISIBLE);
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(imageView, Integer.valueOf(R.drawable.publish_re_upload));
            }
            mCarSelectView.updateImageStatus(i, json);
            // Failures also count toward resultList, so one failed picture does not stop the later
            // ones from uploading.
            if (resultList.size() < filelist.size()) {
                uploadPictureProcessNew(filelist, this, i + 1);
            }
        }

        @Override
        public void callBack(int i, boolean completed) {
        }
    }
}
