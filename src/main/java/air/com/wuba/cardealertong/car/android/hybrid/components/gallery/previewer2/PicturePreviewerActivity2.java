/*
 * Shows a read-only image pager: startPreview puts a list of image strings and a start index into
 * the intent and starts this screen without expecting a result. The window is black and
 * fullscreen; a PicturePreviewerPresenter2 reads the intent and fills the title and pager through
 * setTitle and setAdapter, with page changes reported back to it.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;

import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.util.ArrayList;

public class PicturePreviewerActivity2 extends BaseActivity
        implements PicturePreviewerView2 {

    private HackyViewPager viewPager;
    private TextView mTitleTextView;

    /**
     * Only the list is checked: null or empty throws IllegalArgumentException, while
     * currentPosition passes through unchecked.
     */
    public static void startPreview(Context context, ArrayList<String> dataList, int currentPosition) {
        if (dataList == null || dataList.size() == 0) {
            throw new IllegalArgumentException("数据集合不能为空");
        }

        Intent intent = new Intent(context, PicturePreviewerActivity2.class);
        intent.putStringArrayListExtra("previewData", dataList);
        intent.putExtra("dataPosition", currentPosition);

        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_000000);

        // The fullscreen flag is set before the content view is inflated, so the screen opens
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_previewer_2);
        initView();
        // setListener needs the pager found by initView, and the presenter is initialised only
        // after its page listener is attached.
        setListener();
        ((PicturePreviewerPresenter2) mPresenter).init(getIntent());
    }

    private void initView() {
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        viewPager = (HackyViewPager) findViewById(R.id.hvp);
    }

    private void setListener() {
        viewPager.addOnPageChangeListener(((PicturePreviewerPresenter2) mPresenter).getPageChangeListener());
    }

    public PicturePreviewerPresenter2 newPresenter() {
        return new PicturePreviewerPresenter2(this);
    }

    @Override
    public void setTitle(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void setAdapter(PhotoViewPagerAdapter2 adapter, int currentPos) {
        // Sets the start page after the adapter, without scroll animation; nothing happens if the
        // pager view was not found.
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPos, false);
        }
    }
}
