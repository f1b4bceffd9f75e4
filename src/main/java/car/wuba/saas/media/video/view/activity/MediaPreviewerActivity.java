/*
 * Shows a full-screen pager over local media. A checkbox picks the current item, a badge shows the
 * selected count, and a next-step button moves on. Callers launch it with or without a result. The
 * full media list is handed to the LocalMediaDataHolder singleton, while the selection, limits and
 * start position travel in the Intent. After views are bound and listeners attached, the presenter
 * reads the Intent and drives title, check state, count and pager through the PreviewerView
 * callbacks. It also handles back, clicks, checks and page changes.
 */
package car.wuba.saas.media.video.view.activity;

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
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.contract.PreviewerView;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.presenter.MediaListUtils;
import car.wuba.saas.media.video.presenter.MediaPreviewerPresenter;
import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.util.ArrayList;

public class MediaPreviewerActivity extends BaseActivity implements PreviewerView {

    private ImageView backButton;
    private TextView mTitleTextView;
    private CheckBox mCheckBox;
    private HackyViewPager viewPager;
    private TextView selectedCountView;
    private TextView nextStepButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 程序入口,需要返回数据
     *
     * @param selectedPicData 选择照片集( 泛型为UploadMediaBean )
     * @param maxPicNum       最大选取照片数
     * @param dataPosition    当前预览数据位置
     */
    public static void launchForResult(Activity activity, ArrayList<LocalMediaBean> allPicData, ArrayList<UploadMediaBean> selectedPicData, int maxPicNum, int dataPosition, int maxVideoNum, int requestCode) {
        // Rejects a null or empty media list, and a selection whose picture count from
        // MediaListUtils.countPics exceeds maxPicNum; a null selection passes.
        if (allPicData == null || allPicData.size() == 0)
            throw new IllegalArgumentException("数据集合不能为空");
        if (selectedPicData != null && MediaListUtils.countPics(selectedPicData) > maxPicNum)
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");

        // The full list goes to the shared holder instead of the Intent; only the selection and
        // the numbers are extras.
        LocalMediaDataHolder.getInstance().setData(allPicData);
        Intent intent = new Intent(activity, MediaPreviewerActivity.class);
        intent.putParcelableArrayListExtra("selectedPicData", selectedPicData);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putExtra("maxVideoNum", maxVideoNum);
        // dataPosition is not checked against the size of allPicData.
        intent.putExtra("dataPosition", dataPosition);
        // The only difference from launch is that the caller gets a result under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 程序入口
     *
     * @param selectedPicData 选择照片集( 泛型为UploadMediaBean )
     * @param maxPicNum       最大可选图片数
     * @param dataPosition    当前应该被预览的图片数据位置
     */
    public static void launch(Activity activity, ArrayList<LocalMediaBean> allPicData, ArrayList<UploadMediaBean> selectedPicData, int maxPicNum, int dataPosition, int maxVideoNum) {
        // Same checks and extras as launchForResult, but started with startActivity, so nothing
        // returns to the caller.
        if (allPicData == null || allPicData.size() == 0)
            throw new IllegalArgumentException("数据集合不能为空");
        if (selectedPicData != null && MediaListUtils.countPics(selectedPicData) > maxPicNum)
            throw new IllegalArgumentException("数据量不能大于最大可选图片数");

        LocalMediaDataHolder.getInstance().setData(allPicData);
        Intent intent = new Intent(activity, MediaPreviewerActivity.class);
        intent.putParcelableArrayListExtra("selectedPicData", selectedPicData);
        intent.putExtra("maxPicNum", maxPicNum);
        intent.putExtra("maxVideoNum", maxVideoNum);
        intent.putExtra("dataPosition", dataPosition);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_previewer);
        // initView binds the views that setListener then dereferences, so the order matters; the
        // presenter's init runs once the listeners are in place.
        initView();
        setListener();
        ((MediaPreviewerPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        viewPager = (HackyViewPager) findViewById(R.id.hvp);
        selectedCountView = (TextView) findViewById(R.id.tv_selected_number);
        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
    }

    private void setListener() {
        // Back and next share one click listener from the presenter.
        backButton.setOnClickListener(((MediaPreviewerPresenter) mPresenter).getClickListener());
        nextStepButton.setOnClickListener(((MediaPreviewerPresenter) mPresenter).getClickListener());
        mCheckBox.setOnClickListener(((MediaPreviewerPresenter) mPresenter).getCheckClickListener());
        viewPager.addOnPageChangeListener(((MediaPreviewerPresenter) mPresenter).getPageChangeListener());
    }

    /**
     * Back is handled by the presenter without calling super, so closing the page is up to it.
     */
    @Override
    public void onBackPressed() {
        ((MediaPreviewerPresenter) mPresenter).handleBackPressed();
    }

    public MediaPreviewerPresenter newPresenter() {
        return new MediaPreviewerPresenter(this);
    }

    @Override
    public void showTitleAndChecked(String title, boolean isChecked) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        if (mCheckBox != null) {
            mCheckBox.setChecked(isChecked);
        }
    }

    /**
     * A count of 0 or less hides the badge and greys out and disables next; a positive count shows
     * it, e.g. 3 shows "3" and enables next. The whole update is skipped if the badge view is not
     * bound.
     */
    @Override
    public void updateSelectedCount(int count) {
        if (selectedCountView != null) {
            if (count <= 0) {
                selectedCountView.setVisibility(View.GONE);
                nextStepButton.setTextColor(Color.parseColor("#AAAAAA"));
                nextStepButton.setClickable(false);
            } else {
                selectedCountView.setText(String.valueOf(count));
                selectedCountView.setVisibility(View.VISIBLE);
                nextStepButton.setTextColor(Color.parseColor("#FF552E"));
                nextStepButton.setClickable(true);
            }
        }
    }

    /**
     * Sets the adapter, then jumps to position without a scroll animation.
     */
    @Override
    public void setPagerAdapter(MediaViewPagerAdapter adapter, int position) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position, false);
        }
    }
}
