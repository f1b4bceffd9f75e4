/*
 * Drives a quick-publish form: it wires the fragment's views to listeners, gathers pictures from a
 * picker, the camera or an image editor, uploads them, checks the form fields and posts the form
 * to the server. Every picture path reads and writes one shared list of LocalImage entries held by
 * the select-picture view. Each entry's uploadSate decides whether it is skipped, uploaded or
 * matched against an edited file. The batch upload walks that list through currentIndex, and a
 * single retry uses position. Camera and editor results only arrive here if the host forwards
 * onActivityResult and onRequestPermissionsResult, and init must be called first because it
 * registers every listener.
 */
package car.wuba.saas.publish.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.bean.CarQuickPublishVO;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.fragment.CSTJiShouFragment;
import car.wuba.saas.publish.fragment.CarLocalImageView;
import car.wuba.saas.publish.fragment.LocalImageView;
import car.wuba.saas.publish.interfaces.CSTJiShouView;
import car.wuba.saas.publish.router.PublishRouterJumpHelper;
import car.wuba.saas.publish.utils.ImageUploader;
import car.wuba.saas.publish.utils.PermissionUtil;
import car.wuba.saas.publish.view.CarLocalImagePager;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.CompressUtils;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CSTJiShouPresenter extends BasePresenter<CSTJiShouView> implements View.OnClickListener, CarLocalImagePager.IImageRefresh {

    private String TAG = this.getClass().getSimpleName();
    private CSTQuickPublishActivity activity;
    private CSTJiShouFragment mfragment;
    /**
     * Cursor of the batch upload chain: uploadImg reads the entry at this index,
     * imageUploadCompleteHandler writes its result back there and moves it on, and it returns to 0
     * once it passes the end of the list.
     */
    private int currentIndex=0;
    /**
     * Index of the picture being re-uploaded by uploadOneImg; oneImageUploadCompleteHandler writes
     * its progress and result to this entry, apart from currentIndex, so a retry does not move the
     * batch cursor.
     */
    private int position=0;
    /**
     * Held weakly so the presenter does not keep a closed preview dialog alive; callers check
     * get() for null before forwarding refreshes to it.
     */
    private WeakReference<CarLocalImageView> mCarImageViewReference;

    public CSTJiShouPresenter(CSTJiShouFragment fragment) {
        this.mfragment = fragment;
        this.activity = (CSTQuickPublishActivity) mfragment.getActivity();
    }

    /**
     * Must run before the user can interact with the form, since every click, text and picture
     * listener is registered only through this call.
     */
    public void init() {
        setLisenter();
    }

    private void setLisenter() {

        //隐藏键盘后打开城市选择控件
        getView().getCitybar().setOnClickListener(cityChooseHandler);
        // The presenter itself handles this view's clicks, along with the background and publish
        // button, and onClick chooses the action by view id.
        getView().getCityChooser().setOnClickListener(this);
        //信息文本变化处理
        getView().getContent().addTextChangedListener(contentTextChangeHandler);
        // 立即发布
        getView().getFaBu().setOnClickListener(this);
        // 选择城市完成
        getView().getCityDoneBtn().setOnClickListener(cityChooseDoneHandler);
        //点击外层覆盖层隐藏城市选择控件
        getView().getCityBg().setOnClickListener(this);
        // 选择图片
        getView().getSelectPictureView().setListener(iSelectPictureListener);
    }

    /**
     * Permission request code; onRequestPermissionsResult only reacts to results carrying this
     * value.
     */
    private final int REQUEST_CODE = 4;


    /**
     * Target file of the latest camera capture. It is set before the camera starts, replaced by
     * its compressed copy on a worker thread, then read by handler on the thread that created the
     * handler.
     */
    private File picFile;


    /**
     * Camera permission is checked first. When it is granted and storage is available the camera
     * opens; when it is refused the user gets a toast and is routed to the app's system settings
     * screen.
     */
    private void handleTakePhotoClick () {
        PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                REQUEST_CODE, new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onCheckedPermission(boolean success) {
                        if (success) {
                            // Stops before a capture file is created when external storage is
                            // unavailable, since openSystemCamera writes under the external
                            // storage directory.
                            if (!PermissionUtil.sdcardAvailable()) {
                                WBToast.make(activity,"SD卡不存在", Style.FAIL).show();
                                return;
                            }
                            openSystemCamera();
                        } else {
                            WBToast.make(activity,"未开放相机权限，打开相机失败", Style.FAIL).show();
                            Router.get().route("CarRouter://mainProvider/mainForWechat",
                                    "jumpToAppSystemSetting", "");
                        }
                    }
                });

    }

    private void openSystemCamera() {
        // Makes sure the cache folder exists before the camera writes to it; mkdirs simply returns
        // false when the folder is already there.
        File rootFile = new File(Environment.getExternalStorageDirectory() + FileConstantManager.IMAGE_CACHE_DIR);
        rootFile.mkdirs();
        // Names the file after the current time in milliseconds, so captures taken in separate
        // calls get different names.
        String fileName = System.currentTimeMillis() + ".jpg";
        picFile = new File(rootFile, fileName);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, PermissionUtil.getFileProviderAuthority(activity), picFile);
        } else {
            uri = Uri.fromFile(picFile);
        }
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The request code 990 here must match the camera branch in onActivityResult, or the
        // capture is never added to the list.
        activity.startActivityForResult(it, 990);

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array comes from a cancelled or interrupted prompt, so it is
        // ignored instead of being read at index 0.
        if (grantResults.length == 0) return;
        if (requestCode == REQUEST_CODE) {
            // Only the first result is read, which fits because handleTakePhotoClick requests a
            // single permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSystemCamera();
                return;
            }
            WBToast.make(activity,"未开放相机权限，打开相机失败", Style.FAIL).show();
            Router.get().route("CarRouter://mainProvider/mainForWechat",
                    "jumpToAppSystemSetting", "");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理结果
        try {
            // Picker results carry a serializable dataList. It is turned into JSON and parsed back
            // as a list of JSONObjects, and each one is converted to a LocalImage before being
            // appended to the grid.
            if (requestCode == 991 && resultCode == 51201) {
                List array = JsonParser.parseToObj(JsonParser.parseToJson(data.getExtras().getSerializable("dataList")), ArrayList.class);
                final List<LocalImage> images = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    images.add(JsonParser.parseToObj(object.toJSONString(), LocalImage.class));
                }
                getView().getSelectPictureView().addPictureData(images, true);
                //如果完成 上传图片
                uploadImg();

            } else if (requestCode == 990 && resultCode == -1) {
                //如果完成
                if (picFile != null) {
                    // The busy state set here is cleared in handler once the compressed file has
                    // been added to the list.
                    mfragment.setOnBusy(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Compression runs off the main thread, so the compressed file
                            // replaces picFile there. The empty message then hands control to
                            // handler, which touches views and continues the upload.
                            picFile = CompressUtils.getCompressedBitmapFileSyc(picFile.getPath(), 1024, 1024, 80);
                            Message message = Message.obtain();
                            handler.sendMessage(message);
                        }
                    }).start();
                }
            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && getView().getSelectPictureView() != null && data != null) {
                // The image editor returns the original path or URL in srcPath and the edited file
                // in dstPath; without both values nothing is changed.
                String src = data.getStringExtra("srcPath");
                String dst = data.getStringExtra("dstPath");

                if (src == null || dst == null) {
                    return;
                }

                ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
                if (pictureList != null) {
                    // Grid entries that are already uploaded are matched by their small-size URL
                    // in getIndexImage, so a big-size source URL is rewritten the same way, for
                    // example …/big/a.jpg to …/small/a.jpg.
                    if (src.startsWith("http://") || src.startsWith("https://")) {
                        src = src.replace("/big/", "/small/");
                    }
                    Log.d("tracelog", "src：" + src);
                    Log.d("tracelog", "picRawPath：" + JSON.toJSONString(pictureList));
                    int index = getIndexImage(pictureList, src);
                    Log.d("tracelog", "index：" + index);
                    // getIndexImage returns the first match, and the body switches that entry to
                    // NOT_UPLOAD with path set to dst, so the next search no longer matches it by
                    // its old URL or path. The loop therefore rewrites every entry that pointed at
                    // src, duplicates included, and ends once the search returns -1. When dst
                    // equals src the entries are left as they are, since a rewritten entry would
                    // match again on every pass.
                    while (index >= 0 && !dst.equals(src)) {
                        LocalImage localImage = pictureList.get(index);
                        localImage.path = dst;
                        localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                        localImage.networkUrl = null;
                        index = getIndexImage(pictureList, src);
                    }
                }
                // The list is written back whole, so the grid shows the edited paths and the reset
                // upload states.
                getView().getSelectPictureView().addPictureData(pictureList, true);
                //预览弹层存在时同步刷新
                if (mCarImageViewReference != null && mCarImageViewReference.get() != null) {
                    // The preview moves to the edited picture by finding dst through getPosition,
                    // which matches a local path by its file name.
                    mCarImageViewReference.get().onImageRefresh(getView().getSelectPictureView().getPictureData(), getPosition(dst, getView().getSelectPictureView().getPictureData()));
                }
            }
        } catch (Exception e) {

        }
    }
    //监听图片选择操作
    private CarPublishSelectView.ISelectPictureListener iSelectPictureListener = new CarPublishSelectView.ISelectPictureListener() {
        @Override
        public void onFinishImageLoaderAllPictureSuccess() {

        }

        @Override
        public void onFinishImageLoaderAllPictureFail() {

        }

        // Reached from the grid's camera tile; the permission check and capture continue in
        // handleTakePhotoClick.
        @Override
        public void onClickTakePicture() {
            //检查相机权限后拍照

            handleTakePhotoClick();

        }


        @Override
        public void onSelectPicture() {
            //车城通图片选择器
            ArrayList<LocalImage> imageList = getView().getSelectPictureView().getPictureData();
            // Passes the current list so the picker can start from it; its result comes back
            // through the 991 branch of onActivityResult.
            PublishRouterJumpHelper.startSelectPic(imageList, 4);

        }

        @Override
        public void onClickPicture(List<LocalImage> images, String picUrl) {
            // Each tap opens a new preview dialog, and the weak reference is replaced so later
            // refreshes and deletions reach this newest one.
            CarLocalImageView carLocalImageView = new CarLocalImageView();
            mCarImageViewReference = new WeakReference<CarLocalImageView>(carLocalImageView);
            carLocalImageView.setIImageRefresh(CSTJiShouPresenter.this);
            carLocalImageView.setImages(images);
            // This local position shadows the field of the same name, so opening a preview leaves
            // the retry index untouched.
            int position = getPosition(picUrl, images);
            carLocalImageView.setInitPosition(position);
            carLocalImageView.show(activity.getSupportFragmentManager());
        }

        @Override
        public void onClickReUpload(int position, String path) {
            // Only the index is used; uploadOneImg reads the path from the current list entry
            // instead of using the path passed in.
            uploadOneImg(position);
        }
    };

    /**
     * Returns the index of the entry that matches picUrl, or 100 when none does. A web URL is
     * compared in full against networkUrl, while a local path is compared only by its last
     * segment, so /a/b/123.jpg matches an entry whose path is /c/123.jpg. The loops do not break
     * early, so with duplicates the last match wins.
     */
    public int getPosition(String picUrl, List<LocalImage> images) {
        //解决两种情况  1 网络图片 传入路径和网络对比  2 本地图片  非网络地址 转化
        int position = 100;
        Log.d("tracelog", "url：" + picUrl);
        if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
            for (int i = 0; i < images.size(); i++) {
                if (TextUtils.equals(picUrl, images.get(i).networkUrl)) {
                    position = i;
                    Log.d("tracelog", "networkUrl：" + picUrl);
                }
            }
        } else {
            //非网络图片
            String[] picUrlSuffix = picUrl.split("/");
            // split on "/" always returns at least one element, so the last element is the file
            // name, or the whole string when it contains no slash.
            String picUrlName = picUrlSuffix[picUrlSuffix.length - 1];
            for (int i = 0; i < images.size(); i++) {
                // Entries with an empty path are skipped, which also keeps split from being called
                // on null.
                if (!TextUtils.isEmpty(images.get(i).path)) {
                    String[] picSuffix = images.get(i).path.split("/");
                    Log.d("tracelog", "path：" + images.get(i).path);
                    if (TextUtils.equals(picUrlName, picSuffix[picSuffix.length - 1])) {
                        position = i;
                    }
                }
            }
        }
        Log.d("tracelog", "图片位置：" + position);
        return position;
    }

    private TextWatcher contentTextChangeHandler = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows how many characters are left, computed from the full text after each edit. If
            // maxChars were 200, typing 205 characters would show -5, and checkDataValidation then
            // refuses to publish.
            getView().getCountTxt().setText(String.valueOf(mfragment.maxChars - getView().getContent().getText().length()));
        }
    };


    /**
     * A Handler made with the no-argument constructor runs on the thread that created the
     * presenter, which lets the camera result touch views after compression on a worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
            if (pictureList == null) {
                // A null list is replaced with an empty one, so the capture still becomes the
                // first entry.
                pictureList = new ArrayList<>();
            }
            if (picFile != null) {
                LocalImage localImage = new LocalImage();
                localImage.path = picFile.getPath();
                // The new entry is marked NOT_UPLOAD, so the uploadImg call below sends it,
                // together with any other pending entries.
                localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                pictureList.add(localImage);
            }
            getView().getSelectPictureView().addPictureData(pictureList, true);
            // 拍照完成
            mfragment.setOnBusy(false);
            uploadImg();

        }
    };

    /**
     * Uploads the list one entry at a time starting at currentIndex. Uploaded entries are skipped
     * by recursion, pending or failed ones are compressed and handed to ImageUploader, and the
     * upload handler advances the index and calls back in. With an empty list, 0 < 0 is false, so
     * the cursor just resets to 0.
     */
    private void uploadImg() {
        ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
        if (currentIndex < pictureList.size()) {
            LocalImage localImage = pictureList.get(currentIndex);
            //如果已经上传过 添加下一张图片上传
            if (localImage.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
                // Skipping is recursive, so a run of already uploaded entries is passed within one
                // call before the next real upload starts.
                currentIndex += 1;
                uploadImg();
            } else if (localImage.uploadSate == LocalImage.UploadSate.NOT_UPLOAD || localImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
                // Compression finishes asynchronously and the uploader only starts in the
                // callback, so the index cannot move until imageUploadCompleteHandler reports a
                // result.
                CompressUtils.getCompressedBitmapFileAsyc(pictureList.get(currentIndex).path, 1024, 1024,
                        new CompressUtils.ICompressImageCompleteResult() {
                            @Override
                            public void onResult(File file) {
                                new ImageUploader(file, imageUploadCompleteHandler);
                            }
                        }, 80);
            }
        } else {
            // Passing the end resets the cursor, so the next added picture starts a fresh pass
            // from the top, where uploaded entries are skipped quickly.
            currentIndex = 0;
        }
    }
    //重新上传
    private void uploadOneImg(int position) {
        // Index, state and path are all checked before the upload, so a retry on an entry that is
        // already uploaded or still uploading does nothing.
        ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
        if (position < pictureList.size()) {
            // Saved before the asynchronous upload starts, because oneImageUploadCompleteHandler
            // uses this field to find which grid cell to update.
            this.position = position;
            LocalImage localImage = pictureList.get(position);
            Logger.d(TAG, "重传位置：" + position + "  localImage:" + JSON.toJSONString(localImage));
            //未上传或上传失败时重新上传
            if (localImage.uploadSate == LocalImage.UploadSate.NOT_UPLOAD || localImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
                String path = localImage.path;
                if (!TextUtils.isEmpty(path)) {
                    // The retry passes -1 for both size arguments and 100 instead of 80, unlike
                    // the batch chain's 1024, 1024 and 80.
                    CompressUtils.getCompressedBitmapFileAsyc(path, -1, -1,
                            new CompressUtils.ICompressImageCompleteResult() {
                                @Override
                                public void onResult(File file) {
                                    new ImageUploader(file, oneImageUploadCompleteHandler);
                                }
                            }, 100);
                } else {
                    Logger.d(TAG, "位置：" + position + "处的图片路径为空");
                }
            }
        }
    }

    /**
     * Receives results for the batch chain and always writes to the entry at currentIndex. It
     * relies on the list order and grid child i showing entry i staying unchanged until the upload
     * ends.
     */
    private ImageUploader.ImageUploaderStateChangeHandler imageUploadCompleteHandler = new ImageUploader.ImageUploaderStateChangeHandler() {
        @Override
        public void OnStartUpload() {
        }

        @Override
        public void OnUploadComplete(String path) {

            if (getView().getSelectPictureView() != null) {
                Log.d(TAG, "success result:" + path);
                ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
                // currentIndex still points at the entry being uploaded, because uploadImg only
                // moves it in this handler or when it skips an uploaded entry.
                LocalImage localImage = pictureList.get(currentIndex);
                localImage.networkUrl = path;
                localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                View view = getView().getSelectPictureView().getmGridView().getChildAt(currentIndex);
                ImageView imageView = (ImageView) view.findViewById(R.id.select_picture);
                TextView progress = (TextView) view.findViewById(R.id.upload_progress);
                progress.setVisibility(View.INVISIBLE);
                // The cell is redrawn from the uploaded URL in place of the local file, with its
                // progress label hidden.
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                        .displayImage(imageView, localImage.networkUrl);

                getView().getSelectPictureView().updateImageStatus(currentIndex, path);

                // Advancing and calling uploadImg again keeps the chain going until every entry
                // has been tried.
                currentIndex += 1;

                uploadImg();

            }

        }

        @Override
        public void OnUploading(String progress) {
            ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
            LocalImage localImage = pictureList.get(currentIndex);
            // Each progress report marks the entry UPLOADING, which makes getIndexImage ignore it
            // until the upload ends.
            localImage.uploadSate = LocalImage.UploadSate.UPLOADING;
            localImage.progress = progress;
            View view = getView().getSelectPictureView().getmGridView().getChildAt(currentIndex);
            TextView textView = (TextView) view.findViewById(R.id.upload_progress);
            textView.setVisibility(View.VISIBLE);
            textView.setText(progress);
        }

        @Override
        public void OnUploadError() {
            // 上传失败处理
            //重新上传
            mfragment.setOnBusy(false);
            ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
            LocalImage localImage = pictureList.get(currentIndex);
            // The marker "reupload_img" is stored as networkUrl and passed to updateImageStatus so
            // the grid can show a retry state. doUploadData leaves the marker text out of the Pic
            // field.
            localImage.networkUrl = "reupload_img";
            localImage.uploadSate = LocalImage.UploadSate.FAIL_UPLOAD;
            View view = getView().getSelectPictureView().getmGridView().getChildAt(currentIndex);
            ImageView imageView = (ImageView) view.findViewById(R.id.select_picture);
            TextView progress = (TextView) view.findViewById(R.id.upload_progress);
            progress.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(imageView, R.drawable.publish_re_upload);
            getView().getSelectPictureView().updateImageStatus(currentIndex, "reupload_img");
            Logger.d(TAG, "error path:" + pictureList.get(currentIndex).path);
            // A failure still moves the cursor on, so one bad picture does not hold up the rest;
            // the user can retry it later through onClickReUpload.
            currentIndex += 1;
            uploadImg();
        }
    };

    /**
     * Handles a retry started by uploadOneImg. It writes to the entry at the position field and
     * does not touch currentIndex or start the next upload.
     */
    private ImageUploader.ImageUploaderStateChangeHandler oneImageUploadCompleteHandler = new ImageUploader.ImageUploaderStateChangeHandler() {
        @Override
        public void OnStartUpload() {
        }

        @Override
        public void OnUploadComplete(String path) {

            if (getView().getSelectPictureView() != null) {
                Logger.d(TAG, "success result:" + path);
                ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
                // position was set by uploadOneImg before this upload began, so this is the entry
                // the user chose to retry.
                LocalImage localImage = pictureList.get(position);
                localImage.networkUrl = path;
                localImage.uploadSate = LocalImage.UploadSate.SUCCESS_UPLOAD;
                View view = getView().getSelectPictureView().getmGridView().getChildAt(position);
                ImageView imageView = (ImageView) view.findViewById(R.id.select_picture);
                TextView progress = (TextView) view.findViewById(R.id.upload_progress);
                progress.setVisibility(View.INVISIBLE);
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                        .displayImage(imageView, localImage.networkUrl);
                getView().getSelectPictureView().updateImageStatus(position, path);
            }

        }

        @Override
        public void OnUploading(String progress) {
            ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
            LocalImage localImage = pictureList.get(position);
            localImage.uploadSate = LocalImage.UploadSate.UPLOADING;
            localImage.progress = progress;
            View view = getView().getSelectPictureView().getmGridView().getChildAt(position);
            TextView textView = (TextView) view.findViewById(R.id.upload_progress);
            textView.setVisibility(View.VISIBLE);
            textView.setText(progress);
        }

        @Override
        public void OnUploadError() {
            // 上传失败处理
            //重新上传
            mfragment.setOnBusy(false);
            ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
            LocalImage localImage = pictureList.get(position);
            // Uses the same failure marker as the batch handler, so the grid shows the retry tile
            // again and doUploadData leaves this entry out.
            localImage.networkUrl = "reupload_img";
            localImage.uploadSate = LocalImage.UploadSate.FAIL_UPLOAD;
            View view = getView().getSelectPictureView().getmGridView().getChildAt(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.select_picture);
            TextView progress = (TextView) view.findViewById(R.id.upload_progress);
            progress.setVisibility(View.INVISIBLE);
            GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
                    .displayImage(imageView, R.drawable.publish_re_upload);
            getView().getSelectPictureView().updateImageStatus(position, "reupload_img");
            Logger.d(TAG, "error path:" + pictureList.get(position).path);
        }
    };

    /**
     * Returns the first index whose stored location equals src, or -1. Uploaded entries compare
     * their networkUrl with /big/ changed to /small/, pending or failed ones compare their local
     * path, and entries still uploading are never matched.
     */
    private int getIndexImage(ArrayList<LocalImage> pictureList, String src) {
        int index = -1;
        for (int i = 0; i < pictureList.size(); i++) {
            switch (pictureList.get(i).uploadSate) {
                case SUCCESS_UPLOAD:
                    // Assumes every SUCCESS_UPLOAD entry has a non-null networkUrl, which the
                    // upload handlers set before changing the state.
                    if (pictureList.get(i).networkUrl.replace("/big/", "/small/").equals(src)) {
                        index = i;
                    }
                    break;
                case FAIL_UPLOAD:
                case NOT_UPLOAD:
                    if (pictureList.get(i).path.equals(src)) {
                        index = i;
                    }
                    break;
                case UPLOADING:
                    break;
            }
            // Stopping at the first hit is what lets the caller's loop rewrite duplicates one at a
            // time.
            if (index >= 0) {
                break;
            }
        }
        return index;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the dark layer behind the city chooser closes it without changing the chosen
        // city.
        if (id == R.id.car_quick_publish_jishou_city_choose_background) {
            getView().getCityChooser().setVisibility(View.INVISIBLE);
        } else if (id == R.id.car_quick_publish_jishou_fabubtn) {
            // Old red borders are cleared first, so after this attempt only the field that fails
            // now is marked.
            clearRedBorder();
            CarQuickPublishVO vo = getPublishData();
            if (vo != null) {
                vo.setPublishType(1);
                // The built form is kept on the fragment, because doUploadData adds the image list
                // to this object and the success callback caches it.
                mfragment._currentUploadData = vo;
                checkAndUploadImages();
            }
        }
    }

    /**
     * Builds the publish request. The upload indexes are left as they are, so an upload still in
     * flight keeps writing to its own picture.
     */
    private void checkAndUploadImages () {
        doUploadData();
    }
    /**
     * Joins the network URLs of all uploaded pictures into one string ending in "|". Empty URLs
     * and the failure marker are left out, a fixed host prefix is removed, and /tiny/ or /small/
     * becomes /big/. Two pictures give "…/big/a.jpg|…/big/b.jpg|", and none gives an empty string.
     */
    private void doUploadData() {
        StringBuffer imgsBuffer = new StringBuffer();
        ArrayList<LocalImage> pictureList = getView().getSelectPictureView().getPictureData();
        for (int i = 0; i < pictureList.size(); i++) {
            String imgUrl = pictureList.get(i).networkUrl;
            if (!TextUtils.isEmpty(imgUrl) && !"reupload_img".equals(imgUrl)) {
                String url = imgUrl.replace("https://pic2.cdn-host.example", "");
                url = url.replace("/tiny/", "/big/");
                url = url.replace("/small/", "/big/");
                imgsBuffer.append(url
                        + "|");
            }
        }
        Logger.d(TAG, "上传图片汇总:" + imgsBuffer);
        String images = imgsBuffer.toString();

        // The publish type is set to 1 again just before sending, so the jqjsleixing parameter in
        // uploadQuickPublish gets its second value.
        mfragment._currentUploadData.setPublishType(1);
        mfragment._currentUploadData.setImageUrls(images);

        uploadQuickPublish(mfragment._currentUploadData);

    }


    /**
     * Returns null when any check fails. Otherwise it builds a new form from the fields and the
     * current city, which checkDataValidation has already ensured is non-null.
     */
    public CarQuickPublishVO getPublishData() {
        if (!checkDataValidation()) {
            return null;
        }
        CarQuickPublishVO vo = new CarQuickPublishVO();
        vo.setPublishCity(mfragment.currentCity.getId());
        vo.setUserName(getView().getNameTxt().getText().toString());
        vo.setTelNumber(getView().getPhoneTxt().getText().toString());
        vo.setInfo(getView().getContent().getText().toString());
        vo.setPublishCityName(mfragment.currentCity.getName());
        return vo;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a toast and
     * putting a red border on that field: content, city, name, phone, then the remaining publish
     * count. It returns true only when every check passes.
     */
    private boolean checkDataValidation() {
        // Clears any croutons still showing before the first validation toast is shown.
        Crouton.cancelAllCroutons();
        // 判断内容
        if (getView().getContent().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_content), Style.ALERT).show();
            getView().getContent().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        if (getView().getContent().getText().toString().length() > mfragment.maxChars) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_chars_cross), Style.ALERT).show();
            getView().getContent().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // 判断城市
        if (mfragment.currentCity == null || getView().getCityLabel().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_city), Style.ALERT).show();
            getView().getCityLabel().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // 判断姓名
        if (getView().getNameTxt().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_name), Style.ALERT).show();
            getView().getNameTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }

        // The length check comes before the pattern check, but both use the same name-rule
        // message.
        if (getView().getNameTxt().getText().toString().length() > 5) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_name_rule), Style.ALERT).show();
            getView().getNameTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }

        // The name must be made only of characters in the range U+4E00 to U+9FA5. An empty name
        // has already been refused above, so the + needs at least one such character.
        if (!getView().getNameTxt().getText().toString().matches("^[\u4E00-\u9FA5]+$")) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_name_rule), Style.ALERT).show();
            getView().getNameTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // 判断手机号
        if (getView().getPhoneTxt().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_phone_null), Style.ALERT).show();
            getView().getPhoneTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // Requires exactly eleven digits whose first two are 13, 14, 15, 17 or 18: the two-digit
        // prefix plus nine more digits, for example 13 followed by 9 digits.
        if (!getView().getPhoneTxt().getText().toString().matches("^(13|14|15|17|18)\\d{9}$")) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_phone_rule), Style.ALERT).show();
            getView().getPhoneTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // 判断是否有剩余发布次数
        if (mfragment.publishCount <= 0) {
            WBToast.make(activity, activity.getString(R.string.publish_count_no_more), Style.ALERT).show();
            return false;
        }
        return true;
    }

    private void clearRedBorder() {

        getView().getContent().setBackgroundResource(R.drawable.publish_quick_publish_edit_bg);
        // A background resource of 0 removes the background, which drops the red border from these
        // three views.
        getView().getCityLabel().setBackgroundResource(0);
        getView().getNameTxt().setBackgroundResource(0);
        getView().getPhoneTxt().setBackgroundResource(0);
    }


    private View.OnClickListener cityChooseHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The soft keyboard is hidden before the chooser is shown so it does not cover the
            // wheel.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
            getView().getCityChooser().setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener cityChooseDoneHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The wheel's selection is copied even when it is null, but the label is only updated
            // for a non-null city, so validation catches an empty choice.
            mfragment.currentCity = getView().getCityWheel().getSelectedCity();
            if (mfragment.currentCity != null)
                getView().getCityLabel().setText(mfragment.currentCity.getName());
            getView().getCityChooser().setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onImageDelete(List<LocalImage> images, int position) {

        // The reference is read once into a local, so the checks and calls below all use the same
        // snapshot of the field.
        Reference<?> localImageViewWeakReference = mCarImageViewReference;
        // The cast expects callers to pass an ArrayList; any other List type would throw
        // ClassCastException here.
        ArrayList<LocalImage> imagelocalList = (ArrayList<LocalImage>) images;
        // Negative indexes or ones above the list size fall back to 0 before being passed to the
        // preview.
        if (position < 0 || position > images.size()) {
            position = 0;
        }

        if (getView().getSelectPictureView() != null) {
            getView().getSelectPictureView().addPictureData(imagelocalList, true);
        }

        if (localImageViewWeakReference != null && localImageViewWeakReference.get() != null) {
            Logger.d("BUGFIX", "mCarImageViewReference.get() is not null");
            // When the last picture is deleted the preview is closed, since it has nothing left to
            // show.
            if (imagelocalList.size() <= 0) {
                if (localImageViewWeakReference.get() instanceof CarLocalImageView) {
                    ((CarLocalImageView) localImageViewWeakReference.get()).dismiss();
                } else if (localImageViewWeakReference.get() instanceof LocalImageView) {
                    ((LocalImageView) localImageViewWeakReference.get()).dismiss();
                }
            } else {
                if (localImageViewWeakReference.get() instanceof CarLocalImageView) {
                    ((CarLocalImageView) localImageViewWeakReference.get()).onImageDelete(images, position);
                } else if (localImageViewWeakReference.get() instanceof LocalImageView) {
                    ((LocalImageView) localImageViewWeakReference.get()).onImageDelete(images, position);
                }
            }
        } else {
            Logger.d("BUGFIX", "mCarImageViewReference.get() is null");
        }
    }

    @Override
    public void onImagePositionChanged(List<LocalImage> images, int position) {
        // The incoming list is copied, so the grid does not hold the caller's list object; a null
        // list becomes an empty grid.
        List<LocalImage> imagelocalList = new ArrayList<>();

        if (images != null) {
            imagelocalList.addAll(images);
        }

        if (getView().getSelectPictureView() != null) {
            getView().getSelectPictureView().addPictureData((ArrayList<LocalImage>) imagelocalList, true);
        }

        if (mCarImageViewReference != null && mCarImageViewReference.get() != null) {
            // The preview gets the grid's list back, so both show the same order after the move.
            mCarImageViewReference.get().onImagePositionChanged(getView().getSelectPictureView().getPictureData(), position);
        }
    }

    @Override
    public void mosaicUploadImage() {
        Log.d("tracelog", "编辑图片后的返回，开始上传：");
        // Restarts the batch chain at currentIndex, so an edited picture that was reset to
        // NOT_UPLOAD is uploaded, along with any others still pending.
        uploadImg();
    }

    /**
     * Builds the form parameters from the stored form and the current user, then posts them. The
     * busy state is shown before the request and cleared after it. On respCode 0 the form is
     * cached under a key that includes the user id and the host is told publishing succeeded; any
     * other code shows the server message.
     */
    public void uploadQuickPublish(CarQuickPublishVO uploadData) {
        User user = User.getInstance();
        // 设置URL
        String url = ConfigUrl.BASE_URL + "/ershouche/fastpost";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("Source", "21");
        param.put("DispCateID", "41891");
        param.put("DispLocalID", uploadData.getPublishCity());
        param.put("Content", uploadData.getInfo());
        param.put("UserID", String.valueOf(user.getUid()));
        param.put("Phone", uploadData.getTelNumber());
        param.put("IsBiz", "true");
        param.put("Pic", uploadData.getImageUrls());
        param.put("PostSourceID", "31");
        // A publish type of 0 sends the first value and any other type sends the second; onClick
        // and doUploadData both set the type to 1.
        param.put("jqjsleixing", uploadData.getPublishType() == 0 ? "678460" : "678461");
        param.put("name", uploadData.getUserName());

        Log.d(TAG, "uploadQuickPublish:" + param);
        // 发起发布请求
        CarHttpClient.getInstance().post(url, param, new JsonCallback<String>() {

            @Override
            public void onBefore(Request request) {
                // 显示等待UI
                mfragment.setOnBusy(true, activity.getString(R.string.publish_loading_upload_tip));
            }

            @Override
            public void onAfter() {
                // 取消等待UI
                mfragment.setOnBusy(false);

            }

            @Override
            public void onError(int code, Exception e) {
                Logger.d(TAG, "Exception:" + e.getMessage());
                WBToast.make(activity, activity.getString(R.string.publish_fail_common_error), Style.ALERT).show();
            }


            @Override
            public void onResponse(String result) {
                Logger.d(TAG, "response:" + result);
                try {
                    JSONObject jsonObj = JSON.parseObject(result);
                    // getInteger returns null when respCode is missing, and unboxing that null
                    // throws an exception that the catch below turns into the server error toast.
                    int respCode = jsonObj.getInteger("respCode");
                    if (respCode == 0) {
                        User user = User.getInstance();
                        // The last successful form is stored as JSON under a key ending in the
                        // user id, so each account keeps its own cached form.
                        SharedPreferencesUtil.getInstance(activity).setString(
                                "carquickpublishcache" + String.valueOf(user.getUid()),
                                JsonParser.parseToJson(mfragment._currentUploadData));
                        activity.publishSuccess();
                    } else {
                        // The error text is taken from errMsg first, then from respData, and a
                        // generic server message is used when neither key exists.
                        if (jsonObj.containsKey("errMsg")) {
                            WBToast.make(activity, jsonObj.getString("errMsg"), Style.ALERT).show();
                        } else if (jsonObj.containsKey("respData")) {
                            WBToast.make(activity, jsonObj.getString("respData"), Style.ALERT).show();
                        } else {
                            WBToast.make(activity, activity.getString(R.string.publish_fail_server), Style.ALERT).show();
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception:" + e.getMessage());
                    WBToast.make(activity, activity.getString(R.string.publish_fail_server), Style.ALERT).show();
                }
            }
        });
    }

    /**
     * Asks the server how many publishes the user has left and passes that count to the fragment's
     * content hint. Errors and unreadable responses only show a toast.
     */
    public void getPublishCount() {

        User user = User.getInstance();
        String url = ConfigUrl.GETREMAIN;

        HashMap<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(user.getUid()));
        CarHttpClient.getInstance().post(url, param, new JsonCallback<String>() {

            @Override
            public void onError(int code, Exception e) {
                Logger.d(TAG, "Exception:" + e.getMessage());
                WBToast.make(activity, activity.getString(R.string.publish_fail_common_error), Style.ALERT).show();
            }


            @Override
            public void onResponse(String result) {
                Logger.d(TAG, "response:" + result);
                try {
                    JSONObject jsonObj = JSON.parseObject(result);
                    // getIntValue gives 0 for a missing key instead of null, so a response without
                    // respCode follows the success branch.
                    int respCode = jsonObj.getIntValue("respCode");
                    if (respCode == 0) {
                        // The remaining count is read from respData as an int, and a missing value
                        // gives 0.
                        int remain = jsonObj.getIntValue("respData");
                        mfragment.setContentHint(remain);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception:" + e.getMessage());
                    WBToast.make(activity, activity.getString(R.string.publish_fail_server), Style.ALERT).show();
                }
            }
        });
    }

}
