/*
 * Shows home function items as an image carousel on two pagers fed by one data list. init inflates
 * the layout, wires both pagers and handles banner taps, which track an event and open the tapped
 * item. setDatas then builds a fresh fragment adapter, resets the indicator to zero and hands the
 * items' image URLs to the banner. Page callbacks go through PageChanger objects that hold the
 * caller's listener, the indicator and the current list, so they are rebuilt whenever the list or
 * the listener changes.
 */
package air.com.wuba.cardealertong.car.android.widgets.banner;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.common.AnalyticsEvent;
import air.com.wuba.cardealertong.car.android.common.AnalyticsTracker;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.view.adapter.HomeBannerItem;
import air.com.wuba.cardealertong.car.android.home.view.adapter.HomeItemClickListener;
import air.com.wuba.cardealertong.car.android.utils.ClickUtils;
import air.com.wuba.cardealertong.car.android.view.common.adapter.LoopFragmentPagerAdapter;
import air.com.wuba.cardealertong.car.android.widgets.banner.indicator.LoopPagerIndicator;
import air.com.wuba.cardealertong.car.android.widgets.banner.viewpager.LoopPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives two pagers from one data list: the LoopPager with its indicator and the
 * com.youth.banner.Banner. Each control call goes to both.
 */
public class Banner extends FrameLayout implements IBannerInteface {

    com.youth.banner.Banner banner;

    public Banner(Context context) {
        super(context);
        init();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private LoopFragmentPagerAdapter mAdaptr;
    private LoopPager mViewPager;
    private LoopPagerIndicator mIndicator;
    private ViewPager.OnPageChangeListener mPageListener;

    private List<HomeFunctionItemBean> mData;
    private boolean isCanLoop;
    private boolean isUserOriImage;

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cst_common_banner_layout, this, true);
        mViewPager = (LoopPager) view.findViewById(R.id.loopPager);
        mIndicator = (LoopPagerIndicator) view.findViewById(R.id.indicator);
        // mPageListener and mData are still null here, so this changer moves the indicator without
        // mapping positions until setDatas or setOnPageChangeListener rebinds it.
        mViewPager.setOnPageChangeListener(new PageChanger(mPageListener, mIndicator, mData));

        banner = (com.youth.banner.Banner) view.findViewById(R.id.banner);
        // The adapter set here is the banner's image loader.
        banner.setAdapter(new HomeBannerItem.GlideImageLoader());   //设置图片加载器
        // The banner advances every 3000 ms; setLooperTime does not change this value.
        banner.setLoopTime(3000);
        // The banner's own indicator is removed, so mIndicator is the only position display.
        banner.removeIndicator();
        banner.addOnPageChangeListener(new PageChanger(mPageListener, mIndicator, mData));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Fast repeated taps return before tracking, so a double tap neither logs twice
                // nor opens the item twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                AnalyticsTracker.trackEvent(getContext(), "sybanner", AnalyticsEvent.ENTRANCE.HOME_BANNER.toHashMap());

                // The image list handed to the banner is built from mData in the same order, so
                // the banner position indexes mData directly.
                new HomeItemClickListener(getContext(), mData.get(position)).onClick(banner);
            }
        });
    }

    /**
     * The context must be a FragmentActivity or the cast throws. isUserOriImage and isCanLoop are
     * read here, so setUserOriImage and setCanLooper must be called before this to apply. A null
     * list gives an indicator with max 0 and no images.
     */
    @Override
    public void setDatas(List<HomeFunctionItemBean> datas) {
        mData = datas;
        // Rebinding first gives the new changers the new list, which onPageSelected needs to map
        // looping positions to data indexes.
        bindPageChangers();
        // Old pages are cleared before a new adapter is installed on the same pager.
        mViewPager.removeAllViews();
        mAdaptr = new LoopFragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), mData);
        mAdaptr.setUserOriImage(isUserOriImage);
        mAdaptr.setIsCanLoop(isCanLoop);
        mViewPager.setAdapter(mAdaptr);
        mViewPager.setCurrentItem(0);

        // With 5 items the indicator gets max 5 and starts at index 0.
        mIndicator.setMax(mData == null ? 0 : mData.size());
        mIndicator.setCurrentIndex(0);

        List<String> images = new ArrayList<>();
        if (mData != null) {
            for (HomeFunctionItemBean item : mData) {
                images.add(item.getImageUrl());
            }
        }

        // With no images the banner gets no list and receives the same call as in stopAutoScroll.
        if (images.size() > 0) {
            banner.setDatas(images);
            banner.start();
        } else {
            banner.stop();
        }
    }

    @Override
    public void startAutoScroll() {
        // Each scroll control goes to both pagers, so they start and stop together.
        mViewPager.startScroll();
        banner.start();
    }

    @Override
    public void stopAutoScroll() {
        mViewPager.stopScroll();
        banner.stop();
    }

    /**
     * Enabling looping also shows the indicator; a later setShowIndicator call overrides this.
     */
    @Override
    public void setCanLooper(boolean canLooper) {
        this.isCanLoop = canLooper;
        // The indicator is shown when looping is on and hidden with GONE when it is off.
        setShowIndicator(canLooper);
    }

    @Override
    public void setShowIndicator(boolean isShowIndicator) {
        mIndicator.setVisibility(isShowIndicator ? VISIBLE : GONE);
    }

    public void setUserOriImage(boolean userOriImage) {
        // Stored only; it reaches an adapter at the next setDatas call.
        isUserOriImage = userOriImage;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Kept in a field so the changers rebuilt by each later setDatas also forward to this
        // listener.
        this.mPageListener = listener;
        bindPageChangers();
    }

    private void bindPageChangers() {
        mViewPager.setOnPageChangeListener(new PageChanger(mPageListener, mIndicator, mData));
        banner.addOnPageChangeListener(new PageChanger(mPageListener, mIndicator, mData));
    }

    @Override
    public void setLooperTime(long time) {
        // Only the LoopPager takes this time; the banner keeps the value set in init.
        mViewPager.setLoopTime(time);
    }

    @Override
    public void setAutoLoop(boolean autoLoop) {
        // Only the LoopPager is affected; the banner's auto play is driven by startAutoScroll and
        // stopAutoScroll.
        mViewPager.setAutoLoop(autoLoop);
    }
}
