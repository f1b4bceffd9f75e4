/*
 * Serves "/picselectNew": lets the page pick images and videos, returns the selection, then
 * uploads each item still lacking a network path and reports progress. onAction stores the
 * callback name and context in fields. It then opens a local selector when the query lists no
 * existing media, or a manager screen otherwise. onActivityResult turns the returned items into an
 * UploadData, sends it once, and starts the uploads. Every upload callback updates the same
 * UploadData counters and resends the whole object to that callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.upload.ServerConfig;
import car.wuba.saas.media.video.upload.ImageUploader;
import car.wuba.saas.media.video.upload.VideoUploader;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:图片上传
 */
@Action(key = "/picselectNew", requestCode = HybridImageUploadAction.requestCode)
public class HybridImageUploadAction extends HBAction {

    public static final int requestCode = 122;
    /**
     * Set on every onAction call and read later by onActivityResult and the upload callbacks, so a
     * later request replaces the callback those replies use.
     */
    private String callback;
    private Context context;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        this.context = context;
        if (!TextUtils.isEmpty(bean.getQuery())) {
            JSONObject json = JSON.parseObject(bean.getQuery());
            callback = "";
            if (null != json && json.containsKey("callback")) {
                callback = json.getString("callback");
            }
            String jsonStr = bean.getQuery();
            bean.setRequestCode(HybridImageUploadAction.requestCode);
            MediaQueryBean mediaQueryBean = JSON.parseObject(jsonStr, MediaQueryBean.class);
            ArrayList<UploadMediaBean> selectList = new ArrayList<UploadMediaBean>();
            ArrayList<UploadMediaBean> recentList = new ArrayList<UploadMediaBean>();
            // Stays true only when the query's data lists no image and no video.
            boolean isFrist = true;
            // 已有图片或视频时的处理逻辑
            if (mediaQueryBean != null && mediaQueryBean.getData() != null) {
                List<MediaQueryBean.MediaData> recentImgList = mediaQueryBean.getData().getImgarr();
                if (recentImgList != null) {
                    // Existing images are marked type "0" and collected in selectList, while
                    // existing videos below are marked "1" and collected in recentList.
                    for (MediaQueryBean.MediaData mediaData : recentImgList) {
                        isFrist = false;
                        UploadMediaBean recentBean = new UploadMediaBean();
                        recentBean.setType("0");
                        recentBean.setLocalPath(mediaData.getLocalPath());
                        recentBean.setNetworkPath(mediaData.getNetworkPath());
                        selectList.add(recentBean);

                    }
                }
                List<MediaQueryBean.MediaData> recentVideoList = mediaQueryBean.getData().getVideoArr();
                if (recentVideoList != null) {
                    for (MediaQueryBean.MediaData mediaData : recentVideoList) {
                        isFrist = false;
                        UploadMediaBean recentBean = new UploadMediaBean();
                        recentBean.setType("1");
                        recentBean.setLocalPath(mediaData.getLocalPath());
                        recentBean.setNetworkPath(mediaData.getNetworkPath());
                        recentList.add(recentBean);
                    }
                }
            }

            // 没有已选内容时打开本地选择器, 否则打开管理界面
            if (isFrist) {
                // In this branch no image was listed, so selectList is still empty; the limits and
                // description come straight from the query.
                MediaLocalSelectorActivity.start((Activity) context, mediaQueryBean.getMaxNum(), mediaQueryBean.getVideoNum(),
                        mediaQueryBean.getIsNeedTakingPic(), mediaQueryBean.getSelectDesc(), selectList, HybridImageUploadAction.requestCode);

            } else {
                bean.setRequestCode(HybridImageUploadAction.requestCode);
                // The manager gets the whole jump bean as JSON, with the original query holding
                // the existing media and the request code set above.
                MediaManagerActivity.launchFromJson(context, JSON.toJSONString(bean));
            }
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);

