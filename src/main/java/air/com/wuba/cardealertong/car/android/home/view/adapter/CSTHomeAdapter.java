package air.com.wuba.cardealertong.car.android.home.view.adapter;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCountParamBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeCourseBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeItemBean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.wechat.model.MessageCountBean;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Home page list built from item delegates. Each delegate claims its rows by group type.
 */
public class CSTHomeAdapter extends MultiItemTypeAdapter<HomeItemBean> {


    HomeTitleItem homeTitleItem;
    HomeFunctionItem homeFunctionItem;
    HomeBannerItem homeBannerItem;
    HomeAllFunctionItem homeAllFunctionItem;
    HomeCourseItem homeCourseItem;
    HomeActivityItem homeActivityItem;
    HomeShouCheItem homeShouCheItem;

    /**
     * Only the delegates kept in fields can be updated later through this adapter's setters.
     */
    public CSTHomeAdapter(Context context, List<HomeItemBean> datas, OnItemClickListener listener) {
        super(context, datas);
        homeTitleItem = new HomeTitleItem(context);
        homeFunctionItem = new HomeFunctionItem(context);
        homeActivityItem = new HomeActivityItem(context);
        HomeMemberItem homeMemberItem = new HomeMemberItem(context);
        homeBannerItem = new HomeBannerItem(context);
        HomeRecommendItem recommendItem = new HomeRecommendItem(context);
        homeCourseItem = new HomeCourseItem(context, listener);
        addItemViewDelegate(homeTitleItem);
        addItemViewDelegate(homeFunctionItem);
        addItemViewDelegate(homeActivityItem);
        addItemViewDelegate(homeMemberItem);
        addItemViewDelegate(homeBannerItem);
        addItemViewDelegate(recommendItem);
        addItemViewDelegate(homeCourseItem);
        addItemViewDelegate(new HomFooterItem(context));
        homeAllFunctionItem = new HomeAllFunctionItem(context);
        addItemViewDelegate(homeAllFunctionItem);
        homeShouCheItem = new HomeShouCheItem(context);
        addItemViewDelegate(homeShouCheItem);
        // Tells the all-function item the index of the final row. A null or empty list leaves that
        // index unset.
        if (datas != null && datas.size() > 0) {
            homeAllFunctionItem.setLastIndex(datas.size() - 1);
        }

    }

    /**
     * Each scroller change is followed by a rebind of the rows of group type 2 and 3 respectively,
     * so the bound views pick up the new state.
     */
    public void startAutoScroll() {
        homeActivityItem.startAutoScroll();
        notifyViewChange(2);
        homeBannerItem.startAutoScroll();
        notifyViewChange(3);
    }

    public void stopAutoScroll() {
        homeActivityItem.stopAutoScroll();
        notifyViewChange(2);
        homeBannerItem.stopAutoScroll();
        notifyViewChange(3);
    }

    @Override
    public int getItemCount() {
        // Null data shows as an empty list.
        return getDatas() == null ? 0 : getDatas().size();
    }

    public void setImageOnClickListener(View.OnClickListener imageOnClickListener) {
        homeTitleItem.setImageOnClickListener(imageOnClickListener);

    }

    public void setData(List<HomeItemBean> datas) {
        this.mDatas = datas;
        // An empty or null list keeps the earlier last index.
        if (datas != null && datas.size() > 0) {
            homeAllFunctionItem.setLastIndex(datas.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row whose group type equals type. Nothing happens when no row matches.
     */
    public void notifyViewChange(int type) {
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getGroupType() == type) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setLoadCount(HomeCountParamBean loadCount) {
        homeTitleItem.setLoadCount(loadCount);
        notifyDataSetChanged();
    }

    public void setCourse(List<HomeCourseBean> course) {
        homeCourseItem.setFunction(course);
        notifyDataSetChanged();
    }

    /**
     * Only rows of group type 5 are rebound.
     */
    public void setMessageCount(int messageUn) {
        homeTitleItem.setMessageCount(messageUn);
        notifyViewChange(5);
    }

    /**
     * Sets the badge state on the two visitor entries: tag 1 for a positive count, otherwise 0.
     * The count itself is stored either way. messageCountBean must not be null.
     */
    public void setVisitorCount(MessageCountBean messageCountBean) {
        List<HomeFunctionItemBean> functions = homeFunctionItem.getFunctions();
        if (functions != null) {
            for (HomeFunctionItemBean bean : functions) {
                // Entries without a resource code cannot match either visitor entry.
                if (TextUtils.isEmpty(bean.getResourceCode())) {
                    continue;
                }
                if (bean.getResourceCode().equals("resource_pt_visitor")) {
                    if (messageCountBean.getPtvisitorNumber() > 0) {
                        bean.setNoticeTag(1);
                    } else {
                        bean.setNoticeTag(0);
                    }
                    bean.setNoticeCount(messageCountBean.getPtvisitorNumber());
                }
                if (bean.getResourceCode().equals("resource_yxfk")) {
                    if (messageCountBean.getYxvisitorMumber() > 0) {
                        bean.setNoticeTag(1);
                    } else {
                        bean.setNoticeTag(0);
                    }
                    bean.setNoticeCount(messageCountBean.getYxvisitorMumber());
                }
            }
            // Writes the list back and rebinds group type 1 rows. Nothing happens if the function
            // list is null.
            homeFunctionItem.setFunction(functions);
            notifyViewChange(1);
        }
    }

}
