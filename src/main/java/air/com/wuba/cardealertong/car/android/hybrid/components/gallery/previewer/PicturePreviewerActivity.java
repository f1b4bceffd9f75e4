/*
 * Previews gallery images in a pager and lets the user toggle their selection, driven by a
 * PicturePreviewerPresenter. Callers enter through startPreview, which puts the image list into
 * the shared GalleryDataHolder singleton and the selected list, limit and start index into the
 * intent, then starts this screen for a result. onCreate builds the views, wires each listener to
 * a handler owned by the presenter, and hands the intent to the presenter, which pushes state back
 * through the PicturePreviewerView setters. Back presses also go to the presenter.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.GalleryDataHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.photoview.LocalImageBean;
import car.wuba.saas.ui.photoview.PhotoViewPagerAdapter;

import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.util.ArrayList;

public class PicturePreviewerActivity extends BaseActivity
        implements PicturePreviewerView {

    private HackyViewPager viewPager;
    private TextView nextStepView;
    private ImageView backButton;
    private CheckBox mCheckBox;
    private TextView mTitleTextView;
    private TextView selectedNumberView;

    /**
     * Validates before anything is stored: a null or empty dataList, or more selected items than
     * maxPicNum, throws IllegalArgumentException. A null selectedPicList passes, and
     * currentPosition is not range-checked.
     */
    public static void startPreview(Activity activity, ArrayList<LocalImageBean> dataList, ArrayList<UploadImageBean> selectedPicList, int maxPicNum, int currentPosition, int requestCode) {
        if (dataList == null || dataList.size() == 0) {
            throw new IllegalArgumentException("数据集合不能为空");
        }

        if (selectedPicList != null && selectedPicList.size() > maxPicNum) {
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");
        }

        // The full image list travels through the process-wide holder rather than the intent, so
        // the previewer reads it from shared state.
        GalleryDataHolder.getInstance().setData(dataList);

        Intent intent = new Intent(activity, PicturePreviewerActivity.class);
        intent.putParcelableArrayListExtra("selectedPicData", selectedPicList);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putExtra("dataPosition", currentPosition);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_previewer);
        // initView must come first because setListener dereferences the view fields without null
        // checks; presenter init runs last, once the listeners are attached.
        initView();
        setListener();
        ((PicturePreviewerPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        viewPager = (HackyViewPager) findViewById(R.id.hvp);

        selectedNumberView = (TextView) findViewById(R.id.tv_selected_number);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
    }

    private void setListener() {
        backButton.setOnClickListener(((PicturePreviewerPresenter) mPresenter).getClickListener());
        nextStepView.setOnClickListener(((PicturePreviewerPresenter) mPresenter).getClickListener());
        mCheckBox.setOnClickListener(((PicturePreviewerPresenter) mPresenter).getCheckBoxClickListener());
        viewPager.addOnPageChangeListener(((PicturePreviewerPresenter) mPresenter).getPageChangeListener());
    }

    /**
     * Does not call super, so whether the screen closes is left to the presenter.
     */
    @Override
    public void onBackPressed() {
        ((PicturePreviewerPresenter) mPresenter).handleBackPressed();
    }

    public PicturePreviewerPresenter newPresenter() {
        return new PicturePreviewerPresenter(this);
    }

    @Override
    public void setTitleAndChecked(String title, boolean isChecked) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }

        if (mCheckBox != null) {
            mCheckBox.setChecked(isChecked);
        }
    }

    /**
     * Without the badge view nothing changes at all. Otherwise a count of 0 or less hides the
     * badge, greys the next-step text and disables it, while 3, for example, shows "3" and enables
     * it. setClickable sticks because setOnClickListener, which makes a view clickable, already
     * ran in onCreate.
     */
    @Override
    public void setSelectedCount(int selectedCount) {
        if (selectedNumberView != null) {
            if (selectedCount <= 0) {
                selectedNumberView.setVisibility(View.GONE);
                nextStepView.setTextColor(Color.parseColor("#AAAAAA"));
                nextStepView.setClickable(false);
            } else {
                selectedNumberView.setText(String.valueOf(selectedCount));
                selectedNumberView.setVisibility(View.VISIBLE);
                nextStepView.setTextColor(Color.parseColor("#FF552E"));
                nextStepView.setClickable(true);
            }
        }
    }

    /**
     * The position is applied after the adapter so the pager knows its page count; false jumps
     * with no scroll animation.
     */
    @Override
    public void setAdapter(PhotoViewPagerAdapter adapter, int currentPos) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPos, false);
        }
    }
}