        // Cancelled or data-less results send nothing and start no upload.
        if (Activity.RESULT_OK == resultCode && data != null) {
            List<UploadMediaBean> selectedPicData = data.getParcelableArrayListExtra("selectedPicData");
            UploadData uploadData = new UploadData();
            List<MediaQueryBean.MediaData> imgArr = new ArrayList<>();
            List<MediaQueryBean.MediaData> videoArr2 = new ArrayList<>();
            for (UploadMediaBean mediaBean : selectedPicData) {
                MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
                mediaData.setLocalPath(mediaBean.getLocalPath());
                mediaData.setNetworkPath(mediaBean.getNetworkPath());
                // Items that already have a network path count as both operated and succeeded
                // before any upload. With three items of which one is already uploaded, the first
                // reply has operateNum 1 and sucNum 1.
                if (!TextUtils.isEmpty(mediaBean.getNetworkPath())) {
                    // 操作张数
                    uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                    // 成功张数
                    uploadData.setSucNum(uploadData.getSucNum() + 1);
                }
                // Type "0" goes to the image list and "1" to the video list; any other type is
                // left out of the reply and the uploads.
                if ("0".equals(mediaBean.getType())) {
                    imgArr.add(mediaData);
                }

                if ("1".equals(mediaBean.getType())) {
                    videoArr2.add(mediaData);
                }
            }
            uploadData.setImgarr(imgArr);
            uploadData.setVideoArr(videoArr2);

            // This first reply lists every item before any upload has started.
            send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));

            // 上传图片视频
            for (MediaQueryBean.MediaData mediaBean : imgArr) {
                if (!TextUtils.isEmpty(mediaBean.getNetworkPath())) {
                    continue;
                }
                uploadPic(uploadData, mediaBean);
            }
            for (MediaQueryBean.MediaData mediaBean : videoArr2) {
                if (!TextUtils.isEmpty(mediaBean.getNetworkPath())) {
                    continue;
                }
                uploadVideo(uploadData, mediaBean);
            }
        }
    }

    /**
     * Uploads one image file. mediaBean is the same object held in uploadData's image list, so
     * setting its network path shows up in every later reply.
     */
    private void uploadPic(final UploadData uploadData, final MediaQueryBean.MediaData mediaBean) {
        ImageUploader.getInstance().uploadImage(new File(mediaBean.getLocalPath()), null, new JsonCallback<String>() {
            @Override
            public void onResponse(String data) {
                // The stored address is the download server URL, then "/p1/big/", then the name
                // the uploader returned.
                String serverPath = ServerConfig.DOWNLOAD_SERVER_URL() + "/p1/big/" + data;
                mediaBean.setNetworkPath(serverPath);
                // 操作张数
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                // 成功张数
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }

            @Override
            public void onError(int statusCode, Exception error) {
                // 操作张数
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }
        });
    }

    /**
     * Uses a fresh VideoUploader per video, with the callback attached before the upload starts.
     * On success, the returned string is stored unchanged as the network path.
     */
    private void uploadVideo(final UploadData uploadData, final MediaQueryBean.MediaData mediaBean) {
        VideoUploader videoUploader = new VideoUploader();

        videoUploader.setCallback(new JsonCallback<String>() {
            @Override
            public void onResponse(String data) {
                // 操作张数
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                // 成功张数
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                mediaBean.setNetworkPath(data);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }

            @Override
            public void onError(int statusCode, Exception error) {
                // 操作张数
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }
        });
        // The uploader receives a new bean carrying only type "1" and the local path.
        UploadMediaBean uploadMediaBean = new UploadMediaBean();
        uploadMediaBean.setType("1");
        uploadMediaBean.setLocalPath(mediaBean.getLocalPath());

        videoUploader.upload(uploadMediaBean);
    }

    /**
     * Payload serialized to JSON for every reply. The counters track upload progress, and the
     * lists hold each item's local and network paths; paramname is never set in this action.
     */
    static class UploadData {
        private int operateNum;
        private int sucNum;
        private String paramname;
        private List<MediaQueryBean.MediaData> imgarr;
        private List<MediaQueryBean.MediaData> videoArr;

        public int getOperateNum() {
            return operateNum;
        }

        public void setOperateNum(int operateNum) {
            this.operateNum = operateNum;
        }

        public int getSucNum() {
            return sucNum;
        }

        public void setSucNum(int sucNum) {
            this.sucNum = sucNum;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public List<MediaQueryBean.MediaData> getImgarr() {
            return imgarr;
        }

        public void setImgarr(List<MediaQueryBean.MediaData> imgarr) {
            this.imgarr = imgarr;
        }

        public List<MediaQueryBean.MediaData> getVideoArr() {
            return videoArr;
        }

        public void setVideoArr(List<MediaQueryBean.MediaData> videoArr) {
            this.videoArr = videoArr;
        }
    }
}
