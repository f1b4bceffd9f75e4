package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.GalleryDataHolder;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.photoview.LocalImageBean;
import car.wuba.saas.ui.photoview.PhotoViewPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the pictures in GalleryDataHolder from "dataPosition" on, titled "2/5", and keeps
 * the selection ("selectedPicData"), at most "maxPicNum" pictures. Back and next step hand the
 * selection back to the caller; "isNextStep" tells them apart.
 */
public class PicturePreviewerPresenter extends BasePresenter<PicturePreviewerView> {
    private final ArrayList<LocalImageBean> mData = new ArrayList<>();
    private final ArrayList<UploadImageBean> mSelected = new ArrayList<>();
    private int mMaxPicNum;
    private int mPosition;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish(v.getId() == R.id.tv_next_step);
        }
    };

    private final View.OnClickListener mCheckBoxClickListener = new View.OnClickListener() {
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

    public PicturePreviewerPresenter(PicturePreviewerView view) {
        onAttachView(view);
    }

    public void init(Intent intent) {
        ArrayList<LocalImageBean> data = GalleryDataHolder.getInstance().getData();
        if (data != null) {
            mData.addAll(data);
        }
        ArrayList<UploadImageBean> selected = intent.getParcelableArrayListExtra("selectedPicData");
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mMaxPicNum = intent.getIntExtra("maxPicNum", 0);
        mPosition = Math.min(Math.max(intent.getIntExtra("dataPosition", 0), 0), Math.max(mData.size() - 1, 0));
        if (isAttached()) {
            getView().setAdapter(new PhotoViewPagerAdapter(mData), mPosition);
            getView().setSelectedCount(mSelected.size());
        }
        showPage();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public View.OnClickListener getCheckBoxClickListener() {
        return mCheckBoxClickListener;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return mPageChangeListener;
    }

    public void handleBackPressed() {
        finish(false);
    }

    private void showPage() {
        if (isAttached() && !mData.isEmpty()) {
            getView().setTitleAndChecked((mPosition + 1) + "/" + mData.size(), indexOfSelected(mData.get(mPosition)) >= 0);
        }
    }

    private int indexOfSelected(LocalImageBean bean) {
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
        LocalImageBean bean = mData.get(mPosition);
        int index = indexOfSelected(bean);
        if (index >= 0) {
            mSelected.remove(index);
        } else {
            if (mSelected.size() >= mMaxPicNum) {
                checkBox.setChecked(false);
                Toast.makeText(checkBox.getContext(), String.format(checkBox.getContext().getString(R.string.medialib_pick_at_most), mMaxPicNum), Toast.LENGTH_SHORT).show();
                return;
            }
            UploadImageBean picked = new UploadImageBean();
            picked.setLocalPath(bean.getPath());
            mSelected.add(picked);
        }
        if (isAttached()) {
            getView().setSelectedCount(mSelected.size());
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
