/*
 * Renders a listing row showing a title, manufacture date, kilometers, location, price,
 * publication date and one rounded image. The row opens the item's click URL when tapped. It is an
 * item delegate that accepts every item, and its convert fills the views directly from the item's
 * string fields and sets the click handler. The Context is kept only for image loading.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeFeedBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.car.android.utils.ClickUtils;
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.WMDAUtils;
import car.wuba.saas.baseRes.views.ActivityLifecycler;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FeedTabAdapter implements ItemViewDelegate<HomeFeedBean.RecommendItem> {

    private final Context mContext;

    public FeedTabAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_tab_feed;
    }

    @Override
    public boolean isForViewType(HomeFeedBean.RecommendItem item, int position) {
        // Accepts every item, so a multi-type adapter that registers this delegate will route
        // every item to this row.
        return true;
    }


    @Override
    public void convert(ViewHolder holder, HomeFeedBean.RecommendItem item, int position) {
        // Debug log written on every bind. Unlike the feed delegates, this one logs no show event.
        Log.d("test", "convert position = " + position);
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_manufactureDate)).setText(item.getManufactureDate());
        ((TextView) holder.getView(R.id.tv_kilometer)).setText(item.getKilometer());
        ((TextView) holder.getView(R.id.tv_location)).setText(item.getLocation());
        ((TextView) holder.getView(R.id.tv_price)).setText(item.getPrice());
        ((TextView) holder.getView(R.id.tv_publicationDate)).setText(item.getPublicationDate());
        // Loads the item's image source with the shared placeholder for both loading and failure,
        // and rounds the corners with radius 3 instead of the feed rows' 4.
        Glide.with(mContext)
                .load(item.getSrc())
                .placeholder(R.drawable.default_feed_placeholder)
                .error(R.drawable.default_feed_placeholder)
                .transform(new GlideRoundTransform(mContext, 3))
                .into((ImageView) holder.getView(R.id.iv_src));
        // Ignores fast double clicks, then routes to the click URL and logs a single WMDA event.
        // No AnalyticsAgent event is sent here.
        holder.setOnClickListener(R.id.contain, view -> {
            if (!ClickUtils.isFastDoubleClick()) {
                RouterReceiverJumpHelper.jumpWithJMPManager(item.getClickUrl());
                WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(),item.getWmdaEvent());
            }
        });
    }
}
