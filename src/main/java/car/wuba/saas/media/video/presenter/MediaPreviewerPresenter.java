package car.wuba.saas.media.video.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.contract.PreviewerView;
import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the media in LocalMediaDataHolder from "dataPosition" on, titled "2/5", and keeps
 * the selection ("selectedPicData"), at most "maxPicNum" pictures and "maxVideoNum" videos. Back
 * and next step hand the selection back to the caller; "isNextStep" tells them apart.
 */
public class MediaPreviewerPresenter extends BasePresenter<PreviewerView> {
    private ArrayList<LocalMediaBean> mData = new ArrayList<>();
    private ArrayList<UploadMediaBean> mSelected = new ArrayList<>();
    private int mMaxPicNum;
    private int mMaxVideoNum;
    private int mPosition;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish(v.getId() == R.id.tv_next_step);
        }
    };

    private final View.OnClickListener mCheckClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggle((CheckBox) v);
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            showPage();
        }
    };

    public MediaPreviewerPresenter(PreviewerView view) {
        onAttachView(view);
    }

    public void init(Intent intent) {
        ArrayList<LocalMediaBean> data = LocalMediaDataHolder.getInstance().getData();
        if (data != null) {
            mData.addAll(data);
        }
        ArrayList<UploadMediaBean> selected = intent.getParcelableArrayListExtra("selectedPicData");
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mMaxPicNum = intent.getIntExtra("maxPicNum", 0);
        mMaxVideoNum = intent.getIntExtra("maxVideoNum", 0);
        mPosition = Math.min(Math.max(intent.getIntExtra("dataPosition", 0), 0), Math.max(mData.size() - 1, 0));
        if (isAttached()) {
            getView().setPagerAdapter(new MediaViewPagerAdapter(mData), mPosition);
            getView().updateSelectedCount(mSelected.size());
        }
        showPage();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public View.OnClickListener getCheckClickListener() {
        return mCheckClickListener;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return mPageChangeListener;
    }

    public void handleBackPressed() {
        finish(false);
    }

    private void showPage() {
        if (isAttached() && !mData.isEmpty()) {
            getView().showTitleAndChecked((mPosition + 1) + "/" + mData.size(), indexOfSelected(mData.get(mPosition)) >= 0);
        }
    }

    private int indexOfSelected(LocalMediaBean bean) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (bean.getPath() != null && bean.getPath().equals(mSelected.get(i).getLocalPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(CheckBox checkBox) {
        if (mData.isEmpty()) {
            return;
        }
        LocalMediaBean bean = mData.get(mPosition);
        int index = indexOfSelected(bean);
        if (index >= 0) {
            mSelected.remove(index);
        } else {
            boolean video = bean.getSourceType() == LocalMediaBean.VIDEO;
            int pics = MediaListUtils.countPics(mSelected);
            if (video ? mSelected.size() - pics >= mMaxVideoNum : pics >= mMaxPicNum) {
                checkBox.setChecked(false);
                Toast.makeText(checkBox.getContext(), "最多选择" + (video ? mMaxVideoNum : mMaxPicNum) + (video ? "个视频" : "张图片"), Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(new UploadMediaBean(bean.getPath(), video ? "1" : "0"));
        }
        if (isAttached()) {
            getView().updateSelectedCount(mSelected.size());
        }
        showPage();
    }

    private void finish(boolean nextStep) {
        if (!(getView() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getView();
        Intent result = new Intent();
        result.putParcelableArrayListExtra("selectedPicData", mSelected);
        result.putExtra("isNextStep", nextStep);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
