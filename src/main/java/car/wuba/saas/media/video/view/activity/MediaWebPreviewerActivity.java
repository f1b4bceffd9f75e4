/*
 * Previews a list of web pictures in a full-screen pager, starting at a given position, with no
 * selection. launch puts the pictures and the position in the Intent. After views are bound, the
 * presenter reads the Intent in init and receives page changes. The pager is filled through
 * setWebPagerAdapter, which takes the web adapter type. The title is set through
 * showTitleAndChecked, while the selection-related PreviewerView callbacks do nothing here.
 */
package car.wuba.saas.media.video.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.contract.PreviewerView;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.presenter.MediaWebPreviewerPresenter;
import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;
import car.wuba.saas.media.video.view.adapter.MediaWebViewPagerAdapter;

import com.dortefen.bangbang.uicomponents.viewpagerindicator.HackyViewPager;

import java.util.ArrayList;

public class MediaWebPreviewerActivity extends BaseActivity
        implements PreviewerView {

    private ImageView backButton;
    private TextView mTitleTextView;
    private HackyViewPager viewPager;

    /**
     * Extra names for the start position and the picture list, matching what launch writes.
     */
    public static String EXTRA_POSITION = "position";
    public static String EXTRA_PICS = "pics";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 程序入口
     *
     * @param imgArr    选择照片集( 泛型为MediaCarPicBean.Pic )
     */
    public static void launch(Activity activity, ArrayList<MediaCarPicBean.Pic> imgArr, int position) {
        // A null or empty picture list throws, while position is not checked. The list goes in as
        // a Serializable extra, since ArrayList is Serializable, so its elements are serialized
        // with it.
        if (imgArr == null || imgArr.size() == 0) throw new IllegalArgumentException("数据集合不能为空");
        Intent intent = new Intent(activity, MediaWebPreviewerActivity.class);
        intent.putExtra(EXTRA_PICS, imgArr);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_000000);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medialib_activity_web_previewer);
        initView();
        // Views are bound before setListener dereferences them; the presenter's init runs last.
        setListener();
        ((MediaWebPreviewerPresenter) mPresenter).init(getIntent());
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        viewPager = (HackyViewPager) findViewById(R.id.hvp);
    }

    private void setListener() {
        viewPager.addOnPageChangeListener(((MediaWebPreviewerPresenter) mPresenter).getPageChangeListener());
        // The back icon just finishes the page, and nothing is returned.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Plain system back, unlike MediaPreviewerActivity, which routes back through its presenter.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public MediaWebPreviewerPresenter newPresenter() {
        return new MediaWebPreviewerPresenter(this);
    }

    /**
     * isChecked is ignored because this screen has no checkbox.
     */
    @Override
    public void showTitleAndChecked(String title, boolean isChecked) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * No selection count is shown on this screen.
     */
    @Override
    public void updateSelectedCount(int count) {

    }

    /**
     * Used in place of setPagerAdapter, which does nothing here; it sets the web adapter and jumps
     * to position without animation.
     */
    public void setWebPagerAdapter(MediaWebViewPagerAdapter adapter, int position) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void setPagerAdapter(MediaViewPagerAdapter adapter, int position) {

    }
}
