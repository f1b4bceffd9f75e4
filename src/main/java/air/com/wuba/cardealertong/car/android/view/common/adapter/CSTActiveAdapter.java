/*
 * Lists promotion banners as rows, each with an image, an optional recommend badge, a
 * remaining-time line and a name. addDatas replaces the held list and appendDatas adds to it, and
 * both notify the list view. getView reuses row views through a ViewHolder stored as the view's
 * tag. It also attaches a click listener that opens a detail page, passing the item's click URL,
 * name and image URL in a Bundle.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeBannerBean.BannerItem;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class CSTActiveAdapter extends BaseAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;

    private GlideDisplayer mGlideDisplayer;
    /**
     * Assigned once in the constructor and never null after that; addDatas and appendDatas change
     * it in place.
     */
    private List<BannerItem> datas;

    public CSTActiveAdapter(Context context) {
        mCtx = context;
        mInflater = LayoutInflater.from(context);
        datas = new ArrayList<BannerItem>();
        mGlideDisplayer = GlideDisplayerUtils.getDefaultDisplayer();
    }

    public void addDatas(List<BannerItem> datas) {
        // Clearing first makes addDatas a replace. A null argument makes addAll throw
        // NullPointerException after the list has already been cleared.
        this.datas.clear();
        appendDatas(datas);
    }

    public void appendDatas(List<BannerItem> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position; rows are read from datas
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cst_active_list_item_layout, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, because a recycled row may have shown a different
        // position before.
        convertView.setOnClickListener(new ActiveItemClickListener(position));
        mHolder.updateActiveItem(datas.get(position));
        return convertView;
    }

    private class ActiveItemClickListener implements android.view.View.OnClickListener {

        private int postion;

        public ActiveItemClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // The item is read from datas at click time, so it is whatever sits at that position
            // when the click happens.
            BannerItem data = datas.get(postion);
            Bundle bundle = new Bundle();
            bundle.putString("clickUrl", data.getClickUrl());
            bundle.putString("activityName", data.getActivityName());
            bundle.putString("imageUrl", data.getImgUrl());
            UIHelper.showSimpleBack(mCtx, SimpleBackPage.ADV_HUODONG_DEATIL, bundle);
        }
    }

    private class ViewHolder {

        private TextView mTextViewRecommend;
        private TextView mTextViewCountDown;
        private TextView mTextViewDesc;
        private ImageView mActiveImage;

        public ViewHolder(View rootView) {
            mActiveImage = (ImageView) rootView.findViewById(R.id.iv_active);
            mTextViewRecommend = (TextView) rootView.findViewById(R.id.tv_recommend);
            mTextViewCountDown = (TextView) rootView.findViewById(R.id.tv_count_down);
            mTextViewDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        }

        public void updateActiveItem(BannerItem data) {
            GlideLoader.getInstance().buildDisplayer(mGlideDisplayer).displayImage(mActiveImage, data.getImgUrl());

            // Only the string "1" shows the badge; null or any other value hides it.
            if ("1".equals(data.getIsExtension())) {
                mTextViewRecommend.setVisibility(View.VISIBLE);
            } else {
                mTextViewRecommend.setVisibility(View.GONE);
            }

            String days = "剩余" + data.getTimeLast();
            SpannableStringBuilder style = new SpannableStringBuilder(days);
            // Red runs from index 2, just after the two-character prefix, up to but not including
            // the last character. For example, with getTimeLast giving 3天, the text 剩余3天 has
            // length 4, so only 3 is red. Math.max keeps the end at least 2 when the value is
            // empty, which gives an empty span.
            style.setSpan(new ForegroundColorSpan(0xFFFF0000), 2, Math.max(2, days.length() - 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTextViewCountDown.setText(style);
            mTextViewDesc.setText(data.getActivityName());
        }

    }
}
