/*
 * Full-screen onboarding screen that pages through four guide images in a ViewPager, building each
 * page in code as an image with a bottom indicator. On the last page the indicator becomes a
 * button that routes to the home screen or to login, chosen by the injected isLogin flag, and then
 * closes this activity. An inline PagerAdapter creates and removes the pages, and its page count
 * comes from the guideImages array.
 */
package com.solrino.buyerphone.auction6.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.R;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.util.NavigationBarUtils;
import com.solrino.library.util.StatusBarUtil;

/**
 * 功能描述： 引导页
 */

@Route(path = "/App/GuidePageSix")
public class UiGuidePageSix extends AppCompatActivity {
    private ViewPager viewPager;

    /**
     * Filled from the isLogin intent extra by ARouter.inject in onCreate, and read only when the
     * last page's button is tapped.
     */
    @Autowired
    public boolean isLogin;

    /**
     * One entry per page, so the pager has four pages at positions 0 to 3; adding or removing
     * entries changes which position counts as last.
     */
    private static final int[] guideImages = {
            R.drawable.home_guide_two ,
            R.drawable.home_guide_three ,
            R.drawable.home_guide_four ,
            R.drawable.home_guide_five
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        StatusBarUtil.setImmersive(this, true);

        setContentView(R.layout.ui_guide_page_layout);
        // initView must run first because initData dereferences the viewPager field that initView
        // assigns.
        initView();
        initData();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.id_guide_page_vp);


    }

    private void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // instantiateItem returns the page layout itself as its key, so an identity
                // comparison is enough.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RelativeLayout layout = new RelativeLayout(UiGuidePageSix.this);
                ImageView imageView = new ImageView(UiGuidePageSix.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(guideImages[position]);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                //底部指示器
                ImageView indicatorView = new ImageView(UiGuidePageSix.this);
                RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Default gap of 60 dp above the bottom edge; the last page replaces it below.
                indicatorLayoutParams.setMargins(0, 0, 0,
                        DensityUtil.dip2px(UiGuidePageSix.this, 60));

                // Positions 0 to 2 get their own indicator image; position 3 has no case because
                // the last-page block gives it the home button image instead.
                switch (position) {
                    case 0:
                        indicatorView.setImageResource(R.drawable.home_guide_one_indicator);
                        break;
                    case 1:
                        indicatorView.setImageResource(R.drawable.home_guide_two_indicator);
                        break;
                    case 2:
                        indicatorView.setImageResource(R.drawable.home_guide_three_indicator);
                        break;
                }

                if (position == getCount() - 1) {
                    // True when the device reports a navigation bar that is not hidden; the three
                    // log lines print this and the two other checks used below.
                    boolean isShowNavigationBar = NavigationBarUtils.hasNavigationBar(getApplicationContext())
                            && !NavigationBarUtils.isNavigationBarHidden(getApplicationContext());

                    LogUtils.e(isShowNavigationBar);
                    LogUtils.e(NavigationBarUtils.hasNotch());
                    LogUtils.e(NavigationBarUtils.isNavigationBarShow(UiGuidePageSix.this));

                    //判断是否异形屏，异形屏配置留足空间
                    if (isShowNavigationBar) {

                        // Every branch except the notch-less, bar-shown one ends with the same 35
                        // dp bottom margin.
                        if (NavigationBarUtils.hasNotch()) {
                            //有异形屏
                            indicatorLayoutParams.setMargins(0, 0, 0,
                                    DensityUtil.dip2px(UiGuidePageSix.this, 35));
                        } else if (NavigationBarUtils.isNavigationBarShow(UiGuidePageSix.this)) {
                            //无异形屏有navigationbar的
                            int navigationHeight = DensityUtil.getNavigationBarHeight(UiGuidePageSix.this);

                            // The margin is the bar height minus 35 dp in pixels; for example, a
                            // 126 px bar with 35 dp converting to 105 px leaves a 21 px margin.
                            indicatorLayoutParams.setMargins(0, 0, 0,
                                    navigationHeight - DensityUtil.dip2px(UiGuidePageSix.this, 35));

                        } else {
                            //无异形屏无navigationbar的
                            indicatorLayoutParams.setMargins(0, 0, 0,
                                    DensityUtil.dip2px(UiGuidePageSix.this, 35));
                        }
                    } else {
                        indicatorLayoutParams.setMargins(0, 0, 0,
                                DensityUtil.dip2px(UiGuidePageSix.this, 35));
                    }

                    //最后一页的指示器设置为去首页btn
                    indicatorView.setImageResource(R.drawable.home_btn_turn_to_home);
                    // Inside the adapter, this is the adapter, so the reference targets its
                    // private onFinishClick, which forwards to the activity's goHomeOrLogin.
                    indicatorView.setOnClickListener(this::onFinishClick);
                }

                indicatorView.setLayoutParams(indicatorLayoutParams);

                layout.addView(imageView);
                layout.addView(indicatorView);

                // The page has to be added to the container here; the pager only displays views
                // that instantiateItem has attached.
                container.addView(layout);

                return layout;
            }

            private void onFinishClick(View v) {
                goHomeOrLogin();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // object is the layout that instantiateItem returned, so this removes exactly what
                // that method added.
                container.removeView( (View) object);
            }
        });

    }

    private void goHomeOrLogin() {
        if (isLogin) {
            ARouter.getInstance().build("/Home/Home").navigation();
        } else {
            ARouter.getInstance().build("/App/LoginNew").navigation();
        }

        // Finishing after navigating keeps the guide off the back stack, so back from the next
        // screen does not return here.
        finish();
    }
}
