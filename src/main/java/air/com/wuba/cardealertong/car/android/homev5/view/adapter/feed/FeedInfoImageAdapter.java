/*
 * Renders a show type 0 feed row that has exactly one image. It uses a single-image layout with an
 * optional video marker, and it moves the read count into the time slot when the item has no
 * creation time. Like the other feed delegates, the list picks it through isForViewType, and then
 * convert logs a show event, fills the views and sets a click handler that routes and logs.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.agent.WMDAUtils;
import car.wuba.saas.baseRes.views.ActivityLifecycler;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FeedInfoImageAdapter implements ItemViewDelegate<HomeFeedBean.RecommendItem> {

    private Context mContext;

    public FeedInfoImageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_feed;
    }

    @Override
    public boolean isForViewType(HomeFeedBean.RecommendItem item, int position) {
        // Claims only show type 0 items with exactly one image, which is why the later get(0) is
        // always in range. getImages() must not be null.
        return item.getShowType() == 0 && item.getImages().size() == 1;
    }

    @Override
    public void convert(ViewHolder holder, HomeFeedBean.RecommendItem item, int position) {
        // Debug log written on every bind.
        Log.d("test","convert position = " + position);
        WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item.getWmdaEvent_show());

        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        int pv = item.getPv();
        String readCount = "";
        // This uses the same truncating conversion as the ads row. For example, 56789 gives 5 and
        // 6789 / 100 = 67, so the text is "5.67w阅读".
        if (pv >= 10000 && pv < 100000) {
            int i = pv / 10000;
            String format = String.format("%02d", (pv % 10000) / 100);
            readCount = i + "." + format + "w阅读";
        } else if (pv >= 100000) {
            readCount = "10w+阅读";
        } else {
            readCount = pv + "阅读";
        }
        long createTime = item.getCreateTime();
        // A creation time of zero or less counts as missing. Visibility is set in both branches,
        // so a recycled row that hid the read count gets it back when it is bound to an item that
        // has a time.
        if (createTime <= 0) {
            // No creation time: show the read count in the time slot
            ((TextView) holder.getView(R.id.tv_read_count)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_time)).setText(readCount);
        } else {
            ((TextView) holder.getView(R.id.tv_read_count)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_read_count)).setText(readCount);
            ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.getConversationTimeStr(createTime));
        }

        // The first label with non-empty text wins. Without one, the type name is shown with
        // default styling. All three properties are reset each time because views are recycled.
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
        // Content type 1 shows the video marker. Every other value hides it with GONE.
        if (item.getContentType() == 1) {
            holder.getView(R.id.iv_video).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_video).setVisibility(View.GONE);
        }
        // Loads the single image with the shared placeholder for both loading and failure, and
        // rounds its corners with radius 4.
        Glide.with(mContext)
                .load(item.getImages().get(0))
                .placeholder(R.drawable.default_feed_placeholder)
                .error(R.drawable.default_feed_placeholder)
                .transform(new GlideRoundTransform(mContext, 4))
                .into((ImageView) holder.getView(R.id.iv));
        // Ignores fast double clicks, then routes to the click URL and logs the click to both
        // analytics channels.
        holder.setOnClickListener(R.id.contain, view -> {
            if (!ClickUtils.isFastDoubleClick()) {
                RouterReceiverJumpHelper.jumpWithJMPManager(item.getClickUrl());
                AnalyticsAgent.getInstance().onEvent(mContext, item.getEvents());
                WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item.getWmdaEvent_click());
            }
        });
    }
}
