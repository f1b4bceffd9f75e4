/*
 * Builds full-size zoomable image pages from a list of URLs, optionally with the point and colour
 * lists used in report-3 mode, and tells the hosting GalleryViewPager which image is current.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.solrino.buyerphone.custom.GalleryViewPager;
import com.solrino.buyerphone.custom.touchView.UrlTouchImageView;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter
{

    protected boolean mIsReport3 = false;// 车况图是否是3.0
    List<RespReport3PicsInfo> mInfoList;

    /**
     * Plain mode: mIsReport3 stays false and mInfoList null, so instantiateItem uses only the URL
     * list.
     */
    public UrlPagerAdapter(Context context, List<String> resources)
    {
        super(context, resources);

    }


    /**
     * In report-3 mode mInfoList is read at the same index as the URL list, so it needs at least
     * as many entries.
     */
    public UrlPagerAdapter(Context context, boolean bReport_3, List<String> resources, List<RespReport3PicsInfo> respReport3PicsInfoList)
    {
        super(context, resources);
        mInfoList = respReport3PicsInfoList;

        mIsReport3 = bReport_3;
    }

    @Override public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);
        // The container must be a GalleryViewPager; its mCurrentView is cleared to null when no
        // page object is given.
        GalleryViewPager pager = (GalleryViewPager) container;
        UrlTouchImageView view = (UrlTouchImageView) object;
        pager.mCurrentView = view == null ? null : view.getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        UrlTouchImageView img;
        if (mIsReport3)
        {
            img = new UrlTouchImageView(mContext, mInfoList.get(position).getPointList(), mInfoList.get(position).getColorList(), mIsReport3);
        } else
        {
            img = new UrlTouchImageView(mContext);
        }
        img.setUrl(mResources.get(position));
        // -1 by -1 is MATCH_PARENT in both directions, so each page fills the pager.
        img.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.addView(img, 0);
        return img;
    }


}
