/*
 * Handles a hybrid "/videoSelect" request. onAction stores the context and callback name, then
 * starts the recorder screen with request code 121. onActivityResult accepts two result shapes:
 * with FLAG true, a MediaQueryBean whose first video and first image may be uploaded; otherwise a
 * single local file, where TYPE 0 means video and 1 means image. Every upload callback writes into
 * the shared uploadData bean and sends the whole bean to the page. The page therefore sees
 * repeated snapshots, with state 0 while uploading, 1 on success and -1 on failure.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.bean.VideoBean;
import car.wuba.saas.media.video.upload.MediaUploader;
import car.wuba.saas.media.video.upload.ServerConfig;
import car.wuba.saas.media.video.upload.VideoThumbnails;
import car.wuba.saas.media.video.upload.VideoUploader;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.zenvelor.CustomRecorderActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.CompressUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Action(key = "/videoSelect", requestCode = HybridVideoUploadAction.requestCode)
public class HybridVideoUploadAction extends HBAction {
    public static final int requestCode = 121;

    /**
     * The snapshot is replaced at the start of each handled result, so a video and an image from
     * one result share a single bean.
     */
    private VideoBean uploadData = new VideoBean();
    /**
     * uploadVideo and uploadImage send through this context captured in onAction, while
     * uploadVideoFirstFrame uses the context passed to onActivityResult.
     */
    private Context context;
    //Action 的回调方法名
    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        this.context = context;
        JSONObject jsonObject = JSON
                .parseObject(pageJumpBean.getQuery());
        if (jsonObject != null && jsonObject.containsKey("callback")) {
            callback = jsonObject.getString("callback");
        } else {
            // With no callback key, every reply goes out under the empty name.
            callback = "";
        }

        // The query is parsed a second time as a MediaQueryBean for the recorder; the cast throws
        // ClassCastException unless the context is an Activity.
        MediaQueryBean queryBean = JSON.parseObject(pageJumpBean.getQuery(), MediaQueryBean.class);
        CustomRecorderActivity.startWithQuery((Activity) context, requestCode, queryBean);
    }


    @Override
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        // A cancelled result, or one without data, produces no reply at all.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        //FLAG 为 true 时返回的是 MediaQueryBean 数据
        if(data.getBooleanExtra("FLAG",false)){
            MediaQueryBean mediaQueryBean = (MediaQueryBean) data.getSerializableExtra("FROM_DATA");
            String state = mediaQueryBean.getState();
            // Only state "-1" goes on; any other or empty state ends handling silently.
            if(TextUtils.isEmpty(state) || !state.equals("-1")) return;
            String firstFrame = mediaQueryBean.getFirstFrame();
            if(mediaQueryBean.getData()==null) return;
            List<MediaQueryBean.MediaData> videoArr = mediaQueryBean.getData().getVideoArr();
            List<MediaQueryBean.MediaData> imageArr = mediaQueryBean.getData().getImgarr();
            uploadData = new VideoBean();
            // Only the first entry of each list is considered.
            if (videoArr != null && videoArr.size() > 0 ) {
                String videoPath = videoArr.get(0).getLocalPath();
                String videoNetPath = videoArr.get(0).getNetworkPath();
                if(!TextUtils.isEmpty(videoPath)){
                    // The video file is uploaded only when it has no network path yet. The first
                    // frame is handled whenever a local path exists.
                    if(TextUtils.isEmpty(videoNetPath)){
                        uploadVideo(videoPath);
                    }
                    // The first frame is extracted only when the bean carries none; an existing
                    // value is copied into the snapshot as is.
                    if(TextUtils.isEmpty(firstFrame)){
                        uploadVideoFirstFrame(context,videoPath);
                    }else{
                        uploadData.setFirstFrame(firstFrame);
                    }
                }
            }
            if(imageArr!=null && imageArr.size()>0){
                String imagePath = imageArr.get(0).getLocalPath();
                String imageNetPath = imageArr.get(0).getNetworkPath();
                // An image is uploaded only when it has a local path and no network path.
                if(!TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageNetPath)){
                    uploadImage(imagePath);
                }
            }
            return;
        }else {
            uploadData = new VideoBean();
            //type 0是视频 1是图片
            int type = data.getIntExtra("TYPE", 0);
            // The same extra key holds the path for both videos and images.
            String localFile = data.getStringExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY);
            if (type == 0) {
                //视频
                uploadVideo(localFile);
                //获取网络第一帧
                uploadVideoFirstFrame(context, localFile);
            } else {
                uploadImage(localFile);
            }
        }

    }

    private void uploadVideo(String localFile) {
        final MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
        mediaData.setLocalPath(localFile);
        uploadData.setVideoArr(Arrays.asList(mediaData));
        UploadMediaBean uploadMediaBean = new UploadMediaBean();
        // "1" marks a video upload here; uploadImage uses "0".
        uploadMediaBean.setType("1");
        uploadMediaBean.setLocalPath(localFile);
        VideoUploader videoUploader = new VideoUploader();
        videoUploader.setCallback(new JsonCallback<String>() {

            @Override
            public void onError(int errorCode, Exception exception) {
                uploadData.setState(-1);
                send(context, new HBResponse(callback, JSONObject
                        .toJSONString(uploadData)));
            }

            @Override
            public void onResponse(String response) {
                uploadData.setState(1);
                // sucNum counts successes on the shared bean. A result whose video and image both
                // succeed ends at 2.
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                uploadData.setUploadPercent(1.0f);
                // The raw upload response is stored as the video's network path, whereas image
                // replies store the full download URL.
                mediaData.setNetworkPath(response);
                uploadData.setVideoArr(Arrays.asList(mediaData));
                //第一帧为 null（请求失败）或已有链接时才回调
                if (uploadData.getFirstFrame() == null || !TextUtils.isEmpty(uploadData.getFirstFrame())) {
                    if (TextUtils.isEmpty(uploadData.getFirstFrame())) {
                        uploadData.setFirstFrame("");
                    }
                    send(context, new HBResponse(callback, JSONObject.toJSONString(uploadData)));
                }
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                // Only these exact progress values produce a reply. The value is scaled to a
                // fraction, so 40 becomes 0.4.
                if (progress == 10 || progress == 20 || progress == 30 || progress == 40
                        || progress == 60 || progress == 80 || progress == 90
                        || progress == 100) {
                    uploadData.setState(0);
                    uploadData.setUploadPercent(progress / 100);
                    send(context, new HBResponse(callback, JSONObject
                            .toJSONString(uploadData)));
                }
            }
        });
        //这是采用直接new videoUploader的方法上传
        videoUploader.upload(uploadMediaBean);
    }

    private void uploadVideoFirstFrame(final Context context, String videoPath) {
        VideoThumbnails.extract(context, videoPath, new JsonCallback<String>() {

            @Override
            public void onError(int errorCode, Exception exception) {
                // Setting null here lets a later video success reply pass the check in onResponse.
                uploadData.setFirstFrame(null);
                send(context, new HBResponse(callback, JSONObject
                        .toJSONString(uploadData)));
            }

            @Override
            public void onResponse(String response) {
                // Built the same way as the image URL: server base, "/p1/big/", then the response.
                String firstFrameUrl = ServerConfig.DOWNLOAD_SERVER_URL() + "/p1/big/" + response;
                uploadData.setFirstFrame(firstFrameUrl);
                send(context, new HBResponse(callback, JSONObject.toJSONString(uploadData)));
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
            }
        });

    }

    // 图片的上传
    private void uploadImage(String localFile) {
        final MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
        mediaData.setLocalPath(localFile);
        // The image is recorded by local path and sent right away, before compression or upload
        // begins.
        uploadData.setImgarr(Arrays.asList(mediaData));

        final UploadMediaBean uploadMediaBean = new UploadMediaBean();
        uploadMediaBean.setType("0");
        uploadMediaBean.setLocalPath(localFile);


        send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
        Observable.just(localFile).map(new Func1<String, File>() {
            @Override
            public File call(String s) {
                // Compression runs on an io scheduler thread; its result arrives on the main
                // thread, where the upload is started.
                return CompressUtils.getCompressedBitmapFileSyc(s, 2048f, 2048f, 100);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                uploadData.setState(-1);
                send(context, new HBResponse(callback, JSONObject
                        .toJSONString(uploadData)));
            }

            @Override
            public void onNext(final File file) {
                // A null compressed file is reported as a failure without any upload.
                if (file != null) {
                    MediaUploader.getInstance().uploadFile(file, uploadMediaBean, new JsonCallback<String>() {
                        @Override
                        public void onError(int errorCode, Exception exception) {
                            uploadData.setState(-1);
                            send(context, new HBResponse(callback, JSONObject
                                    .toJSONString(uploadData)));
                        }

                        @Override
                        public void onResponse(String response) {
                            String imageUrl = ServerConfig.DOWNLOAD_SERVER_URL() + "/p1/big/" + response;
                            uploadData.setState(1);
                            uploadData.setSucNum(uploadData.getSucNum() + 1);
                            uploadData.setUploadPercent(1.0f);
                            MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
                            // The reply lists the compressed file's path as the local path, not
                            // the originally selected one.
                            mediaData.setLocalPath(file.getAbsolutePath());
                            mediaData.setNetworkPath(imageUrl);
                            uploadData.setImgarr(Arrays.asList(mediaData));
                            send(context,
                                    new HBResponse(callback, JSONObject
                                            .toJSONString(uploadData)));
                        }

                        @Override
                        public void inProgress(float progress) {
                            super.inProgress(progress);
                            uploadData.setState(0);
                            // Every progress callback sends a reply, storing the value exactly as
                            // received.
                            uploadData.setUploadPercent(progress);
                            send(context,
                                    new HBResponse(callback, JSONObject
                                            .toJSONString(uploadData)));
                        }
                    });
                } else {
                    uploadData.setState(-1);
                    send(context, new HBResponse(callback, JSONObject
                            .toJSONString(uploadData)));
                }
            }
        });
    }
}
