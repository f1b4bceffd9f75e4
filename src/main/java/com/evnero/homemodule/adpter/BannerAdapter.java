/*
 * Supplies banner pages to a ViewPager from a list of banner beans, building each page in code as
 * a rounded, center-cropped image instead of inflating a layout. With two or more banners the
 * pager reports Integer.MAX_VALUE pages, and each position maps back to a banner by position
 * modulo list size, so swiping can go on in one direction. Tapping a page reports the banner id to
 * a statistics repository, logs an analytics event, and opens a web-view route with the banner's
 * data as the URL and its title.
 */
package com.evnero.homemodule.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.baseRes.application.BaseApp;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.bean.resp.RespNewBannerBean;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.ScreenUtils;
import com.solrino.base.widget.roundedimageview.RoundedImageView;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.IRequestCallback;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.evnero.homemodule.R;
import com.evnero.homemodule.repository.UploadBannerRepository;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Stored as passed by the constructor; getCount, instantiateItem and the click listener all
     * index into it by position modulo its size.
     */
    private List<RespNewBannerBean> mList;

    private Context mContext;
    /**
     * The same drawable is used as the placeholder while an image loads and as the error image
     * when it fails.
     */
    private int mResId = R.drawable.home_banner_default;

    public BannerAdapter(Context context, List<RespNewBannerBean> list) {

        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getCount() {
        // Zero or one banner gives the real size, so a single banner does not loop. Two or more
        // give Integer.MAX_VALUE; for example, with 3 banners, position 7 shows banner 7 % 3 = 1.
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The page is exactly one screen wide and fills the pager's height; addView applies these
        // params at the end of instantiateItem.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(BaseApp.getInstance()), ViewGroup.LayoutParams.MATCH_PARENT);
        RoundedImageView bannerView = new RoundedImageView(mContext);
        /* 矩形 */
        bannerView.setOval(false);
        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        /* 设置圆角半径 */
        bannerView.setCornerRadius(30f);
        // The modulo keeps the very large looping positions inside the list, so position 1000 with
        // 4 banners loads banner 0.
        String imgUrl = mList.get(position % mList.size()).getPicurl();

        ImageLoader.getInstance().displayImage(AppManager.getContext(), new ImageLoaderOptions.Builder(imgUrl)
                .placeholder(mResId)
                .error(mResId)
                .isCacheSource(true)
                .setImageView(bannerView).setWidth(ScreenUtils.getScreenWidth(BaseApp.getInstance())).build()
        );
        // This is the same list as mList. The listener reads the title through this alias and the
        // id and URL through mList, both at position modulo size when the tap happens.
        final List<RespNewBannerBean> bannerContentInfoS = mList;
        /* 设置点击事件 */
        bannerView.setOnClickListener(v -> {
                    RespNewBannerBean respHomeMainBannerBean = this.mList.get(position % mList.size());
                    // All three callbacks are empty, so the statistics report (banner id as a
                    // string plus "2") is fire-and-forget and does not delay the analytics event
                    // or the navigation that follow.
                    new UploadBannerRepository(new IRequestCallback() {

                        @Override
                        public void onSessionInvalid(String s, int i) {

                        }

                        @Override
                        public void onFailure(Exception e, String s, int i) {

                        }

                        @Override
                        public void onResponse(BaseGlobalBean baseGlobalBean, int i) {

                        }
                    }).sendBannerStaticsInfo(respHomeMainBannerBean.getId() + "", "2");
                    MobClickAgentUtils.uMAnalytics(mContext, "SDK-HomepageBannerC");
                    // The route receives the banner's data as "url", its title as "title", and
                    // canGoBack set to false.
                    Postcard postcard = ARouter.getInstance().build("/App/CommonWebViewActivity").withString("url",
                            respHomeMainBannerBean.getData());
                    postcard.withString("title", bannerContentInfoS.get(position % bannerContentInfoS.size()).getBannertitle())
                            .withBoolean("canGoBack", false).navigation();
                }
        );
        /* 把每一页的布局添加到viewpager中 */
        container.addView(bannerView, params);
        /* 把每一页的布局返回，为了找进入划出的View */
        return bannerView;
    }
    /**
     * Returns "" for null or empty input, and also when the UTF-8 decode throws
     * UnsupportedEncodingException. The string is first re-read from its default-charset bytes as
     * UTF-8 and then URL-decoded, so "a%20b" becomes "a b".
     */
    public String toURLDecoder(String url) {
        String result = "";
        if (null == url || url.equals("")) {
            return result;
        }
        try {
            result = URLDecoder.decode(new String(url.getBytes(), "UTF-8"),
                    "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the page view the pager drops from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This pairs with addView in instantiateItem; because the page view is also its key,
        // isViewFromObject matches by identity.
        container.removeView((View) object);
    }
}
