/*
 * A full-screen pager shows a list of car picture URLs, starting at a chosen index, with an
 * optional "n/total" label. Routing injection fills the list, the label flag and the start index
 * from the intent. onCreate then looks up the views and builds the pager, and a page listener
 * rewrites the label each time a page is selected.
 */
package com.evnero.personalmodule.cardetail.carpicgallery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.library.util.StatusBarUtil;
import com.solrino.library.util.StringUtil;
import com.evnero.personalmodule.R;

import java.util.ArrayList;

/**
 * 车辆详情-车辆图片查看
 */

@Route(path = "/Personal/PicGallery")
public class CarPicGalleryActivity extends BaseActivity {
    @Autowired
    ArrayList<String> picUrls;
    @Autowired
    boolean isShowPicIndex;
    @Autowired
    int mIndex;

    private ViewPager mViewPager;
    private TextView pageIndexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the routed fields are already set before any
        // base-class setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.id_car_detail_gallery_vp);
        pageIndexView = (TextView) findViewById(R.id.id_car_detail_pic_index);
        // Re-reads the list as a string list extra, replacing the value injection stored; if the
        // key is missing the field becomes null.
        picUrls = getIntent().getStringArrayListExtra("picUrls");
        initView();
    }

    private void initView() {
        pageIndexView.setVisibility(isShowPicIndex ? View.VISIBLE : View.GONE);
        // The label is 1-based: mIndex 2 with five URLs passes 3, "/", 5. picUrls must be non-null
        // here because size() is called on it.
        pageIndexView.setText(StringUtil.joinStr(mIndex + 1, "/", picUrls.size()));
        CarPicGalleryPagerAdapter adapter = new CarPicGalleryPagerAdapter(this, picUrls);
        mViewPager.setAdapter(adapter);
        // The start page is set before the listener is added, so this jump does not call
        // updateIndexText; the label was already set above.
        mViewPager.setCurrentItem(mIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndexText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateIndexText(int position) {
        pageIndexView.setText(StringUtil.joinStr(position + 1, "/", picUrls.size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_activity_car_pic_gallery;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitleColor(R.color.base_white);
        setLeftImageResource(R.drawable.base_white_back);
        hideToolBarDivider();
        setMiddleTitle("查看图片");
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, false, R.color.base_black);
    }
}
