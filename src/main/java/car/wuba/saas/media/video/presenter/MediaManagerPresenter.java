package car.wuba.saas.media.video.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.contract.MediaManagerView;
import car.wuba.saas.media.video.utils.UploadPicHelper;
import car.wuba.saas.media.video.utils.UploadVideoHelper;
import car.wuba.saas.media.video.view.activity.MediaEditorActivity;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.android.hybrid.widget.toast.HybridToast;
import com.android.hybrid.widget.toast.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the media manager: the grid of the chosen pictures and video, each not yet on the server
 * uploaded as soon as it is shown or added; the add tile picks more from the phone (the local
 * picker), a drag reorders (the first picture is the cover). Done, once nothing is uploading or
 * failed, hands the media back: the page's query with its data as the grid holds it under
 * "nativeResponse", and the grid's list under "selectedPicData". The photo-select page
 * ("/picselect") reads that answer under the manager's REQUEST_CODE, as it does the web-picture
 * picker's; the others, as the local picker answers, under RESULT_OK. A tapped picture opens the
 * picture editor.
 */
public class MediaManagerPresenter extends BasePresenter<MediaManagerView> {
    private static final int REQ_ADD_MEDIA = 3102;
    private static final int REQ_EDIT_PIC = 3103;
    private static final String PHOTO_SELECT_UPLOAD_PATH = "/picselect";

    private MediaManagerAdapter mAdapter;
    private MediaQueryBean mQuery;
    private PageJumpBean mPageJumpBean;
    private int mMaxPicNum;
    private int mMaxVideoNum;

    public MediaManagerPresenter(MediaManagerView view) {
        onAttachView(view);
    }

    private Activity getActivity() {
        return isAttached() && getView() instanceof Activity ? (Activity) getView() : null;
    }

    public void init(Intent intent) {
        mMaxPicNum = Math.max(1, intent.getIntExtra("maxPicNum", 1));
        mMaxVideoNum = intent.getIntExtra("maxVideoNum", 0);
        mQuery = (MediaQueryBean) intent.getSerializableExtra("media_hybrid_vo");
        mPageJumpBean = (PageJumpBean) intent.getSerializableExtra("reqPageJumpBean");
        mAdapter = new MediaManagerAdapter(mMaxPicNum, mMaxVideoNum);
        mAdapter.setOnItemClickListener(new MediaManagerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemImageClick(UploadMediaBean imagePath, int position) {
                Activity activity = getActivity();
                if (activity != null && !"1".equals(imagePath.getType())) {
                    MediaEditorActivity.start(activity, imagePath, position, REQ_EDIT_PIC);
                }
            }

            @Override
            public void onItemAddClick(int picNum, int videoNum, ArrayList<UploadMediaBean> allData) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                MediaLocalSelectorActivity.start(activity, picNum - mAdapter.getPicNum(), videoNum - mAdapter.getVideNum(),
                        mQuery == null ? 0 : mQuery.getIsNeedTakingPic(), mQuery == null ? null : mQuery.getSelectDesc(),
                        new ArrayList<UploadMediaBean>(), REQ_ADD_MEDIA);
            }
        });
        if (isAttached()) {
            getView().showTitle(mQuery != null && !TextUtils.isEmpty(mQuery.getTitle()) ? mQuery.getTitle() : "图片管理");
            getView().setAdapter(mAdapter);
        }
        ArrayList<UploadMediaBean> selected = intent.getParcelableArrayListExtra("selectedPicData");
        if (selected != null) {
            mAdapter.updateData(selected);
            upload(mAdapter.getData());
        }
    }

    /** Those not yet on the server, or whose upload failed, go up. */
    private void upload(List<UploadMediaBean> media) {
        for (UploadMediaBean bean : new ArrayList<>(media)) {
            if (bean.getUploadSate() == UploadState.NOT_UPLOAD || bean.getUploadSate() == UploadState.FAIL_UPLOAD) {
                if ("1".equals(bean.getType())) {
                    new UploadVideoHelper().startUploadVideo(bean);
                } else {
                    UploadPicHelper.getInstance().uploadPic(bean);
                }
            }
        }
    }

    public View.OnClickListener getUploadClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUploadClick();
            }
        };
    }

    private void handleUploadClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mAdapter.hasUploadingPic()) {
            HybridToast.make(activity, "正在上传，请稍候", Style.FAIL).show();
            return;
        }
        int failNum = mAdapter.getUploadFailPicNum();
        if (failNum > 0) {
            HybridToast.make(activity, failNum + "个文件上传失败，正在重新上传", Style.FAIL).show();
            mAdapter.reuploadFailPic();
            return;
        }
        ArrayList<UploadMediaBean> media = mAdapter.getUploadSuccessData();
        MediaQueryBean.GalleryData data = mQuery != null && mQuery.getData() != null ? mQuery.getData() : new MediaQueryBean.GalleryData();
        List<MediaQueryBean.MediaData> images = new ArrayList<>();
        List<MediaQueryBean.MediaData> videos = new ArrayList<>();
        for (UploadMediaBean bean : media) {
            MediaQueryBean.MediaData item = new MediaQueryBean.MediaData();
            item.setLocalPath(bean.getLocalPath());
            item.setNetworkPath(bean.getNetworkPath());
            ("1".equals(bean.getType()) ? videos : images).add(item);
        }
        data.setImgarr(images);
        data.setVideoArr(videos);
        MediaQueryBean answer = mQuery != null ? mQuery : new MediaQueryBean();
        answer.setData(data);
        NativeResponse<MediaQueryBean> response = new NativeResponse<>();
        response.setResObjData(answer);
        response.setResData(JSON.toJSONString(data));
        Intent result = new Intent();
        result.putExtra(NativeResponse.nativeResponse, response);
        result.putParcelableArrayListExtra("selectedPicData", media);
        boolean photoSelect = mPageJumpBean != null && PHOTO_SELECT_UPLOAD_PATH.equals(mPageJumpBean.getPath());
        activity.setResult(photoSelect ? MediaManagerActivity.REQUEST_CODE : Activity.RESULT_OK, result);
        activity.finish();
    }

    /** Back leaves the manager without handing anything on. */
    public void handleReturnClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void moveItem(int from, int to) {
        mAdapter.moveItem(from, to);
    }

    public void onDragFinished(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        mAdapter.resetCover(recyclerView, viewHolder);
    }

    /**
     * What the local picker picked joins the grid and goes up; an edited picture takes the place
     * of the one tapped and goes up.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_EDIT_PIC && resultCode == Activity.RESULT_OK && data != null) {
            mAdapter.updateItem((UploadMediaBean) data.getParcelableExtra("picData"), data.getIntExtra("adapterPosition", -1));
            return;
        }
        if (requestCode != REQ_ADD_MEDIA || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<UploadMediaBean> picked = data.getParcelableArrayListExtra("selectedPicData");
        if (picked == null) {
            return;
        }
        for (UploadMediaBean bean : picked) {
            bean.setUploadSate(UploadState.NOT_UPLOAD);
            mAdapter.addData(bean);
        }
        mAdapter.notifyDataSetChanged();
        upload(picked);
    }
}
