/*
 * Renders one row of the home feed with a title, a read count, a time, a type label and up to
 * three rounded images, as one item delegate inside a multi-type list adapter. The list asks
 * isForViewType which items this delegate takes, inflates getItemViewLayoutId for them and calls
 * convert on each bind. convert logs a show event, fills every view from the item and installs a
 * click handler that opens the item's URL and logs click events. The only state is the Context
 * used for image loading and analytics.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeFeedBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.car.android.utils.ClickUtils;
import air.com.wuba.cardealertong.car.android.utils.TimeUtils;
import air.com.wuba.cardealertong.common.utils.GlideRoundTransform;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.agent.WMDAUtils;
import car.wuba.saas.baseRes.views.ActivityLifecycler;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

class FeedAdsImageAdapter implements ItemViewDelegate<HomeFeedBean.RecommendItem> {

    private Context mContext;

    public FeedAdsImageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_feed_ads_image;
    }

    @Override
    public boolean isForViewType(HomeFeedBean.RecommendItem item, int position) {
        // Claims items with show type 1, and items with show type 0 that have two or more images.
        // The sibling delegates take show type 0 with exactly one image or with none, so the show
        // type 0 cases do not overlap. getImages() must not be null here, because size() is called
        // on it.
        return item.getShowType() == 1 || (item.getShowType() == 0 && item.getImages().size() > 1);
    }

    @Override
    public void convert(ViewHolder holder, HomeFeedBean.RecommendItem item, int position) {
        // convert runs on every bind, including when a recycled row is reused during scrolling, so
        // this show event can fire more than once for the same item.
        WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item.getWmdaEvent_show());

        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        int pv = item.getPv();
        String readCount = "";
        // The count is cut off, not rounded, to two decimals in units of ten thousand (w). For
        // 12345: i = 1 and 2345 / 100 = 23, giving "1.23w阅读". For 10050: 50 / 100 = 0 is padded to
        // "00", giving "1.00w阅读". For 19999 the result is "1.99w". Counts of 100000 or more become
        // "10w+阅读". Lower values, including negative ones, are shown as they are.
        if (pv >= 10000 && pv < 100000) {
            int i = pv / 10000;
            String format = String.format("%02d", (pv % 10000) / 100);
            readCount = i + "." + format + "w阅读";
        } else if (pv >= 100000) {
            readCount = "10w+阅读";
        } else {
            readCount = pv + "阅读";
        }
        ((TextView) holder.getView(R.id.tv_read_count)).setText(readCount);
        ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.getConversationTimeStr(item.getCreateTime()));

        // Only the first label with non-empty text is used, and it is shown in orange on the label
        // background. If there is no such label, or the list is null or empty, the type name is
        // shown in black on a transparent background. Every branch sets text, color and background
        // because rows are recycled, so a row that is not reset would keep the previous item's
        // styling.
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            String text = "";
            for (HomeFeedBean.FeedLabel feedLabel : item.getLabels()) {
                if (!TextUtils.isEmpty(feedLabel.getText())) {
                    text = feedLabel.getText();
                    break;
                }
            }
            if (!TextUtils.isEmpty(text)) {//二级标签的显示
                ((TextView) holder.getView(R.id.tv_type)).setText(text);
                ((TextView) holder.getView(R.id.tv_type)).setTextColor(Color.parseColor("#FC4600"));
                ((TextView) holder.getView(R.id.tv_type)).setBackgroundResource(R.drawable.cst_home_feed_label_bg);
            } else {
                ((TextView) holder.getView(R.id.tv_type)).setText(item.getTypeName());
                ((TextView) holder.getView(R.id.tv_type)).setTextColor(Color.parseColor("#000000"));
                ((TextView) holder.getView(R.id.tv_type)).setBackgroundResource(R.color.transparent);
            }
        } else {
            ((TextView) holder.getView(R.id.tv_type)).setText(item.getTypeName());
            ((TextView) holder.getView(R.id.tv_type)).setTextColor(Color.parseColor("#000000"));
            ((TextView) holder.getView(R.id.tv_type)).setBackgroundResource(R.color.transparent);
        }
        // Each of the three slots shows the image at its index if one exists. Otherwise the slot
        // is set INVISIBLE, which keeps its space in the layout, unlike GONE. Loading and failure
        // both show the same placeholder, and corners are rounded with radius 4. Images after the
        // third are ignored.
        if (item.getImages().size() > 0) {
            ((ImageView) holder.getView(R.id.iv_ads1)).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImages().get(0))
                    .placeholder(R.drawable.default_feed_placeholder)
                    .error(R.drawable.default_feed_placeholder)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .into((ImageView) holder.getView(R.id.iv_ads1));
        } else {
            ((ImageView) holder.getView(R.id.iv_ads1)).setVisibility(View.INVISIBLE);
        }

        if (item.getImages().size() > 1) {
            ((ImageView) holder.getView(R.id.iv_ads2)).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImages().get(1))
                    .placeholder(R.drawable.default_feed_placeholder)
                    .error(R.drawable.default_feed_placeholder)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .into((ImageView) holder.getView(R.id.iv_ads2));
        } else {
            ((ImageView) holder.getView(R.id.iv_ads2)).setVisibility(View.INVISIBLE);
        }

        if (item.getImages().size() > 2) {
            ((ImageView) holder.getView(R.id.iv_ads3)).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getImages().get(2))
                    .placeholder(R.drawable.default_feed_placeholder)
                    .error(R.drawable.default_feed_placeholder)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .into((ImageView) holder.getView(R.id.iv_ads3));
        } else {
            ((ImageView) holder.getView(R.id.iv_ads3)).setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each bind, so it always captures the item currently bound to
        // the row. Clicks that ClickUtils reports as a fast double click are dropped. Otherwise
        // the row routes to the click URL and then logs to both analytics channels.
        holder.setOnClickListener(R.id.contain, view -> {
            if (!ClickUtils.isFastDoubleClick()) {
                RouterReceiverJumpHelper.jumpWithJMPManager(item.getClickUrl());
                AnalyticsAgent.getInstance().onEvent(mContext, item.getEvents());
                WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item.getWmdaEvent_click());
            }
        });

    }
}
