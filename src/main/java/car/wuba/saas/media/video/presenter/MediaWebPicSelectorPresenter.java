package car.wuba.saas.media.video.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.contract.MediaWebPicSelectorView;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaWebPreviewerActivity;
import car.wuba.saas.media.video.view.adapter.MediaWebPicSelectorAdapter;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking among a car's pictures on the server: the pictures the page gives, those it marks
 * picked already; at most maxNum picked; a tap on a picture shows it large; done hands the picked
 * pictures back to the page that asked, under "nativeResponse", with result code REQUEST_CODE.
 */
public class MediaWebPicSelectorPresenter extends BasePresenter<MediaWebPicSelectorView>
        implements MediaWebPicSelectorAdapter.OnRecyclerViewItemClickListener {

    private final MediaWebPicSelectorActivity activity;
    private MediaCarPicBean carPicBean;
    private MediaWebPicSelectorAdapter adapter;

    public MediaWebPicSelectorPresenter(MediaWebPicSelectorActivity activity) {
        this.activity = activity;
    }

    public void init(Intent intent) {
        carPicBean = (MediaCarPicBean) intent.getSerializableExtra(MediaWebPicSelectorActivity.PHOTO_BEAN_KEY);
        if (carPicBean == null) {
            carPicBean = new MediaCarPicBean();
        }
        List<MediaCarPicBean.Pic> pics = carPicBean.getPicList() == null
                ? new ArrayList<MediaCarPicBean.Pic>() : carPicBean.getPicList();
        activity.showTitle(carPicBean.getTitle());
        adapter = new MediaWebPicSelectorAdapter(pics, carPicBean.getMaxNum());
        activity.setAdapter(adapter);
    }

    public void setListener() {
        adapter.setOnItemClickListener(this);
        activity.mHeadBar.setRightText(activity.getString(R.string.medialib_done));
        activity.mHeadBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
    }

    /** A tap on a picture shows the pictures large, from that one. */
    @Override
    public void onItemImageClick(MediaCarPicBean.Pic data, int position, List<MediaCarPicBean.Pic> dataList) {
        MediaWebPreviewerActivity.launch(activity, new ArrayList<>(dataList), position);
    }

    @Override
    public void onItemCheckedChanged(CheckBox checkBox, MediaCarPicBean.Pic data, boolean isCheck) {
        if (isCheck && !canPickMore()) {
            checkBox.setChecked(false);
            return;
        }
        data.setIsSelected(isCheck ? 1 : 0);
    }

    private boolean canPickMore() {
        int max = carPicBean.getMaxNum();
        if (max > 0 && adapter.getSelectedNum() >= max) {
            WBToast.make(activity, String.format(activity.getString(R.string.medialib_pick_at_most), max), Style.ALERT).show();
            return false;
        }
        return true;
    }

    private void returnSelected() {
        List<MediaQueryBean.MediaData> picked = new ArrayList<>();
        for (MediaCarPicBean.Pic pic : adapter.getData()) {
            if (pic.getIsSelected() == 1) {
                MediaQueryBean.MediaData data = new MediaQueryBean.MediaData();
                data.setNetworkPath(pic.getImgUrl());
                picked.add(data);
            }
        }
        carPicBean.setReturnDataList(picked);
        NativeResponse<MediaCarPicBean> response = new NativeResponse<>();
        response.setResObjData(carPicBean);
        response.setResData(JSON.toJSONString(picked));
        Intent data = new Intent();
        data.putExtra(NativeResponse.nativeResponse, response);
        activity.setResult(MediaWebPicSelectorActivity.REQUEST_CODE, data);
        activity.finish();
    }
}
