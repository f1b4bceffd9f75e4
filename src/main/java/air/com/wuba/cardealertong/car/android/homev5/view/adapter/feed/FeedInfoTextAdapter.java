/*
 * Renders a show type 0 feed row with no images, showing only the title, read count, time and type
 * label. It follows the same delegate pattern as the image rows: selection in isForViewType,
 * binding and a show event in convert, and a click handler that routes and logs.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.adapter.feed;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeFeedBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.car.android.utils.ClickUtils;
import air.com.wuba.cardealertong.car.android.utils.TimeUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.agent.WMDAUtils;
import car.wuba.saas.baseRes.views.ActivityLifecycler;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FeedInfoTextAdapter implements ItemViewDelegate<HomeFeedBean.RecommendItem> {

    private Context mContext;

    public FeedInfoTextAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_feed_info_text;
    }

    @Override
    public boolean isForViewType(HomeFeedBean.RecommendItem item, int position) {
        // Claims show type 0 items whose image list is empty. getImages() must not be null, and an
        // empty list must be used instead of null.
        return item.getShowType() == 0 && item.getImages().size() == 0;
    }

    @Override
    public void convert(ViewHolder holder, HomeFeedBean.RecommendItem item, int position) {
        WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item.getWmdaEvent_show());

        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        int pv = item.getPv();
        String readCount = "";
        // Truncating conversion. For example, 23456 gives 2 and 3456 / 100 = 34, so the text is
        // "2.34w阅读". Counts of 100000 or more become "10w+阅读".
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

        // The first label with non-empty text is shown in orange on the label background.
        // Otherwise the type name is shown in black on a transparent background. Each branch
        // resets all three properties so recycled rows do not keep stale styling.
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
        // Skips fast double clicks. Otherwise it opens the item's click URL and sends the click to
        // both analytics channels.
        holder.setOnClickListener(R.id.contain, view -> {
            if (!ClickUtils.isFastDoubleClick()) {
                RouterReceiverJumpHelper.jumpWithJMPManager(item.getClickUrl());
                AnalyticsAgent.getInstance().onEvent(mContext, item.getEvents());
                WMDAUtils.trackEvent(ActivityLifecycler.getInstance().getCurrentActivity(), item.getWmdaEvent_click());
            }
        });
    }
}
