/*
 * Binds a list of dealer car items to four row layouts: an all-loaded tip, a default placeholder,
 * a subscription prompt and a normal car card. getItemViewType picks the layout from each item's
 * type and title. getView inflates or recycles the matching view, and CarListItemLoadManager fills
 * normal cards from the item's auction bean. Taps on a card and its follow button go through
 * login-filtered listeners. changeAttention lets a caller flip one car's follow flag in the held
 * list and redraw. The list reference is shared with callers through updateData and getmData.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.base.manager.carlist.CarListItemLoadManager;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.DealerCarItem;
import com.solrino.buyerphone.presenter.Contract;

import java.util.ArrayList;

public class AuctionOtherCarListAdapter extends MyBaseAdapter {
    private final ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#FF552E"));

    public interface onClickListener {
        void onClick(String str);
    }

    private Contract.OnItemClickListener mListener;
    private ArrayList<DealerCarItem> mData;
    private final Typeface textFace;
    private final Typeface priceFace;

    /**
     * context must be an Activity, since getView and setViewHolder cast it to one to get a layout
     * inflater.
     */
    public AuctionOtherCarListAdapter(Context context, ArrayList<DealerCarItem> data, int auctionState, Contract.OnItemClickListener listener, int vehicleNature) {
        mContext = context;
        init(context);
        mData = data;
        mListener = listener;
        Context context1 = context;
        // Both fonts are read from the app's assets once per adapter rather than once per row.
        textFace = Typeface.createFromAsset(context1.getAssets(), "common_text_style.ttf");
        priceFace = Typeface.createFromAsset(context1.getAssets(), "common_price_style.ttf");

    }

    /**
     * Only the list reference is replaced; notifyDataSetChanged is not called here, so rows redraw
     * when the caller or a later change triggers it.
     */
    public void updateData(ArrayList<DealerCarItem> data) {
        mData = data;
    }


    /**
     * A new empty list is swapped in and the view redrawn, so getCount becomes 0; any list passed
     * in earlier is left untouched.
     */
    public void reset() {
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Four row layouts exist (default, tip, middle, normal); Android requires every value
     * getItemViewType returns to lie in 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list, including any position when the list is empty, falls back
        // to the default layout instead of throwing.
        if (position > mData.size() - 1 || position < 0) {
            return mDefaultLayout;
        }
        DealerCarItem item = mData.get(position);

        // The tip check on mType -1 comes before the title checks, so a tip item titled "middle"
        // still gets the tip layout. Otherwise, for example, title "middle" gives mMiddleLayout
        // and title "abc" gives mNormalLayout.
        if (item.getmType() == -1) {
            return mTipLayout;
        }
        if ("default".equals(item.getAuctionTitle())) {
            return mDefaultLayout;
        } else if ("middle".equals(item.getAuctionTitle())) {
            return mMiddleLayout;
        }
        return mNormalLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only recycles a view into a row of the same type, so a non-null convertView
        // here already has this layout and is returned as is.
        if (getItemViewType(position) == mDefaultLayout) {
            convertView = null == convertView ? (((Activity) mContext)).getLayoutInflater().inflate(R.layout
                    .ui_auction_list_item_default, null) : convertView;
            return convertView;
        } else if (getItemViewType(position) == mTipLayout) {
            convertView = null == convertView ? LayoutInflater.from(mContext).inflate(R.layout
                    .base_list_item_all_data_load_tip_layout, null) : convertView;
            return convertView;
        } else if (getItemViewType(position) == mMiddleLayout) {
            // The subscribe listener is set only at inflation; it does not depend on position, so
            // recycled views keep a working listener.
            if (convertView == null) {
                convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.base_pick_car_list_subscribe_item_layout, parent, false);

                convertView.findViewById(R.id.id_pick_car_list_subscribe_item_btn).setOnClickListener(v -> {
                    MobclickAgent.onEvent(mContext, "PickCar_Middle_Item");
                    ARouter.getInstance().build("/App/UiSubscribePreference").withInt("subscribe_from", 1).navigation();
                });
            }
            return convertView;
        }

        // setViewHolder inflates and tags a holder only for a null convertView; a recycled normal
        // card already carries its ViewHolder tag.
        convertView = setViewHolder(convertView, mContext);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        AuctionListEntityBean antiqBean = mData.get(position).getAuctionListEntityBean();
        CarListItemLoadManager.loadTitle(holder.carName, antiqBean, false);
        CarListItemLoadManager.loadCarImg(holder.carImg, antiqBean);
        CarListItemLoadManager.loadPriceState(holder.ivState, antiqBean);
        CarListItemLoadManager.loadDetail(holder.tvDetail, antiqBean);
        CarListItemLoadManager.loadPrice(holder.startPrice, antiqBean);
        CarListItemLoadManager.loadAttention(holder.btAttention, antiqBean);
        CarListItemLoadManager.loadTime(holder.tvTime, antiqBean);
        onItemClick(holder, antiqBean);
        // Both views are hidden on every bind, so they also stay hidden on recycled cards.
        holder.lottieView.setVisibility(View.GONE);
        holder.carLicence.setVisibility(View.GONE);
        // A new listener is made on each bind so the button acts on this row's bean, not on the
        // bean a recycled view was first bound to.
        holder.btAttention.setOnClickListener(new AttentionClickListener(this, antiqBean));
        return convertView;
    }

    /**
     * Each bind attaches a fresh ItemClickListener to the card root; that listener takes no row
     * data.
     */
    private void onItemClick(ViewHolder holder, final AuctionListEntityBean bean) {
        holder.root.setOnClickListener(new ItemClickListener());
    }

    public ArrayList<DealerCarItem> getmData() {
        return mData;
    }

    @Override
    public View setViewHolder(View convertView, Context context) {
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.base_car_list_item, null);
            ViewHolder holder = new ViewHolder();

            holder.root = (ViewGroup) convertView.findViewById(R.id.clRoot);
            holder.carImg = (ImageView) convertView.findViewById(R.id.ivCarImg);
            holder.carName = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.startPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.btAttention = (Button) convertView.findViewById(R.id.btAttention);
            holder.ivState = (ImageView) convertView.findViewById(R.id.ivState);
            holder.lottieView = (LottieAnimationView) convertView.findViewById(R.id.ivRedEnvelop);
            holder.carLicence = (TextView) convertView.findViewById(R.id.tvLicense);


            convertView.setTag(holder);
        }
        return convertView;
    }

    /**
     * Finds the first item whose bean id equals id, sets its follow flag to 1 or 0 and stops
     * searching. Example: with ids a, b, c, changeAttention("b", true) sets b's flag to 1 and
     * leaves a and c as they were. A redraw follows whenever the list is non-empty, even if no id
     * matched; an empty list does nothing. id must be non-null, since equals is called on it.
     */
    public void changeAttention(String id, boolean isAttention) {
        String targetId = id;
        boolean status = isAttention;
        int size = mData.size();
        if (size > 0) {
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                AuctionListEntityBean bean = mData.get(i).getAuctionListEntityBean();
                if (targetId.equals(bean.getId())) {
                    if (status) {
                        bean.setIsAttention(1);
                    } else {
                        bean.setIsAttention(0);
                    }
                    break;
                } else {
                    i++;
                }
            }
            notifyDataSetChanged();
        }
    }
}
