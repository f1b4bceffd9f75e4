/*
 * Feeds a list of promotional banner rows, each showing an image, an optional recommend badge, a
 * remaining-time line with part of it in red, and the activity name. The adapter owns its own
 * list: setBanners empties it and then refills it through addBanners, while addBanners appends.
 * Both refresh the list view. getView reuses recycled rows through a holder kept in the view tag.
 * A tap on a row passes that row's title and click URL to Router2.open.
 */
package car.wuba.saas.setting.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.setting.R;
import car.wuba.saas.setting.model.HomeBannerBean;
import car.wuba.saas.setting.router.Router2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once in the constructor and never reassigned. Callers' lists are copied in element
     * by element, so later changes to a caller's list do not reach the adapter.
     */
    private List<HomeBannerBean.BannerItem> banners;
    private LayoutInflater inflater;

    public BannerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        banners = new ArrayList<HomeBannerBean.BannerItem>();
    }

    /**
     * Clearing first and then delegating means only one notifyDataSetChanged call, made by
     * addBanners. A null argument makes ArrayList.addAll throw after the clear, so the list is
     * left empty.
     */
    public void setBanners(List<HomeBannerBean.BannerItem> banners) {
        this.banners.clear();
        addBanners(banners);
    }

    public void addBanners(List<HomeBannerBean.BannerItem> banners) {
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The view asks getView for positions 0 up to this count minus one, so every position maps
        // directly to an index in banners.
        return this.banners.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        BannerViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder stored in the
        // tag saves repeating the findViewById lookups on reuse. Passing the parent with false
        // gives the row the parent's layout params without attaching it.
        if (view == null) {
            view = inflater.inflate(R.layout.setting_active_list_item_layout, viewGroup,
                    false);
            viewHolder = new BannerViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BannerViewHolder) view.getTag();
        }
        // The listener is replaced on every bind because a recycled row may have been bound to
        // another position. The new listener captures the current one.
        view.setOnClickListener(new ItemClickListener(position));
        HomeBannerBean.BannerItem banner = banners.get(position);
        viewHolder.bind(banner);
        return view;
    }

    private class BannerViewHolder {

        private TextView recommendView;
        private TextView countDownView;
        private TextView descView;
        private ImageView imageView;

        public BannerViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_active);
            recommendView = (TextView) view.findViewById(R.id.tv_recommend);
            countDownView = (TextView) view.findViewById(R.id.tv_count_down);
            descView = (TextView) view.findViewById(R.id.tv_desc);
        }

        public void bind(HomeBannerBean.BannerItem banner) {
            GlideLoader.getInstance().displayImage(imageView , banner.getImgUrl());
            // The badge is shown only for the exact string "1". Null or any other value hides it,
            // and "1".equals accepts null without throwing.
            if ("1".equals(banner.getIsExtension())) {
                recommendView.setVisibility(View.VISIBLE);
            } else {
                recommendView.setVisibility(View.GONE);
            }
            String timeLast = "剩余" + banner.getTimeLast();
            SpannableStringBuilder style = new SpannableStringBuilder(timeLast);
            // The red span starts at index 2, just after the two-character prefix "剩余", and stops
            // before the last character, which stays in the default colour. For example, with
            // "剩余3天" only "3" is red. If getTimeLast is empty, the end is kept at the start and
            // the span is empty.
            style.setSpan(new ForegroundColorSpan(Color.RED), 2, Math.max(2, timeLast.length() - 1),
                    Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
            countDownView.setText(style);
            descView.setText(banner.getActivityName());
        }

    }

    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The item is looked up when the tap happens, not when the row was bound. If the list
            // changed in between, the tap uses whatever item now sits at the captured index.
            HomeBannerBean.BannerItem item = banners.get(position);
            Map<String, String> param = new HashMap<String, String>();
            param.put("title", item.getActivityName());
            param.put("url", item.getClickUrl());
            // The map carries exactly two keys, "title" and "url", taken from the tapped item's
            // activity name and click URL.
            Router2.open(param);
        }
    }

}
