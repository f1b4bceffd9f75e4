/*
 * Pages the home banner images in a ViewPager, building one ImageView per page on demand. When
 * there is more than one banner, the count is made effectively unbounded and positions are wrapped
 * modulo the list size, so the pager can keep scrolling and wrap around. A tap on a banner sends a
 * banner statistic, opens the banner's link in the common web page screen, and records an
 * analytics event.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.resp.RespBannerBean;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiCommonWebView;
import com.solrino.buyerphone.util.BannerStaticsUtils;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;

import java.util.List;

/**
 * banner图广告
 */
public class HallBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<RespBannerBean> mList;
    /**
     * The same drawable is used as placeholder and error image for every page.
     */
    private int mResId = R.drawable.ud_banner_default_new;

    public HallBannerAdapter(Context context,List<RespBannerBean> list) {
        mContext = context;
        mList = list;
        initDisplayImageOptions();
    }

    public void initDisplayImageOptions() {

    }


    @Override
    public int getCount() {
        // With two or more banners the count is Integer.MAX_VALUE, so scrolling can keep going and
        // instantiateItem wraps the position. One banner gives a count of 1 with no wrapping, and
        // an empty list gives 0, so no page is built.
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the ImageView itself, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View iv = (View) object;
        container.removeView(iv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image loads with the application context, not the adapter's context, and the source
        // is cached. The URL comes from the wrapped index; for example, with 3 banners, position 7
        // loads banner 7 % 3 = 1.
        ImageLoader.getInstance().displayImage(
                AppManager.getContext(), new ImageLoaderOptions.Builder(
                        mList.get(position % mList.size()).getBannerImg())
                        .placeholder(mResId)
                        .error(mResId)
                        .isCacheSource(true)
                        .setImageView(iv)
                        .build()
        );
        iv.setOnClickListener(v -> {
            // The index is wrapped again at tap time because the pager position can be far beyond
            // the list size.
            RespBannerBean bean = mList.get(position % mList.size());
            BannerStaticsUtils.sendBannerStaticsInfo(bean.getBannerId(), "2");
            Intent intent = new Intent(mContext, UiCommonWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.getBannerUrl());
            // The title comes from getBannerTitel, spelled that way on the bean.
            bundle.putString("title", bean.getBannerTitel());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            MobclickAgent.onEvent(mContext, "HomeBanner");
        });
        // The page must be added to the container before it is returned; the pager then matches it
        // by identity in isViewFromObject and removes it in destroyItem.
        container.addView(iv, params);
        return iv;
    }
}
