/*
 * Holds the home feed items and hands each one to the row delegate whose isForViewType accepts it.
 * There are three delegates: one image, several images or ads, and text only. Besides the base
 * list behavior, it adds appending data, reading the size, and refreshing every row of a given
 * show type.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed;

import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeFeedBean;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FeedMultiAdapter extends MultiItemTypeAdapter<HomeFeedBean.RecommendItem> {
    public static final int FEED_TYPE_INFO = 0;
    public static final int FEED_TYPE_ADS = 1;

    public FeedMultiAdapter(Context context, List<HomeFeedBean.RecommendItem> datas) {
        super(context, datas);
        // The base adapter picks a view type by asking each registered delegate's isForViewType.
        // The three predicates registered here split the items by show type and image count.
        addItemViewDelegate(new FeedInfoImageAdapter(context));
        addItemViewDelegate(new FeedAdsImageAdapter(context));
        addItemViewDelegate(new FeedInfoTextAdapter(context));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero when the data list is null.
        return getDatas() == null ? 0 : getDatas().size();
    }

    /**
     * Appends to the current list rather than replacing it, and sends no change notification, so
     * the caller must notify the adapter afterwards.
     */
    public void setData(List<HomeFeedBean.RecommendItem> list) {
        mDatas.addAll(list);
    }

    public int getDataSize(){
        return mDatas==null?0:mDatas.size();
    }

    /**
     * Compares the argument with each item's show type and rebinds every matching position. For
     * example, passing 1 redraws every show type 1 row, and convert fires another show event for
     * each one.
     */
    public void notifyViewChange(int id){
        if(mDatas!=null ){
            for(int i=0;i<mDatas.size();i++){
                if(mDatas.get(i).getShowType() == id){
                    notifyItemChanged(i);
                }
            }
        }
    }
}
